package app.ui.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import c.c.a.i;

import app.model.ImageItem;
import com.jalderen.status.saver.R;

import java.util.ArrayList;

/**
 * Video grid for picking items; the mark shows when the item is in the shared selected list.
 */
public class VideoSelectAdapter extends RecyclerView.d_2<VideoSelectAdapter.VideoSelectHolder>{
    public ArrayList<ImageItem> videos = new ArrayList<>();
    public ArrayList<ImageItem> selected = new ArrayList<>();
    public Context context;

    public VideoSelectAdapter(ArrayList<ImageItem> videos, ArrayList<ImageItem> selected, Context context) {
        this.videos = videos;
        // Held by reference; changes from outside show once rows are rebound.
        this.selected = selected;
        this.context = context;
    }

    @Override
    public void a(VideoSelectHolder holder, int position) {
        // The size is 0 by 0 when bound before layout.
        c.c.a.r.e options = new c.c.a.r.e().a(holder.thumbnail.getWidth(), holder.thumbnail.getHeight()).b();

        i requestBuilder = c.c.a.b_2.b(context).b().a(options);
        requestBuilder.a(videos.get(position).path);
        requestBuilder.a(c.c.a.n.p.c.g.b());
        requestBuilder.a(holder.thumbnail);

        // Selection is checked with contains, so it relies on ImageItem equality.
        boolean isSelected = selected.contains(videos.get(position));
        // Set on every bind so a recycled row never keeps the previous item's mark.
        holder.selectedMark.setVisibility(isSelected ? View.VISIBLE : View.GONE);

    }
    @Override
    public VideoSelectHolder a(ViewGroup viewGroup, int i) {
        // The video row layout must also contain image_selected for the mark.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_item_video,viewGroup,false);
        return new VideoSelectHolder(view);
    }



    @Override
    public int a() {
        return videos.size();
    }

    public class VideoSelectHolder extends RecyclerView.y {
        public ImageView thumbnail, selectedMark;

        public VideoSelectHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.video_thumb);
            selectedMark = (ImageView) itemView.findViewById(R.id.image_selected);
        }
    }
}
