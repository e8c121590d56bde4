/*
 * Shows one image file in a zoomable PhotoView, with floating buttons to save it, set it as
 * wallpaper or another target, share it, send it to one fixed package, delete it, and step to the
 * next or previous image. The "from" extra picks the list to browse. "simple" copies
 * StatusImagesFragment.statusImages and hides delete; any other value copies
 * ImagesFragment.imageFiles and hides save. position indexes that copy. loadCurrentImage refreshes
 * imagePath, imageFile and the view, so every button acts on whichever image is currently shown. A
 * banner ad loads only when a network is present.
 */
package com.jalderen.status.saver.Ui.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import app.model.ImageItem;
import app.ui.gallery2.ImagesFragment;
import app.ui.gallery2.StatusImagesFragment;
import app.util.StatusSaver;

import com.bumptech.glide.Glide;
import com.jalderen.status.saver.R;
import com.github.chrisbanes.photoview.PhotoView;
import com.github.clans.fab.FloatingActionButton;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

public class ViewerImage extends AppCompatActivity {

    public File imageFile;
    public ArrayList<ImageItem> imageList = new ArrayList<>();
    public String imagePath, from;
    /**
     * Index into imageList. It starts from the "position" extra and is kept within 0 to size-1 by
     * the step buttons.
     */
    public int position = 0;
    public PhotoView photoView;

