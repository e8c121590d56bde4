/*
 * Saves every image file from the status folder through StatusSaver when the status image grid has
 * items, and reports the outcome with a single toast.
 */
package app.ui.gallery2;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import app.util.StatusSaver;

import java.io.File;

public class SaveAllImagesClickListener implements View.OnClickListener {

    public final StatusImagesFragment fragment;

    public SaveAllImagesClickListener(StatusImagesFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {

        try {
            File file = new File( Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/");
            File[] files = file.listFiles();
            // The adapter only gates the action, and the files saved come from a fresh listing of
            // the folder rather than from the adapter. StatusImagesFragment leaves the adapter
            // null when it finds no image, and that leads to the no-status toast.
            if(fragment.adapter != null && fragment.adapter.getItemCount()!=0){
                String message = "All statuses Successfully saved";
                // If listFiles returned null, files.length throws here, and the outer catch shows
                // the generic message.
                for (int i=0;i<files.length;i++){
                    try {
                        File statusFile = files[i];
                        if (statusFile.getName().endsWith(".jpg") || statusFile.getName().endsWith(".jpeg") || statusFile.getName().endsWith(".png")) {
                            StatusSaver.save(statusFile, fragment.getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failing file is skipped: the others are still saved, and the failure
                        // is told at the end.
                        message = "Some thing went wrong.";
                    }
                }
                Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(fragment.activity, "No Status available to Save...", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e2) {
            Toast.makeText(fragment.activity, "Some thing went wrong.", Toast.LENGTH_SHORT).show();
        }
    }
}
