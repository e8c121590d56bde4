/*
 * Maps gestures on the image grid either onto ImagesFragment's selection state or onto opening the
 * image viewer, reading and writing the fragment's public fields directly.
 */
package app.ui.gallery2;

import android.content.Intent;
import android.view.View;

import app.gallery.touch.ItemClickListener;

import androidx.appcompat.app.AppCompatActivity;

import com.jalderen.status.saver.Ui.Activity.ViewerImage;

import app.model.ImageItem;

import java.util.ArrayList;

/**
 * In selection mode a tap toggles the item. Otherwise it opens the viewer with request code 1,
 * which ImagesFragment.onActivityResult checks before reloading.
 */
public class ImagesItemClickListener implements ItemClickListener {
    public final ImagesFragment fragment;

    public ImagesItemClickListener(ImagesFragment fragment){
        this.fragment=fragment;
    }
    @Override
    public void onItemClick(View v, int pos) {
        if(fragment.inSelectionMode){
            fragment.toggleSelection(pos);
        }else {
            try {
                // pos indexes the shared static imageFiles list. Any throwable from building or
                // starting the Intent is rethrown as NoClassDefFoundError carrying only its
                // message.
                ImageItem item = fragment.imageFiles.get(pos);
                Intent intent = new Intent(fragment.getActivity(), ViewerImage.class);
                intent.putExtra("ImagePath", item.path);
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
        // The first long press starts a fresh selection, hides the action bar and starts the
        // action mode. This needs fragment.activity, which onCreateView has already set.
        if(!fragment.inSelectionMode) {
            fragment.selectedFiles = new ArrayList<ImageItem>();
            fragment.inSelectionMode = true;
            if (fragment.actionMode == null) {
                ((AppCompatActivity) fragment.getActivity()).getSupportActionBar().hide();
                fragment.actionMode = fragment.activity.startActionMode(fragment.actionModeCallback);
            }
        }
        // Runs on every long press, so the pressed item is selected as the mode begins. Inside an
        // existing mode, a long press toggles the item just as a tap does.
        fragment.toggleSelection(pos);
    }
}
