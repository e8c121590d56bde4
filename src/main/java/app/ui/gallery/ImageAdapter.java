/*
 * Binds a list of image items to thumbnails loaded through Glide and attaches an
 * ImageClickListener to each one. The adapter also owns the state that listener reads and writes
 * through its public fields: a private SharedPreferences file, its editor, a click counter and an
 * interstitial ad whose unit id comes from resources. VideoAdapter uses the same preferences file
 * name and key, so image taps and video taps advance one shared persisted counter.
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

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageHolder>{
	
    /**
     * This is only the fallback when the stored key is absent, because the listener reloads it
     * from preferences on every tap.
     */
    public int clickCount = 0;
    public String clickCountKey = "mbig";
    public String prefsName = "mstatusPref";
    public ArrayList<ImageItem> images = new ArrayList<>();
    public Context context;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public InterstitialAd interstitialAd;

	
	public ImageAdapter(ArrayList<ImageItem> images,Context context) {
		this.images = images;
		this.context = context;
		prefs=context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_id));
	}

	@Override
	public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_image, parent, false);

		return new ImageHolder(itemView);
	}

	@Override
	public void onBindViewHolder(ImageHolder holder, int position) {
		
		RequestOptions options = new RequestOptions().override(holder.thumbnail.getWidth(), holder.thumbnail.getHeight()).centerCrop();

		RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().apply(options);
		requestBuilder.load(images.get(position).path);
		requestBuilder.transition(BitmapTransitionOptions.withCrossFade());
		requestBuilder.into(holder.thumbnail);
		
		// A new listener is made on each bind and tied to this holder. It reads the holder's
		// position when clicked, so it opens the item the row currently shows.
		holder.thumbnail.setOnClickListener(new ImageClickListener(this, holder));
	}
	
	@Override
	public int getItemCount() {
		return images.size();
	}
	
	public class ImageHolder extends RecyclerView.ViewHolder {
    	public  ImageView thumbnail;
		
    	public ImageHolder(View itemView) {
			super(itemView);
			thumbnail	= (ImageView) itemView.findViewById(R.id.image_cetagory);
		}
    }

}