    public AdView adView;

    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        finish();
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewer_image);

        getSupportActionBar().setTitle("Image Viewer");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        adView = (AdView) findViewById(R.id.adView);

        photoView = (PhotoView) findViewById(R.id.imagePhoto);

        Intent intent = getIntent();

        imagePath = intent.getStringExtra("ImagePath");
        from = intent.getStringExtra("from");

        // Falls back to 0 when the caller sends no position. The first image shown still comes
        // from ImagePath, so the caller must pass a path and a position that match.
        position = intent.getIntExtra("position", position);

        imageFile = new File(imagePath);
        Glide.with(getApplicationContext())
                .load(imagePath)
                .into(photoView);


        FloatingActionButton fabSave = (FloatingActionButton) findViewById(R.id.fab_save);
        final FloatingActionButton fabWall = (FloatingActionButton) findViewById(R.id.fab_wall);
        FloatingActionButton fabRep = (FloatingActionButton) findViewById(R.id.fab_rep);
        FloatingActionButton fabDel = (FloatingActionButton) findViewById(R.id.fab_del);
        FloatingActionButton fabShare = (FloatingActionButton) findViewById(R.id.fab_share);
        FloatingActionButton forword = (FloatingActionButton) findViewById(R.id.move_forward);
        FloatingActionButton back = (FloatingActionButton) findViewById(R.id.move_backward);

        // The caller must supply the "from" extra, because a missing one leaves null for equals to
        // be called on.
        if (from.equals("simple")) {
            fabDel.setVisibility(View.GONE);
            imageList.clear();
            // This copies the static list as it is now, so later changes to the fragment's list do
            // not reach this screen.
            imageList.addAll(StatusImagesFragment.statusImages);
        } else {
            fabSave.setVisibility(View.GONE);
            fabDel.setVisibility(View.VISIBLE);

            imageList.clear();
            imageList.addAll(ImagesFragment.imageFiles);
        }
        fabSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Uses imagePath, which loadCurrentImage updates, so the save applies to the
                    // image currently shown, not the one first opened.
                    StatusSaver.save(new File(imagePath), ViewerImage.this.getApplicationContext());
                    Toast.makeText(ViewerImage.this.getApplicationContext(), "Image Saved to Gallery", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("GridView", "onClick: Error: " + e.getMessage());
                    Toast.makeText(ViewerImage.this, "Some thing went wrong.", Toast.LENGTH_SHORT).show();
                }
            }
        });
        fabShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (Build.VERSION.SDK_INT >= 24) {
                        Uri photoURI = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", imageFile);
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
                        startActivity(Intent.createChooser(shareIntent, "Share Image "));
                    } else {
                        Uri imageUri = Uri.parse("file://" + imageFile.getAbsolutePath());
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpeg");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        startActivity(Intent.createChooser(shareIntent, "Share Image "));
                    }
                } catch (Exception e) {
                    // Any failure, such as a file outside the provider's configured paths, only
                    // shows the exception text.
                    Toast.makeText(ViewerImage.this, "" + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        });
        fabWall.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                Intent intent;
                Uri photoUri;
                if (Build.VERSION.SDK_INT >= 24) {
                    photoUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", imageFile);
                    // ATTACH_DATA is the standard "set as" action. Both branches use it, and only
                    // the URI scheme differs.
                    intent = new Intent("android.intent.action.ATTACH_DATA");
                } else {
                    photoUri = Uri.parse("file://" + imageFile.getAbsolutePath());
                    intent = new Intent("android.intent.action.ATTACH_DATA");
                }
                intent.setDataAndType(photoUri, "image/*");
                intent.putExtra("mimeType", "image/*");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(intent, "Set as: "));
            }
        });
        fabRep.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= 24) {
                    Uri photoUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".provider", imageFile);
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/*");
                        shareIntent.setPackage("com.whatsapp");
                        shareIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        ViewerImage.this.startActivity(shareIntent);
                        return;
                    } catch (ActivityNotFoundException e) {
                        Toast.makeText(getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                Uri imageUri = Uri.parse("file://" + imageFile.getAbsolutePath());
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/*");
                    shareIntent.setPackage("com.whatsapp");
                    shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    startActivity(shareIntent);
                } catch (ActivityNotFoundException e2) {
                    Toast.makeText(getApplicationContext(), "WhatsApp Not Found on this Phone :(", Toast.LENGTH_SHORT).show();
                }
            }
        });
        fabDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A missing file makes the tap do nothing. After a successful delete, RESULT_OK
                // tells the caller to refresh, a media-scan broadcast updates the gallery for that
                // path, and the screen closes.
                if (imageFile.exists()) {
                    if (!imageFile.delete()) {
                        Toast.makeText(ViewerImage.this, "Some thing went wrong.", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Intent returnIntent = new Intent();
                    setResult(Activity.RESULT_OK, returnIntent);

                    // The scanned path is rebuilt from the fixed folder name plus the file's name,
                    // not from imageFile's own directory.
                    String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/BTechStatuses/";

                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(Uri.fromFile(new File(rootPath + imageFile.getName())));
                    sendBroadcast(intent);
                    finish();
                }
            }
        });
        forword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Advances first and undoes the step if it goes past the end. With 5 images
                    // and position 4, the new value 5 exceeds 4, so a toast shows and position
                    // returns to 4.
                    position++;

                    if (position > imageList.size() - 1) {
                        Toast.makeText(ViewerImage.this, "No Next Image.", Toast.LENGTH_SHORT).show();
                        position--;
                    } else {
                        loadCurrentImage(ViewerImage.this);
                    }
                } catch (Exception e) {

                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // With position 0, the new value -1 is below 0, so a toast shows and position
                    // is reset to 0, leaving the current image on screen.
                    position--;
                    if (position < 0) {
                        Toast.makeText(ViewerImage.this, "No Previous item.", Toast.LENGTH_SHORT).show();
                        position = 0;
                    } else {
                        loadCurrentImage(ViewerImage.this);
                    }
                } catch (Exception e) {

                }
            }
        });

        // This is the same network test as on the main screen: any cellular, Wi-Fi or Ethernet
        // transport counts.
        boolean haveConnectedWifi = false;
        Context ctxt = getApplicationContext();
        if (ctxt != null) {
            final ConnectivityManager cm = (ConnectivityManager) ctxt.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (cm != null) {
                if (Build.VERSION.SDK_INT > 26) {
                    final NetworkCapabilities nC = cm.getNetworkCapabilities(cm.getActiveNetwork());
                    if (nC != null && (nC.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || nC.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || nC.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)))
                        haveConnectedWifi = true;
                } else {
                    try {
                        final NetworkInfo ni = cm.getActiveNetworkInfo();
                        if (ni != null && ni.isConnected())
                            haveConnectedWifi = true;
                    } catch (Exception e) {
                        // It's ok
                    }
                }
            }
        }

        if (haveConnectedWifi) {
            // Unlike the main screen, this AdView comes from the layout, so it is only shown or
            // hidden here, and an ad is requested only when connected.
            adView.setVisibility(View.VISIBLE);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }
    }


    /**
     * Reads the entry at the current position and replaces imagePath and imageFile together, so
     * save, share, set-as, send and delete all follow the new image. Callers keep position within
     * range before calling; an index outside the list throws.
     */
    public static void loadCurrentImage(ViewerImage viewerImage) {
        viewerImage.imagePath = viewerImage.imageList.get(viewerImage.position).path;
        viewerImage.imageFile = new File(viewerImage.imagePath);
        Glide.with(viewerImage.getApplicationContext())
                .load(viewerImage.imagePath)
                .into(viewerImage.photoView);
    }

    @Override
    public void onBackPressed() {
        // Calls finish after the default back handling.
        super.onBackPressed();
        finish();
    }
}
