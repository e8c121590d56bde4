/*
 * Binds video items to thumbnails that Glide loads from each item's path, and attaches a
 * VideoClickListener to each one. It owns the state the listener reads and writes: a
 * SharedPreferences file, its editor, a click counter and an interstitial with the unit id from
 * resources. The file name and key match ImageAdapter's, so both adapters share one persisted
 * counter, which the video listener compares against a lower threshold of 3.
 */
package app.ui.gallery;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import com.google.android.gms.ads.InterstitialAd;

import app.model.ImageItem;
import com.jalderen.status.saver.R;

import java.util.ArrayList;

public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoHolder> {
	
    /**
     * This is only the fallback when the stored key is absent, because the listener reloads it
     * from preferences on every tap.
     */
    public int clickCount = 0;
    public String clickCountKey = "mbig";
    public String prefsName = "mstatusPref";


    public ArrayList<ImageItem> videos = new ArrayList<>();
    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public InterstitialAd interstitialAd;

	
	/**
	 * Keeps the caller's list by reference. getItemCount and the listener's lookups therefore
	 * follow any later changes to that list.
	 */
	public VideoAdapter(ArrayList<ImageItem> images, Context context) {
		this.videos = images;
		this.context = context;
		prefs=context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_id));
	}

	@Override
	public VideoHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_video, parent, false);

		return new VideoHolder(itemView);
	}

	@Override
	public void onBindViewHolder(VideoHolder holder, int position) {
		
		RequestOptions options = new RequestOptions().override(holder.thumbnail.getWidth(), holder.thumbnail.getHeight()).centerCrop();

		RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().apply(options);
		requestBuilder.load(videos.get(position).path);
		requestBuilder.transition(BitmapTransitionOptions.withCrossFade());
		requestBuilder.into(holder.thumbnail);
		
		// A new listener is made per bind and tied to this holder. It looks up the position at
		// click time, so the video it opens is the one the row currently shows.
		holder.thumbnail.setOnClickListener(new VideoClickListener(this, holder));
	}
	
	@Override
	public int getItemCount() {
		return videos.size();
	}

	public class VideoHolder extends RecyclerView.ViewHolder {
    	public  ImageView thumbnail;
		
    	public VideoHolder(View itemView) {
			super(itemView);
			thumbnail	= (ImageView) itemView.findViewById(R.id.video_thumb);
		}
    }

}
