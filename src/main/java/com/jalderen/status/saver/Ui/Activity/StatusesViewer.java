package com.jalderen.status.saver.Ui.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.model.ImageItem;

import com.jalderen.status.saver.R;

import java.util.ArrayList;

/**
 * Category screen: reads the path extra, clears both lists and shows a progress dialog that cannot
 * be cancelled.
 */
public class StatusesViewer extends AppCompatActivity {

    public Activity activity;
    public ProgressDialog progressDialog;
    public RecyclerView recyclerView;
    public ArrayList<ImageItem> items = new ArrayList<>();
    /**
     * statusList is static and shared by every instance, so clearing it here empties it for all
     * users of the class.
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
        // The path extra is read but its value is not kept.
        getIntent().getStringExtra("path");

        items.clear();
        statusList.clear();

        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("Please wait...");
        // With cancel disabled, the dialog stays until code dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

}
