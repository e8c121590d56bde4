/*
 * Handles a tap on a video thumbnail by advancing the persisted click counter or requesting an ad.
 * It shows an interstitial if one has loaded, then opens the video viewer for the tapped item.
 */
package app.ui.gallery;

import android.content.Intent;
import android.view.View;

import app.model.ImageItem;
import com.google.android.gms.ads.AdRequest;
import com.jalderen.status.saver.Ui.Activity.ViewerVideo;

public class VideoClickListener implements View.OnClickListener {

    public final VideoAdapter.VideoHolder holder;
    public final VideoAdapter adapter;

    @Override
    public void onClick(View v) {

        adapter.clickCount = adapter.prefs.getInt(adapter.clickCountKey,adapter.clickCount);
        // The threshold here is 3, against 4 for images on the same stored key. A count of 3
        // reached through image taps therefore already triggers ad requests on video taps.
        if (adapter.clickCount >= 3) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adapter.interstitialAd.loadAd(adRequest);
        }  else {
            adapter.clickCount++;
            adapter.prefsEditor.putInt(adapter.clickCountKey,  adapter.clickCount);
            adapter.prefsEditor.commit();
        }

        // This check comes before the viewer starts, which is the reverse of the image listener's
        // order. Showing the ad resets the stored count to 0.
        if(adapter.interstitialAd != null && adapter.interstitialAd.isLoaded()) {
            adapter.interstitialAd.show();
            adapter.prefsEditor.putInt(adapter.clickCountKey,0);
            adapter.prefsEditor.commit();

        }
        ImageItem mediaPath = adapter.videos.get(holder.getAdapterPosition());

        Intent intent  = new Intent(adapter.context, ViewerVideo.class);
        intent.putExtra("VideoPath",mediaPath.path);
        intent.putExtra("from","simple");
        intent.putExtra("position",holder.getAdapterPosition());



        adapter.context.startActivity(intent);
    }

    public VideoClickListener(VideoAdapter adapter, VideoAdapter.VideoHolder holder) {
        this.adapter = adapter;
        this.holder= holder;
    }
}
