/*
 * Sets a single padded TextView as the whole content view and turns on the action bar's up arrow.
 * onSupportNavigateUp sends that arrow to onBackPressed and returns true to mark it handled.
 */
package com.jalderen.status.saver.Ui.Activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plain help screen: a short how-to text built in code, with up navigation.
 */
public class HelpActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView helpText = new TextView(this);
        // Converts 16 dp to pixels: at density 2.0 this is 32, and at density 1.5 it is 24,
        // truncated by the int cast.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        helpText.setPadding(padding, padding, padding, padding);
        helpText.setText("1. Open a status in WhatsApp first; it then appears here.\n"
                + "2. Tap an image or video to view it.\n"
                + "3. Save it with the save button.\n\n"
                + "Saved files are under Downloads.");
        setContentView(helpText);
        getSupportActionBar().setTitle("Help");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }
}
