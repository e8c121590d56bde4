/*
 * Plays a video file named by the launching intent and lets the user step through a snapshot of
 * one of two static video lists, and save, share, send to one fixed app package, or delete the
 * file. onCreate reads the path, mode and start index, wires the player and buttons, then decides
 * on ads. position, videoPath and videoFile are shared state: next/previous update them through
 * playCurrentVideo, and the other buttons act on whatever file they hold. A launch counter in
 * private shared preferences gates the full-screen ad, which onBackPressed shows and then resets;
 * a banner ad loads only after a network check.
 */
package com.jalderen.status.saver.Ui.Activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import androidx.appcompat.app.AppCompatActivity;

import app.model.ImageItem;
import app.ui.gallery2.ImagesFragment;
import app.ui.gallery2.StatusVideosFragment;
import app.ui.gallery2.VideosFragment;
import app.util.StatusSaver;
import c.a.a.a_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.jalderen.status.saver.R;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class ViewerVideo extends AppCompatActivity implements a_2 {

    public EasyVideoPlayer player;
    /**
     * videoPath is the file now on screen; source holds the "from" extra that picks the mode.
     */
    public String videoPath, source;
    public File videoFile;
    public ArrayList<ImageItem> videoList = new ArrayList<>();
    /**
     * Index into videoList of the video on screen.
     */
    public int position=0;
    public AdView adView;
    public InterstitialAd interstitialAd;
    /**
     * Launches counted since an ad was last shown, persisted under interstitialCountKey.
     */
    public int launchCount=0;
    public String interstitialCountKey="mbig";
    public String preferencesName="mstatusPref";
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewer_video);
        getSupportActionBar().setTitle("Video Viewer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Intent intent=getIntent();
        videoPath=intent.getStringExtra("VideoPath");
        source=intent.getStringExtra("from");
        // The default is the field's initial 0, so a missing extra starts at the first video.
        position=intent.getIntExtra("position",position);

        player = findViewById(R.id.player);
        // new File(null) throws NullPointerException, so the "VideoPath" extra is required.
        videoFile=new File(videoPath);


        // The activity itself takes the player's callbacks through the a_2 methods at the end of
        // the class.
        player.setCallback(this);
        player.setSource(Uri.fromFile(videoFile));

        adView=(AdView)findViewById(R.id.adView);

        FloatingActionButton save=(FloatingActionButton) findViewById(R.id.vd_save);
        FloatingActionButton repost=(FloatingActionButton) findViewById(R.id.vd_rep);
        FloatingActionButton delete=(FloatingActionButton) findViewById(R.id.vd_dlt);
        FloatingActionButton share=(FloatingActionButton) findViewById(R.id.vd_share);
        FloatingActionButton movef=(FloatingActionButton) findViewById(R.id.move_forward_vd);
        FloatingActionButton moveb=(FloatingActionButton) findViewById(R.id.move_backward_vd);
        //Ad Handling
        preferences=getSharedPreferences(preferencesName,MODE_PRIVATE);
        preferencesEditor=preferences.edit();
        // Read here and used by the ad decision further down, which either loads an ad or stores
        // the count plus one.
        launchCount=preferences.getInt(interstitialCountKey,launchCount);

        // The "from" extra picks the mode: "simple" hides delete and copies
        // StatusVideosFragment.statusVideos, any other value shows delete and copies
        // VideosFragment.videoFiles. A missing extra makes source null and this call throws.
        if(source.equals("simple"))
        {
            delete.setVisibility(View.GONE);
            // Cleared and then filled, so videoList is a copy of the static list's contents at
            // creation; position indexes this copy, not the fragment's list.
            videoList.clear();
            videoList.addAll(StatusVideosFragment.statusVideos);
        }
        else
        {
            // Any mode other than "simple" hides save, so each mode shows exactly one of save and
            // delete.
            save.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
            videoList.clear();
            videoList.addAll(VideosFragment.videoFiles);
        }

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Saves the path shown now, which next/previous may have changed since
                    // onCreate; any exception becomes a failure toast.
                    StatusSaver.save(new File(videoPath),getApplicationContext());
                    Toast.makeText(getApplicationContext(), "Video Saved Successfully", Toast.LENGTH_SHORT).show();

                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), "Some thing went wrong.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {
                Uri fileUri;
                // From API 24 the file goes through FileProvider under the authority packageName +
                // ".provider"; getUriForFile throws if no provider with that authority covers the
                // file.
                if(Build.VERSION.SDK_INT>=24) {
                    fileUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", videoFile);
                    try {
                        Intent sharePic = new Intent(Intent.ACTION_SEND);
                        sharePic.setType("*/*");
                        sharePic.putExtra(Intent.EXTRA_STREAM, fileUri);
                        // Without this flag the receiving app could not read the content URI.
                        sharePic.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(Intent.createChooser(sharePic, "Share Video "));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "Some thing went wrong..", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    String uriString="file://"+videoFile.getAbsolutePath();
                    fileUri=Uri.parse(uriString);

                    try {
                        Intent sharePic = new Intent(Intent.ACTION_SEND);
                        sharePic.setType("*/*");
                        sharePic.putExtra(Intent.EXTRA_STREAM, fileUri);
                        startActivity(Intent.createChooser(sharePic, "Share Video "));
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "Some thing went wrong.", Toast.LENGTH_SHORT).show();

                    }
                }

            }
        });

        repost.setOnClickListener(new View.OnClickListener(){
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {

                Uri fileUri;
                // Same URI choice as share, but the intent is bound to one package and started
                // directly. A missing app therefore raises ActivityNotFoundException instead of
                // showing a chooser.
                if(Build.VERSION.SDK_INT>=24) {
                    fileUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", videoFile);

                    try {
                        Intent sharePic = new Intent(Intent.ACTION_SEND);
                        sharePic.setType("*/*");
                        sharePic.setPackage("com.whatsapp");
                        sharePic.putExtra(Intent.EXTRA_STREAM, fileUri);
                        sharePic.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        startActivity(sharePic);
                    } catch (android.content.ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "WhatsApp Not Found on this device.",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    String uriString="file://"+videoFile.getAbsolutePath();
                    fileUri=Uri.parse(uriString);

                    try {
                        Intent sharePic = new Intent(Intent.ACTION_SEND);
                        sharePic.setType("*/*");
                        sharePic.setPackage("com.whatsapp");
                        sharePic.putExtra(Intent.EXTRA_STREAM, fileUri);

                        startActivity(sharePic);
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "WhatsApp Not Found on this device.",
                                Toast.LENGTH_SHORT).show();

                    }
                }

            }
        });

        delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // If the file is already gone, the click does nothing: no toast, no result, no
                // finish.
                if (videoFile.exists()) {
                    // delete() returns false on failure; returning here keeps the viewer open on
                    // the file that is still present.
                    if (!videoFile.delete()) {
                        Toast.makeText(ViewerVideo.this, "Some thing went wrong.", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    Toast.makeText(ViewerVideo.this, "Video deleted Successfully ", Toast.LENGTH_SHORT).show();

                    // Playback is paused before the result is set and the activity finishes.
                    if(player.isPlaying())
                    {
                        player.pause();
                    }
                    Intent return_intent=new Intent();
                    // A caller that started this activity for a result gets RESULT_OK, with an
                    // empty intent, only after a successful delete.
                    setResult(RESULT_OK,return_intent);

                    final String FOLDER = "/BTechStatuses/";
                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + FOLDER;
                    // Sends a media-scanner broadcast for the deleted file's name under the FOLDER
                    // directory of external storage.
                    Intent intent1 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent1.setData(Uri.fromFile(new File(path + videoFile.getName())));
                    sendBroadcast(intent1);

                    finish();
                }
            }
        });
        movef.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try
                {
                    // Increment first, then roll back if past the end. With 5 videos at position
                    // 4, position becomes 5; 5 > 4, so the toast shows and position returns to 4.
                    position+=1;
                    if(position>videoList.size()-1)
                    {
                        Toast.makeText(ViewerVideo.this, "No Next Video.", Toast.LENGTH_SHORT).show();
                        position-=1;
                    }
                    else
                    {
                        playCurrentVideo();
                    }
                }
                catch (Exception ex)
                {}
            }
        });

        moveb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try
                {
                    position-=1;
                    // At position 0 it becomes -1, the toast shows and it is reset to 0. An empty
                    // list takes the same branch in both buttons, so playCurrentVideo is never
                    // reached with an invalid index.
                    if(position<0)
                    {
                        Toast.makeText(ViewerVideo.this, "No Previous item.", Toast.LENGTH_SHORT).show();
                        position=0;
                    }
                    else
                    {
                        playCurrentVideo();
                    }
                }
                catch (Exception ex)
                {}
            }
        });


        //Interstitial Ads
        if(launchCount>=2)
        {
            interstitialAd=new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_id));
            AdRequest ad_request= new AdRequest.Builder().build();
            interstitialAd.loadAd(ad_request);
        }
        else
        {
            launchCount+=1;
            preferencesEditor.putInt(interstitialCountKey,launchCount);
            // commit writes synchronously, so the new count is stored before the method goes on.
            preferencesEditor.commit();
        }

        //Banner Ads
        boolean isNetConnected = false;
        Context context = getApplicationContext();
        if (context != null)
        {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivityManager != null)
            {
                // Below API 27 the active NetworkInfo decides, with any exception counted as
                // offline. From 27 on, the active network's capabilities decide.
                if(Build.VERSION.SDK_INT<27)
                {
                    try
                    {
                        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                        isNetConnected = networkInfo != null && networkInfo.isConnected();
                    }
                    catch(Exception ex)
                    {
                        isNetConnected=false;
                    }

                }
                else
                {
                    NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                    if (networkCapabilities != null) {
                        // Only Wi-Fi, cellular or Ethernet transports count as connected; other
                        // transports such as Bluetooth leave it false, as does a null capabilities
                        // result.
                        isNetConnected = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
                    }
                }

            }
        }
        if(isNetConnected)
        {
            adView.setVisibility(View.VISIBLE);
            AdRequest ad_request= new AdRequest.Builder().build();
            adView.loadAd(ad_request);

        }
        else
        {
            // With no network the banner is removed from the layout instead of being left empty.
            adView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation goes through onBackPressed, so it gets the same ad display and finish.
        onBackPressed();
        return true;
    }

    private void playCurrentVideo() {

        // Needs 0 <= position < videoList.size(), which both navigation buttons check first.
        // Replacing videoPath and videoFile makes save, share, repost and delete act on the newly
        // shown video.
        videoPath= videoList.get(position).path;
        videoFile=new File(videoPath);

        if (player.isPlaying())
        {
            player.pause();
        }
        // Pausing, setting the new source, then starting switches playback to the new file.
        player.setSource(Uri.fromFile(videoFile));
        player.start();
        return;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // An ad shows only if onCreate loaded one (count at least 2) and loading has finished.
        // Showing it resets the count to 0, so two more launches pass before the next ad is
        // loaded.
        if(interstitialAd!=null&&interstitialAd.isLoaded())
        {
            interstitialAd.show();
            preferencesEditor.putInt(interstitialCountKey,0);
            preferencesEditor.commit();

        }
        finish();
    }

    @Override
    public void a(EasyVideoPlayer player) {
        super.onPause();
        player.f();
    }

    /**
     * This and the other empty overrides below ignore those player callbacks.
     */
    @Override
    public void a(EasyVideoPlayer player, Uri uri) {

    }

    @Override
    public void b(EasyVideoPlayer player) {

    }

    @Override
    public void b(EasyVideoPlayer player, Uri uri) {

    }

    @Override
    public void c(EasyVideoPlayer player) {

    }

    @Override
    public void a(EasyVideoPlayer player, Exception e) {

    }

    @Override
    public void d(EasyVideoPlayer player) {

    }

    @Override
    public void e(EasyVideoPlayer player) {

    }

    @Override
    public void a(int milis) {

    }
}
