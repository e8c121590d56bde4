/*
 * Holds the absolute path of one image or video file.
 */
package app.model;

public class ImageItem {
    public String path;
    public ImageItem(String path){
        this.path=path;
    }
}
