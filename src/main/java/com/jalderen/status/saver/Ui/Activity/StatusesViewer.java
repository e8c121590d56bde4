/*
 * Shows one category of remote images in a two-column grid. The "path" extra is a URL; a
 * background thread reads it with ContentActivity.read, parses the body as a JSON array of names,
 * and resolves each name against that URL. The resulting items are handed to showItems on the UI
 * thread, while a non-cancelable dialog blocks the screen during the fetch. The static statusList
 * is cleared and refilled on each onCreate, so it holds only the latest category's items, in the
 * same order as the grid, for other screens to read.
 */
package com.jalderen.status.saver.Ui.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.touch.ItemClickListener;
import app.gallery.touch.RecyclerItemTouchListener;
import app.model.ImageItem;
import app.ui.gallery.ImageSelectAdapter;

import com.jalderen.status.saver.R;

import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;

public class StatusesViewer extends AppCompatActivity {

    public Activity activity;
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public ArrayList<ImageItem> items = new ArrayList<>();
    public String path;
    /**
     * Static, so it lives beyond this activity and is shared by every instance. Its index order
     * matches items, which keeps the tapped position valid for readers of this list.
     */
    public static ArrayList<Object> statusList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statuses_viewer);
        getSupportActionBar().setTitle("Category View");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        activity = this;
        recyclerView = (RecyclerView) findViewById(R.id.imageList);
        // The path extra is the URL of the category's image list.
        path = getIntent().getStringExtra("path");

        // Both lists are emptied before the fetch, so reopening a category does not append
        // duplicates to the static list.
        items.clear();
        statusList.clear();

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        // The user cannot dismiss the dialog. It closes in showItems on success; on failure it is
        // handed to ContentActivity.fetchFailed.
        progressDialog.setCancelable(false);
        progressDialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONArray array = new JSONArray(ContentActivity.read(path));
                    final ArrayList<ImageItem> fetched = new ArrayList<>();
                    for (int n = 0; n < array.length(); n++) {
                        // Each entry is resolved relative to the list URL. A base of
                        // ".../cat/list.json" and an entry "a.jpg" give ".../cat/a.jpg", while an
                        // entry that is already absolute is kept as it is.
                        fetched.add(new ImageItem(new URL(new URL(path), array.getString(n)).toString()));
                    }
                    // Views may only be touched on the UI thread, so the fetched list is handed
                    // over instead of being filled in from the worker.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showItems(fetched);
                        }
                    });
                } catch (Exception e) {
                    // This runs on the worker thread for any failure: network, JSON parsing, or a
                    // malformed URL.
                    ContentActivity.fetchFailed(activity, progressDialog);
                }
            }
        }).start();
    }

    /**
     * Fills both lists with the fetched images, closes the dialog and shows them in a two-column
     * grid; a tap opens the image in CetagoryViewer.
     */
    public void showItems(ArrayList<ImageItem> fetched) {
        items.addAll(fetched);
        statusList.addAll(fetched);
        progressDialog.dismiss();
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        recyclerView.setAdapter(new ImageSelectAdapter(items, new ArrayList<ImageItem>(), activity));
        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(activity, recyclerView, new ItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                Intent intent = new Intent(activity, CetagoryViewer.class);
                intent.putExtra("ImagePath", items.get(pos).path);
                // pos indexes items, which has the same order as statusList, so the receiver can
                // find the same entry in the static list.
                intent.putExtra("mPosition", pos);
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View v, int pos) {
            }
        }));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves exactly like the back button.
        onBackPressed();
        return true;
    }

}
