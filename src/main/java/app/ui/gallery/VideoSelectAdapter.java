/*
 * Shows video thumbnails loaded with Glide and puts a selection mark on those that appear in the
 * selected list. Both lists are the caller's references, not copies, so changes made elsewhere
 * appear only when the affected rows are bound again. No click listener is set here, and the row
 * layout is the same one VideoAdapter inflates.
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

public class VideoSelectAdapter extends RecyclerView.Adapter<VideoSelectAdapter.VideoSelectHolder>{
    public ArrayList<ImageItem> videos = new ArrayList<>();
    public ArrayList<ImageItem> selected = new ArrayList<>();
    public Context context;

    public VideoSelectAdapter(ArrayList<ImageItem> videos, ArrayList<ImageItem> selected, Context context) {
        this.videos = videos;
        this.selected = selected;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(VideoSelectHolder holder, int position) {
        RequestOptions options = new RequestOptions().override(holder.thumbnail.getWidth(), holder.thumbnail.getHeight()).centerCrop();

        RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().apply(options);
        requestBuilder.load(videos.get(position).path);
        requestBuilder.transition(BitmapTransitionOptions.withCrossFade());
        requestBuilder.into(holder.thumbnail);

        // Membership is tested with List.contains, so it depends on ImageItem's equals and scans
        // the whole selected list for every bound row.
        boolean isSelected = selected.contains(videos.get(position));
        // Both branches set the visibility, because a recycled holder still carries the previous
        // row's mark state.
        holder.selectedMark.setVisibility(isSelected ? View.VISIBLE : View.GONE);

    }
    @Override
    public VideoSelectHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_video,viewGroup,false);
        return new VideoSelectHolder(view);
    }



    @Override
    public int getItemCount() {
        return videos.size();
    }

    public class VideoSelectHolder extends RecyclerView.ViewHolder {
        public ImageView thumbnail, selectedMark;

        public VideoSelectHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.video_thumb);
            // This view id is shared with the image rows' mark, so it must also exist in the
            // row_item_video layout.
            selectedMark = (ImageView) itemView.findViewById(R.id.image_selected);
        }
    }
}
