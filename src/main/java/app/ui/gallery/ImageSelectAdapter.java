/*
 * Shows image thumbnails loaded with Glide and puts a selection mark on those that appear in the
 * selected list. Both lists are the caller's own references, not copies, so selection changes made
 * elsewhere appear only when the affected rows are bound again. No click listener is set here, and
 * the row layout is the same one ImageAdapter inflates.
 */
package app.ui.gallery;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import app.model.ImageItem;
import com.jalderen.status.saver.R;

import java.util.ArrayList;

public class ImageSelectAdapter extends RecyclerView.Adapter<ImageSelectAdapter.ImageSelectHolder> {

    public ArrayList<ImageItem> images = new ArrayList<>();
    public ArrayList<ImageItem> selected = new ArrayList<>();
    public Context context;

    public ImageSelectAdapter(ArrayList<ImageItem> images, ArrayList<ImageItem> selected, Context context) {
        this.images = images;
        this.selected = selected;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ImageSelectHolder holder, int position) {
        RequestOptions options = new RequestOptions().override(holder.thumbnail.getWidth(), holder.thumbnail.getHeight()).centerCrop();

        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().apply(options);
        requestBuilder.load(images.get(position).path);
        requestBuilder.transition(BitmapTransitionOptions.withCrossFade());
        requestBuilder.into(holder.thumbnail);

        // Membership is tested with List.contains, so it depends on ImageItem's equals and scans
        // the whole selected list for every bound row.
        boolean isSelected = selected.contains(images.get(position));
        // Both branches set the visibility, because a recycled holder still carries the previous
        // row's mark state.
        holder.selectedMark.setVisibility(isSelected ? View.VISIBLE : View.GONE);

    }
    @Override
    public ImageSelectHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_image,viewGroup,false);
        return new ImageSelectHolder(view);
    }



    @Override
    public int getItemCount() {
        return images.size();
    }

    public class ImageSelectHolder extends RecyclerView.ViewHolder {
        public  ImageView thumbnail, selectedMark;

        public ImageSelectHolder(View itemView) {
            super(itemView);
            thumbnail   = (ImageView) itemView.findViewById(R.id.image_cetagory);
            // The image_selected view in the shared row layout serves as the selection mark.
            selectedMark   = (ImageView) itemView.findViewById(R.id.image_selected);
        }
    }
}
