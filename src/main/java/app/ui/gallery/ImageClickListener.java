/*
 * Handles a tap on an image thumbnail by advancing the persisted click counter or requesting an
 * ad, then opening the image viewer for the tapped item. The interstitial is shown only after the
 * viewer has been started.
 */
package app.ui.gallery;

import android.content.Intent;
import android.view.View;

import app.model.ImageItem;
import com.google.android.gms.ads.AdRequest;
import com.jalderen.status.saver.Ui.Activity.ViewerImage;

public class ImageClickListener implements View.OnClickListener {

    public final ImageAdapter.ImageHolder holder;
    public final ImageAdapter adapter;

    @Override
    public void onClick(View v) {
    	 adapter.clickCount = adapter.prefs.getInt(adapter.clickCountKey,adapter.clickCount);
         // Below 4, the stored count is incremented and committed; at 4 or more, an ad load is
         // requested instead. For example, stored values 0, 1, 2 and 3 become 1, 2, 3 and 4 over
         // four taps, and the fifth tap requests an ad.
         if (adapter.clickCount >= 4) {
             AdRequest adRequest = new AdRequest.Builder().build();
             adapter.interstitialAd.loadAd(adRequest);
         }  else {
             adapter.clickCount++;
             adapter.prefsEditor.putInt(adapter.clickCountKey,  adapter.clickCount);
             adapter.prefsEditor.commit();
         }
        ImageItem mediaPath = adapter.images.get(holder.getAdapterPosition());

        Intent intent  = new Intent(adapter.context, ViewerImage.class);
        intent.putExtra("ImagePath",mediaPath.path);
        intent.putExtra("from","simple");
        intent.putExtra("position",holder.getAdapterPosition());


        adapter.context.startActivity(intent);
        
        // Showing the ad resets only the stored count to 0. The in-memory clickCount keeps its
        // value until the next tap reads the stored count again.
        if(adapter.interstitialAd != null && adapter.interstitialAd.isLoaded()) {
            adapter.interstitialAd.show();
            adapter.prefsEditor.putInt(adapter.clickCountKey,0);
            adapter.prefsEditor.commit();

        }
    }

    public ImageClickListener(ImageAdapter adapter, ImageAdapter.ImageHolder holder) {
        this.adapter = adapter;
        this.holder= holder;
    }
}
