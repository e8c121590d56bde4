/*
 * Shows one status image full screen, loaded by Glide from the path in the launching intent. The
 * user can save it as a JPEG, share it, open a web page, or step through StatusesViewer.statusList
 * with previous and next arrows. Saves and back presses are counted in shared preferences, and
 * arrow taps are counted in memory; each count shows an interstitial when it comes due. A banner
 * ad loads only when the connectivity check finds a network. loadPrefs must run before any handler
 * writes through editor, and onCreate makes sure it does.
 */
package com.jalderen.status.saver.Ui.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.load.engine.GlideException;
import app.model.ImageItem;
import app.ui.listeners.ViewerLoadListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.jalderen.status.saver.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;

public class CetagoryViewer extends AppCompatActivity {
    /**
     * Zoomable view holding the image on screen; save and share read its drawable back as a
     * bitmap.
     */
    public PhotoView iv;
    /**
     * Interstitial for the arrow buttons, kept separate from saveAd so each keeps its own loaded
     * ad.
     */
    public InterstitialAd navAd;
    public InterstitialAd saveAd;
    /**
     * Editor for prefs, created by loadPrefs; counts are written through it with synchronous
     * commit().
     */
    public SharedPreferences.Editor editor;
    // saves since the last interstitial, stored under saveCountKey
    public int counter= 0;
    // back presses since the last interstitial, stored under backCountKey
    public int backCount = 0;
    public SharedPreferences prefs;
    public String backCountKey = "mbig";
    public String saveCountKey = "down";
    /**
     * Preferences file also read by ContentActivity for its server setting.
     */
    public String prefsName = "mstatusPref";
    public ImageView next, prev;
    public ProgressBar progressBar;
    public AdView adView;
    /**
     * Index into StatusesViewer.statusList of the entry shown; the list can hold AdView entries
     * between images.
     */
    public int position = 0;
    // previous/next taps since the last navigation interstitial
    public int navCount = 0;
    public String imagePath;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cetagory_viewer);
        getSupportActionBar().setTitle("View Status");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        adView = findViewById(R.id.adView);
        iv = findViewById(R.id.imagePhoto);
        progressBar = findViewById(R.id.prog2);
        prev = findViewById(R.id.previous);
        next = findViewById(R.id.next);
        Intent i = getIntent();
        // Path of the first image, passed by the launching screen; imagePath keeps a copy.
        String mString = i.getStringExtra("ImagePath");
        imagePath = mString;
        // Starts at the intent's mPosition extra, or 0 if that extra is absent.
        position = i.getIntExtra("mPosition", 0);
        new File(mString);
        // Only this first load uses a placeholder; showImg loads later images without one.
        RequestBuilder builder = Glide.with(getApplicationContext()).load(mString)
                .placeholder(R.drawable.placeholder);
        // Both callbacks hide the spinner, and returning false lets Glide still put the image or
        // error drawable into the view.
        builder.listener(new RequestListener() {
            @Override
            public boolean onResourceReady(Object obj, Object model, Target target, DataSource mDataSource, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        });
        builder.into(iv);


        FloatingActionButton save = findViewById(R.id.fab_save);
        FloatingActionButton share = findViewById(R.id.fab_cshare);
        FloatingActionButton view = findViewById(R.id.fab_web);

        // Each interstitial is requested up front, so it may already be loaded when its count
        // first comes due.
        saveAd = new InterstitialAd(getApplicationContext());
        saveAd.setAdUnitId(getString(R.string.interstitial_id));
        AdRequest interRequest = new AdRequest.Builder().build();
        saveAd.loadAd(interRequest);

        navAd = new InterstitialAd(getApplicationContext());
        navAd.setAdUnitId(getString(R.string.interstitial_id));
        AdRequest navRequest = new AdRequest.Builder().build();
        navAd.loadAd(navRequest);

        // Restores the save and back counts and creates editor, which the save handler and
        // onBackPressed use.
        loadPrefs();


        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands the page address to whatever app handles a view intent.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://statusapp.example"));
                startActivity(intent);
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // If the drawable is not a BitmapDrawable, the cast throws and the catch below
                    // shows the error toast.
                    Bitmap bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
                    File createFolder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/BTechStatuses/");
                    // mkdirs creates the folder at the external storage root on the first save;
                    // its result is not checked, so an existing folder is fine.
                    createFolder.mkdirs();
                    // Naming each file by the current time in milliseconds keeps repeated saves
                    // from overwriting one another.
                    String str = String.format("%d.jpg", System.currentTimeMillis());
                    File file = new File(createFolder, str);
                    FileOutputStream fileOutputStream = new FileOutputStream(file);
                    // Quality 100 is the highest JPEG setting; the stream is flushed and closed
                    // before the success toast.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    Toast.makeText(CetagoryViewer.this, "Status saved successfully.", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    Toast.makeText(CetagoryViewer.this, "Some thing went wrong.", Toast.LENGTH_SHORT).show();
                }
                // Rereads the stored count first, and the count advances whether or not the save
                // succeeded. Trace from 0: saves one to three raise it to 3, and the fourth save
                // finds 3, stores 0 and shows the ad.
                loadPrefs();
                if (counter == 3) {
                    counter = 0;
                    editor.putInt(saveCountKey, 0);
                    editor.commit();
                    showSaveAd();
                } else {
                    counter++;
                    // Each save that shows no ad also requests a fresh interstitial into saveAd.
                    AdRequest interRequest = new AdRequest.Builder().build();
                    editor.putInt(saveCountKey, counter);
                    editor.commit();
                    saveAd.loadAd(interRequest);
                }
            }
        });
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Bitmap bitmap = ((BitmapDrawable) iv.getDrawable()).getBitmap();
                    // Uses a fixed file in the public Pictures folder, so each share overwrites
                    // the last one.
                    String imagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/Share.png";
                    File file = new File(imagePath);
                    try {
                        FileOutputStream stream = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        stream.flush();
                        stream.close();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        // no share of a missing or stale file: the outer catch tells the user
                        throw ex;
                    }
                    if (Build.VERSION.SDK_INT >= 24) {
                        Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("image/jpeg");
                        intent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        intent.putExtra(Intent.EXTRA_TEXT, "Hey please tick this application https://play.google.com/store/apps/details?id="
                                + getPackageName());
                        startActivity(Intent.createChooser(intent, "Share Image "));
                    } else {
                        Uri uri = Uri.parse("file://" + file.getPath());
                        Intent share = new Intent(Intent.ACTION_SEND);
                        share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        share.putExtra(Intent.EXTRA_TEXT, "Hey please tick this application https://play.google.com/store/apps/details?id="
                                + getPackageName());
                        share.setType("image/jpeg");
                        startActivity(Intent.createChooser(share, "Share with"));
                    }
                } catch (Exception ex) {
                    // Shows the exception's own text rather than a fixed message.
                    Toast.makeText(CetagoryViewer.this, ex.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every third tap of either arrow triggers the navigation interstitial; the two
                // arrows share navCount.
                if (navCount == 2) {
                    navCount = 0;
                    showNavAd();
                } else {
                    navCount++;
                }
                try {
                    position = position - 1;
                    // Only below index 0 is there no previous image, so the first entry is
                    // reached by going back.
                    if (position < 0) {
                        Toast.makeText(CetagoryViewer.this, "No Previous Image.", Toast.LENGTH_SHORT).show();
                        position = 0;
                    } else {
                        // An AdView entry is stepped over by one more index, so showImg gets the
                        // image just before the banner.
                        Object obj = StatusesViewer.statusList.get(position);
                        if (obj instanceof AdView) {
                            position = position - 1;
                        }
                        showImg();
                    }
                } catch (Exception ex) {
                    Toast.makeText(CetagoryViewer.this, "Some thing went wrong.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (navCount == 2) {
                    navCount = 0;
                    showNavAd();
                } else {
                    navCount++;
                }
                try {
                    position = position + 1;
                    // Example with 5 entries at position 4: the step gives 5, which is past the
                    // last index 4, so the toast shows and position goes back to 4.
                    if (position > StatusesViewer.statusList.size() - 1) {
                        Toast.makeText(CetagoryViewer.this, "No Next Image.", Toast.LENGTH_SHORT).show();
                        position = position - 1;
                    } else {
                        Object obj = StatusesViewer.statusList.get(position);
                        // As with previous, a banner entry is skipped, here toward the image after
                        // it.
                        if (obj instanceof AdView) {
                            position = position + 1;
                        }
                        showImg();
                    }
                } catch (Exception ex) {
                    Toast.makeText(CetagoryViewer.this, "Some thing went wrong.", Toast.LENGTH_SHORT).show();
                }


            }
        });

        // show the banner only when a network is available
        Context context = getApplicationContext();
        boolean isConnected = false;
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                // On API 27 and later, the active network counts only if it has a cellular, Wi-Fi
                // or Ethernet transport. Older versions ask NetworkInfo, and any exception there
                // leaves isConnected false.
                if (Build.VERSION.SDK_INT > 26) {
                    NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
                    isConnected = networkCapabilities != null && (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                            || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
                } else {
                    try {
                        android.net.NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                        isConnected = activeNetwork != null && activeNetwork.isConnected();
                    } catch (Exception e) {
                    }
                }
            }
        }
        if (isConnected) {
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            // Without a network the banner is hidden and no ad request is made.
            adView.setVisibility(View.GONE);
        }


        // Tints both arrow icons with the primary colour, blended with MULTIPLY.
        next.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);
        prev.setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.MULTIPLY);


    }

    /**
     * Shows the spinner, then loads the entry at position into the photo view. The entry must be
     * an ImageItem; any other entry makes the cast throw, which the arrow handlers catch.
     */
    private void showImg() {
        progressBar.setVisibility(View.VISIBLE);

        final ImageItem imageItem = (ImageItem) StatusesViewer.statusList.get(position);
        RequestBuilder builder = Glide.with(getApplicationContext()).load(imageItem.path);
        ViewerLoadListener listener = new ViewerLoadListener(this);
        builder.listener(listener);
        builder.into(iv);
    }


    /**
     * Shows the navigation interstitial only if one has loaded, so an unloaded ad loses that turn,
     * and always requests the next one.
     */
    private void showNavAd() {
        if (navAd.isLoaded()) {
            navAd.show();
        }
        AdRequest interRequest = new AdRequest.Builder().build();
        navAd.loadAd(interRequest);
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Routes the toolbar up arrow through onBackPressed, so it also counts toward the back
        // interstitial.
        onBackPressed();
        return true;
    }

    /**
     * The in-memory values are the defaults, so a missing key leaves counter and backCount as they
     * are. Each call also replaces editor with a new one.
     */
    public void loadPrefs() {
        prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        editor = prefs.edit();

        counter = prefs.getInt(saveCountKey, counter);
        backCount = prefs.getInt(backCountKey, backCount);

    }

    /**
     * Follows the same show-if-loaded-then-reload pattern as showNavAd, and serves both saves and
     * back presses.
     */
    public void showSaveAd() {
        if (saveAd.isLoaded()) {
            saveAd.show();
        }
        AdRequest interRequest = new AdRequest.Builder().build();
        saveAd.loadAd(interRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Trace from a stored 0: the first and second presses store 1 and 2, and the third finds
        // 2, stores 0 and shows the save interstitial. The field itself is not reset, but finish()
        // follows at once.
        if (backCount == 2) {
            editor.putInt(backCountKey, 0);
            editor.commit();
            showSaveAd();
        } else {
            backCount++;
            editor.putInt(backCountKey, backCount);
            editor.commit();
        }
        finish();
    }
}
