/*
 * Connects gestures on the video grid to VideosFragment, either toggling items in its selection or
 * opening the video viewer, by writing the fragment's public fields directly.
 */
package app.ui.gallery2;

import android.content.Intent;
import android.view.View;

import app.gallery.touch.ItemClickListener;

import androidx.appcompat.app.AppCompatActivity;

import com.jalderen.status.saver.Ui.Activity.ViewerVideo;

import app.model.ImageItem;

import java.util.ArrayList;

/**
 * In selection mode a tap toggles the item. Otherwise it opens the video viewer with request code
 * 1, which VideosFragment.onActivityResult checks before reloading.
 */
public class VideosItemClickListener implements ItemClickListener {
    public final VideosFragment fragment;

    public VideosItemClickListener(VideosFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onItemClick(View v, int pos) {
        if(fragment.inSelectionMode){
            fragment.toggleSelection(pos);
        }else {
            try {
                // pos indexes the static videoFiles list. Any throwable from building or starting
                // the Intent becomes a NoClassDefFoundError with only its message.
                ImageItem item = fragment.videoFiles.get(pos);
                Intent intent = new Intent(fragment.getActivity(), ViewerVideo.class);
                intent.putExtra("VideoPath", item.path);
                intent.putExtra("from", "notsimple");
                intent.putExtra("position", pos);
                fragment.startActivityForResult(intent,1);
            } catch (Throwable throwable) {
                throw new NoClassDefFoundError(throwable.getMessage());
            }
        }
    }

    @Override
    public void onItemLongClick(View v, int pos) {
        // Entering selection mode starts a fresh list, hides the action bar and starts the action
        // mode, which toggleSelection needs to be non-null.
        if(!fragment.inSelectionMode) {
            fragment.selectedFiles = new ArrayList<>();
            fragment.inSelectionMode = true;
            if (fragment.actionMode == null) {
                ((AppCompatActivity) fragment.getActivity()).getSupportActionBar().hide();
                fragment.actionMode = fragment.activity.startActionMode(fragment.actionModeCallback);
            }
        }
        // Example: a first long press on a tile starts the mode and selects that tile, with the
        // title 1 Item Selected. A second long press on it deselects it and ends the mode.
        fragment.toggleSelection(pos);
    }
}
