package com.jalderen.status.saver.Ui.Activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import b.a.k.h;

import com.jalderen.status.saver.R;

import java.util.ArrayList;

/**
 * Lists content categories in one of two languages, chosen by the "content" extra.
 */
public class ContentActivity extends h {
    public RecyclerView list;
    public String url;
    public ProgressDialog progressDialog;
    public Activity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        activity = this;
        list = (RecyclerView) findViewById(R.id.content_list);
        h().a("Explore Content");
        h().c(true);

        Intent i = getIntent();
        String content = i.getStringExtra("content");
        // A missing "content" extra throws NullPointerException; any value other than "english"
        // selects the Urdu list.
        if (content.equals("english")) {
            url = "https://content.example/statusapp/files/english/allcat.json";
        } else {
            url = "https://content.example/statusapp/files/urdu/allcat.json";
        }

        progressDialog = new ProgressDialog(ContentActivity.this);
        progressDialog.setMessage("Please wait...");
        // The dialog cannot be dismissed by the user and nothing in onCreate closes it, so it
        // stays up until code elsewhere dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();



    }

    public ContentActivity() {
        new ArrayList<>();
    }

    @Override
    public boolean i() {
        onBackPressed();
        return true;
    }

}
