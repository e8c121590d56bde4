/*
 * Lists the image files of the status folder in a two-column grid, or shows an empty-state text
 * when there are none, and wires the save-all button to SaveAllImagesClickListener. The scan runs
 * once for each view creation and fills a static list that all instances share. This screen offers
 * no selection and no deletion.
 */
package app.ui.gallery2;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.jalderen.status.saver.R;
import com.github.clans.fab.FloatingActionButton;

import app.ui.decor.SpacingDecoration;
import app.ui.gallery.ImageAdapter;
import app.model.ImageItem;

import app.io.sort.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public class StatusImagesFragment extends Fragment {

    /**
     * Cleared and refilled on each onCreateView.
     */
    public static ArrayList<ImageItem> statusImages = new ArrayList<ImageItem>();
    public RecyclerView recyclerView;
    public FloatingActionButton saveButton,deleteButton;
    public TextView emptyText;
    public ImageAdapter adapter;
    public Activity activity;

    public StatusImagesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup v= (ViewGroup) inflater.inflate(R.layout.frag_images,container,false);
        activity = getActivity();
        emptyText = v.findViewById(R.id.empty_txt);
        recyclerView = v.findViewById(R.id.imageList);
        saveButton = v.findViewById(R.id.all_save);
        deleteButton = v.findViewById(R.id.all_dlt);
        deleteButton.setVisibility(View.GONE);

        statusImages.clear();
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/");
        // A null listing, from a missing or unreadable folder, skips both sorting and filtering
        // and leads to the empty state.
        File listFile[] = file.listFiles();
        if (listFile != null) {
            if (listFile.length >= 1) {
                Arrays.sort(listFile, LastModifiedFileComparator.NEWEST_FIRST);
            }
            for (File myFile : listFile) {
                if (myFile.getName().endsWith(".jpg") || myFile.getName().endsWith(".jpeg") || myFile.getName().endsWith(".png")) {
                    ImageItem item = new ImageItem(myFile.getAbsolutePath());
                    statusImages.add(item);
                }
            }
        }
        // With no images the adapter is never created and stays null, which
        // SaveAllImagesClickListener reads as nothing to save.
        if (statusImages.size() == 0) {
            recyclerView.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the text keeps its layout space while the list shows.
            emptyText.setVisibility(View.INVISIBLE);
            int spacingInPixels = getResources().getDimensionPixelSize(R.dimen.offset);
            recyclerView.setHasFixedSize(true);
            final GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
            recyclerView.setLayoutManager(manager);
            // Each onCreateView inflates a new RecyclerView, so adding the decoration here does
            // not stack spacing.
            recyclerView.addItemDecoration(new SpacingDecoration(spacingInPixels));
            adapter = new ImageAdapter(statusImages,getActivity());
            recyclerView.setAdapter(adapter);
        }
        // Set in both branches, so the button still answers when the list is empty.
        saveButton.setOnClickListener(new SaveAllImagesClickListener(this));
        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
    }
}
