/*
 * Downloads a JSON list of content categories for the language named in the launching intent and
 * shows it as a tappable list. Each tap opens StatusesViewer with that category's absolute URL.
 * The server base comes from the "server" preference, with a built-in default. Fetching and
 * parsing run on a background thread behind the progress dialog. The adapter is handed to the
 * RecyclerView on the UI thread, and any failure goes through fetchFailed.
 */
package com.jalderen.status.saver.Ui.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import com.jalderen.status.saver.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContentActivity extends AppCompatActivity {
    public RecyclerView list;
    public String url;
    public ProgressDialog progressDialog;
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        // Held so the worker thread and adapter can pass the activity to fetchFailed, the layout
        // manager and intents.
        activity = this;
        list = (RecyclerView) findViewById(R.id.content_list);
        getSupportActionBar().setTitle("Explore Content");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent i = getIntent();
        String content = i.getStringExtra("content");
        // Falls back to the built-in base address when no server is stored in the shared
        // preferences file.
        String server = getSharedPreferences("mstatusPref", MODE_PRIVATE).getString("server", "https://content.example");
        // Any content value other than english selects the urdu index.
        if (content.equals("english")) {
            url = server + "/statusapp/files/english/allcat.json";
        } else {
            url = server + "/statusapp/files/urdu/allcat.json";
        }

        progressDialog = new ProgressDialog(ContentActivity.this);
        progressDialog.setMessage("Please wait...");
        // The dialog cannot be dismissed by the user and nothing in onCreate closes it, so it
        // stays up until the fetch below dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        // Network access runs on its own thread because Android rejects it on the main thread; UI
        // changes come back through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Expects a JSON array of objects, each with string fields name and path; a
                    // missing field or a malformed body throws and leads to fetchFailed.
                    JSONArray array = new JSONArray(read(url));
                    // The adapter is filled completely here, before it is attached to the list on
                    // the UI thread.
                    final CategoryAdapter adapter = new CategoryAdapter();
                    for (int n = 0; n < array.length(); n++) {
                        JSONObject category = array.getJSONObject(n);
                        adapter.names.add(category.getString("name"));
                        // Relative paths resolve against the index URL, so cat/list.json next to
                        // .../english/allcat.json becomes .../english/cat/list.json; absolute
                        // paths stay as given. names and paths grow together, so index n means the
                        // same category in both.
                        adapter.paths.add(new URL(new URL(url), category.getString("path")).toString());
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.dismiss();
                            list.setLayoutManager(new LinearLayoutManager(activity));
                            list.setAdapter(adapter);
                        }
                    });
                } catch (Exception e) {
                    // On any failure above, this is what dismisses the progress dialog.
                    fetchFailed(activity, progressDialog);
                }
            }
        }).start();



    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar up arrow acts as back.
        onBackPressed();
        return true;
    }

    /**
     * On the main thread: closes the dialog and tells that the fetch failed; StatusesViewer uses it too.
     */
    public static void fetchFailed(final Activity activity, final ProgressDialog dialog) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                Toast.makeText(activity, "Some thing went wrong.", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the whole body at url as UTF-8 text; StatusesViewer uses it too.
     */
    public static String read(String url) throws IOException {
        // An HTTP error status makes getInputStream throw an IOException, so only a successful
        // body is returned.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // All bytes are collected and decoded once at the end, so a multi-byte UTF-8 character
            // split across two 8 KB reads stays whole.
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            // Runs on both success and failure, releasing the connection either way.
            connection.disconnect();
        }
    }

    /**
     * One row per category name; a tap opens that category in StatusesViewer.
     */
    public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * names gives each row's text, and paths holds the URL for the same index. getItemCount
         * counts names only, so both lists must be filled in step.
         */
        public ArrayList<String> names = new ArrayList<>();
        public ArrayList<String> paths = new ArrayList<>();

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_content, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the
            // inflated row.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.content_name)).setText(names.get(position));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, StatusesViewer.class);
                    // The position is read at click time rather than captured at bind time, so it
                    // matches the row's current place in the list.
                    intent.putExtra("path", paths.get(holder.getAdapterPosition()));
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return names.size();
        }
    }

}
