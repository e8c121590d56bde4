/*
 * Shows the image files of a fixed folder under external storage in a two-column grid and lets the
 * user select several and delete them. Taps and long presses arrive through
 * RecyclerItemTouchListener and ImagesItemClickListener, which start an ActionMode with
 * actionModeCallback and call toggleSelection. The file list is static, so every instance shares
 * it. loadImages refills it and installs a new adapter, and reloadImages calls it after a deletion
 * or when the viewer returns. selectedFiles, inSelectionMode and actionMode together describe the
 * selection, and onDestroyActionMode resets all three.
 */
package app.ui.gallery2;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.jalderen.status.saver.R;
import com.github.clans.fab.FloatingActionButton;

import app.ui.gallery.ImageSelectAdapter;
import app.model.ImageItem;
import app.gallery.touch.RecyclerItemTouchListener;

import app.io.sort.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class ImagesFragment extends Fragment{

    public static ArrayList<ImageItem> imageFiles = new ArrayList<ImageItem>();
    public RecyclerView recyclerView;
    public FloatingActionButton deleteButton,saveButton;
    public Activity activity;
    /**
     * This list is replaced on entering and on leaving selection mode, so the adapter must be
     * given the current list after each change.
     */
    public ArrayList<ImageItem> selectedFiles = new ArrayList<ImageItem>();
    public boolean inSelectionMode = false;
    public ActionMode actionMode;
    public ImageSelectAdapter adapter;

    public ImagesFragment(){
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.frag_images,container,false);
        activity = getActivity();
        recyclerView=v.findViewById(R.id.imageList);
        deleteButton=v.findViewById(R.id.all_dlt);
        saveButton=v.findViewById(R.id.all_save);
        saveButton.setVisibility(View.GONE);
        RecyclerItemTouchListener itemTouchListener = new RecyclerItemTouchListener(getActivity(), recyclerView,new ImagesItemClickListener(this));
        recyclerView.addOnItemTouchListener(itemTouchListener);
        loadImages();
        return v;
    }

    /**
     * Does nothing outside an action mode. ImageItem does not override equals, so contains and
     * remove match only the very objects held in imageFiles. Example: with two items selected, a
     * tap on one of them leaves one, and the title reads 1 Item Selected. Removing the last one
     * finishes the mode instead.
     */
    public void toggleSelection(int pos){
        if(actionMode != null){
            if(selectedFiles.contains(imageFiles.get(pos))){
                selectedFiles.remove(imageFiles.get(pos));
            }else {
                selectedFiles.add(imageFiles.get(pos));
            }
            if(selectedFiles.size() > 0){
                actionMode.setTitle(selectedFiles.size() + " Item Selected");
            }else {
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
                actionMode.finish();
            }
            adapter.selected = selectedFiles;
            adapter.images = imageFiles;
            adapter.notifyDataSetChanged();
        }
    }

    public final void loadImages(){
        imageFiles.clear();
        // VideosFragment reads this same folder, and the two screens split its files by extension.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/BTechStatuses/");
        File[] listFile = file.listFiles();
        // listFiles returns null for a missing or unreadable folder. The list then stays empty,
        // and the grid gets an empty adapter.
        if (listFile != null && listFile.length >= 1) {
            Arrays.sort(listFile, LastModifiedFileComparator.NEWEST_FIRST);
        }
        if(listFile != null){
            for (File myFile : listFile) {
                // endsWith is case sensitive, so photo.JPG is left out while photo.jpg is kept.
                if (myFile.getName().endsWith(".jpg") || myFile.getName().endsWith(".jpeg") || myFile.getName().endsWith(".png")) {
                    ImageItem item = new ImageItem(myFile.getAbsolutePath());
                    imageFiles.add(item);
                }
            }
        }
        recyclerView.setHasFixedSize(true);
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(manager);
        // The new adapter receives the current selection list, and it replaces any earlier adapter
        // along with the layout manager.
        adapter = new ImageSelectAdapter(imageFiles, selectedFiles,getActivity());
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * First empties the grid through the adapter's list, then loadImages rescans and installs a
     * new adapter.
     */
    public void reloadImages(){
        adapter.images.clear();
        adapter.notifyDataSetChanged();
        loadImages();
    }

    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // Only the delete action is handled, and any other item returns false as unhandled.
            switch (item.getItemId()){
                case R.id.action_delete:
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BTechStatuses/";
                    int i = 0;
                    while (i<= selectedFiles.size() - 1){
                        ImageItem selectedItem = selectedFiles.get(i);
                        File file = new File(selectedItem.path);
                        if (file.exists()) {
                            file.delete();
                            // let the media scanner drop the deleted file
                            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            intent.setData(Uri.fromFile(new File(path + file.getName())));
                            activity.sendBroadcast(intent);
                        }
                        i++;
                    }

                    ((AppCompatActivity) getActivity()).getSupportActionBar().show();
                    // The grid is rebuilt from disk. Finishing the mode then leads to
                    // onDestroyActionMode, which resets the selection state.
                    reloadImages();
                    actionMode.finish();
                    selectedFiles.clear();
                    return true;

                default:
                    return false;
            }
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning true lets the mode start with the multi-select menu.
            mode.getMenuInflater().inflate(R.menu.menu_multi_select, menu);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Hands the adapter a fresh empty selection, so no tile stays marked after the mode
            // ends.
            actionMode = null;
            inSelectionMode = false;
            selectedFiles = new ArrayList<ImageItem>();
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            adapter.selected = selectedFiles;
            adapter.images = imageFiles;
            adapter.notifyDataSetChanged();
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was left unchanged.
            return false;
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the viewer launch. An OK result and a cancelled result both
        // rescan. A null data Intent, or any other result code, leaves the grid as it is.
        if (requestCode == 1 && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                reloadImages();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                reloadImages();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
