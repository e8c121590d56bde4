/*
 * Builds the status-videos tab from one onCreateView pass. It inflates the layout and binds the
 * views into public fields. It refills the static statusVideos list from the external-storage
 * status folder, keeping matching extensions in newest-first order. It then shows either the empty
 * text or a two-column grid backed by a VideoAdapter over that same list. Finally it gives the
 * save button a SaveAllVideosClickListener that holds this fragment, so that listener reads these
 * fields and the shared list.
 */
package app.ui.gallery2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalderen.status.saver.R;
import com.github.clans.fab.FloatingActionButton;

import app.ui.decor.SpacingDecoration;
import app.ui.gallery.VideoAdapter;
import app.model.ImageItem;

import app.io.sort.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows videos and gifs from the WhatsApp .Statuses folder for viewing and saving. The delete
 * button is hidden.
 */
public class StatusVideosFragment extends Fragment {

    /**
     * Static and shared across instances; ViewerVideo steps over it. It is cleared each time the
     * view is created.
     */
    public static ArrayList<ImageItem> statusVideos = new ArrayList<ImageItem>();
    public RecyclerView recyclerView;
    public FloatingActionButton saveButton,deleteButton;
    public TextView emptyText;
    /**
     * Set only when at least one video was found.
     */
    public VideoAdapter adapter;
    public Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v = (ViewGroup) inflater.inflate(R.layout.frag_videos,container,false);
        activity = getActivity();
        emptyText = v.findViewById(R.id.empty_txt);
        recyclerView = v.findViewById(R.id.videoList);
        saveButton = v.findViewById(R.id.vd_all_save);
        deleteButton = v.findViewById(R.id.vd_all_dlt);
        deleteButton.setVisibility(View.GONE);

        // The list is static, so without this clear, recreating the view would append every file a
        // second time.
        statusVideos.clear();
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/");
        // listFiles returns null for a missing or unreadable folder; the empty text is shown then.
        File listFile[] = file.listFiles();
        if (listFile != null) {
            if (listFile.length >= 1) {
                // Sorts by lastModified, largest first: a file changed at 10:05 sorts before one
                // changed at 10:00, and equal times compare as 0.
                Arrays.sort(listFile, LastModifiedFileComparator.NEWEST_FIRST);
            }
            for (File myFile : listFile) {
                // The match is on the exact lower-case suffix, so "clip.MP4" or a file with no
                // extension is skipped.
                if (myFile.getName().endsWith(".mp4") || myFile.getName().endsWith(".mkv") || myFile.getName().endsWith(".avi") || myFile.getName().endsWith(".gif")) {
                    statusVideos.add(new ImageItem(myFile.getAbsolutePath()));
                }
            }
        }
        // Without videos the adapter stays null, which SaveAllVideosClickListener checks.
        if (statusVideos.size() == 0) {
            // With no videos, the grid is removed from layout (GONE), while the empty text is
            // shown in its place.
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            // Here the text is made INVISIBLE, so it still takes its layout space.
            emptyText.setVisibility(View.INVISIBLE);
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.offset);
            recyclerView.setHasFixedSize(true);
            // Two columns, with R.dimen.offset pixels of spacing added by the decoration on the
            // next line.
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            recyclerView.addItemDecoration(new SpacingDecoration(spacingInPixels));
            // The adapter is given the static list itself, not a new one.
            adapter = new VideoAdapter(statusVideos,getActivity());
            recyclerView.setAdapter(adapter);
        }
        // Wired even when the list is empty.
        saveButton.setOnClickListener(new SaveAllVideosClickListener(this));
        return v;
    }
}
