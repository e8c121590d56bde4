/*
 * Shows the video and GIF files of the same folder ImagesFragment reads, in a two-column grid with
 * multi-select deletion. VideosItemClickListener turns gestures into toggleSelection calls and
 * starts the ActionMode backed by actionModeCallback. loadVideos rescans into the static
 * videoFiles list and installs a new VideoSelectAdapter each time. reloadVideos runs after a
 * deletion and when the viewer returns, and onDestroyActionMode resets selectedFiles,
 * inSelectionMode and actionMode together.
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

import app.ui.decor.SpacingDecoration;
import app.ui.gallery.VideoSelectAdapter;
import app.model.ImageItem;
import app.gallery.touch.RecyclerItemTouchListener;

import app.io.sort.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class VideosFragment extends Fragment {

    /**
     * Static, so every instance shares one list, and loadVideos clears and refills it in place.
     */
    public static ArrayList<ImageItem> videoFiles = new ArrayList<ImageItem>();
    public RecyclerView recyclerView;
    public FloatingActionButton deleteButton,saveButton;
    public Activity activity;
    /**
     * The adapter holds its own reference to this list, so each replacement of it is followed by
     * assigning adapter.selected.
     */
    public ArrayList<ImageItem> selectedFiles = new ArrayList<>();
    public boolean inSelectionMode = false;
    public ActionMode actionMode;
    public VideoSelectAdapter adapter;

    public VideosFragment() {
    }

    /**
     * Acts only while an action mode exists. Matching is by identity, because ImageItem has no
     * equals, so only objects from the current videoFiles match. Example: with three selected,
     * tapping one of them again leaves two and the title 2 Item Selected. Deselecting the last one
     * finishes the mode and shows the action bar.
     */
    public void toggleSelection(int pos){
        if(actionMode != null){
            if(selectedFiles.contains(videoFiles.get(pos))){
                selectedFiles.remove(videoFiles.get(pos));
            }else {
                selectedFiles.add(videoFiles.get(pos));
            }
            if(selectedFiles.size() > 0){
                actionMode.setTitle(selectedFiles.size() + " Item Selected");
            }else {
                actionMode.finish();
                ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            }
            VideoSelectAdapter adapter = this.adapter;
            adapter.selected = selectedFiles;
            adapter.videos = videoFiles;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Empties the grid first, then loadVideos rescans and sets a new adapter in place of the old
     * one.
     */
    public void reloadVideos(){
        adapter.videos.clear();
        adapter.notifyDataSetChanged();
        loadVideos();
    }

    public ActionMode.Callback actionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            switch (item.getItemId()){
                case R.id.action_delete:
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BTechStatuses/";
                    int i = 0;
                    while (i<= selectedFiles.size()-1){
                        ImageItem selectedItem = selectedFiles.get(i);
                        File file = new File(selectedItem.path);
                        // Entries whose file no longer exists are skipped without a scan
                        // broadcast.
                        if(file.exists()){
                            file.delete();
                            // let the media scanner drop the deleted file
                            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                            intent.setData(Uri.fromFile(new File(path + file.getName())));
                            activity.sendBroadcast(intent);
                        }
                        i++;
                    }
                    // Finishing the mode leads to onDestroyActionMode, which resets the selection
                    // state. The grid is then rebuilt from disk.
                    actionMode.finish();
                    selectedFiles.clear();
                    ((AppCompatActivity) getActivity()).getSupportActionBar().show();
                    reloadVideos();
                    return true;

                default:
                    return false;
            }
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // Returning true lets the mode start, using the same multi-select menu as
            // ImagesFragment.
            mode.getMenuInflater().inflate(R.menu.menu_multi_select,menu);
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Gives the adapter a fresh empty selection, so no tile stays marked after the mode
            // ends.
            actionMode = null;
            inSelectionMode = false;
            selectedFiles = new ArrayList<ImageItem>();
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
            adapter.selected = selectedFiles;
            adapter.videos = videoFiles;
            adapter.notifyDataSetChanged();
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            return false;
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.frag_videos,container,false);
        activity = getActivity();
        recyclerView=v.findViewById(R.id.videoList);
        deleteButton=v.findViewById(R.id.vd_all_dlt);
        saveButton=v.findViewById(R.id.vd_all_save);
        saveButton.setVisibility(View.GONE);
        RecyclerItemTouchListener itemTouchListener = new RecyclerItemTouchListener(getActivity(), recyclerView,new VideosItemClickListener(this));
        recyclerView.addOnItemTouchListener(itemTouchListener);
        loadVideos();
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the viewer launch. An OK result and a cancelled result both
        // rescan, while a null data Intent or any other result code leaves the grid untouched.
        if (requestCode == 1 && data != null) {
            if (resultCode == Activity.RESULT_OK) {
                reloadVideos();
            }
            if (resultCode == Activity.RESULT_CANCELED) {
                reloadVideos();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Must run while the fragment is attached, because getResources needs a context.
     */
    public final void loadVideos(){
        videoFiles.clear();
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/BTechStatuses/");
        File[] listFile = file.listFiles();
        // listFiles gives null for a missing or unreadable folder, and the grid then gets an empty
        // adapter.
        if (listFile != null && listFile.length >= 1) {
            Arrays.sort(listFile, LastModifiedFileComparator.NEWEST_FIRST);
        }
        if (listFile != null) {
            for (File myFile : listFile) {
                // Matching is case sensitive, so movie.MP4 is left out, and .gif files land in the
                // video grid.
                if (myFile.getName().endsWith(".mp4") || myFile.getName().endsWith(".mkv") || myFile.getName().endsWith(".avi") || myFile.getName().endsWith(".gif")) {
                    ImageItem item = new ImageItem(myFile.getAbsolutePath());
                    videoFiles.add(item);
                }
            }
        }
        int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.offset);
        recyclerView.setHasFixedSize(true);
        final GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
        recyclerView.setLayoutManager(manager);
        // One spacing decoration stays across reloads.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new SpacingDecoration(spacingInPixels));
        }
        // Built with the current selectedFiles, so the new adapter shows any selection still being
        // held.
        adapter = new VideoSelectAdapter(videoFiles,selectedFiles,getActivity());
        recyclerView.setAdapter(adapter);
    }
}
