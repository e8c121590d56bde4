/*
 * Turns raw touches on a RecyclerView into item taps and long presses for an ItemClickListener,
 * each reported with the child's adapter position. A GestureDetector classifies the gesture. Taps
 * are reported from onInterceptTouchEvent when the detector accepts the event, and long presses
 * from the detector's own callback. Interception is never claimed, so scrolling and child views
 * keep receiving every event.
 */
package app.gallery.touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {

    public ItemClickListener listener;
    public GestureDetector gestureDetector;

    public RecyclerItemTouchListener(Context context, final RecyclerView recyclerView, final ItemClickListener listener) {
        this.listener = listener;
        // The long-press callback uses the constructor's listener parameter, so later changes to
        // the public listener field affect taps only.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report the up event that ends
                // a tap, which is the signal onInterceptTouchEvent acts on.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (child != null && listener != null) {
                    RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(child);
                    int pos = holder != null ? holder.getAdapterPosition() : RecyclerView.NO_POSITION;
                    if (pos != RecyclerView.NO_POSITION) {
                        listener.onItemLongClick(child, pos);
                    }
                }
            }
        });
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector is fed only events that land on a child while a listener is set, so a press
        // that starts in a gap between items is never classified.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // A child with no adapter position (the list is being reloaded) is no item to report.
            RecyclerView.ViewHolder holder = rv.getChildViewHolder(child);
            int pos = holder != null ? holder.getAdapterPosition() : RecyclerView.NO_POSITION;
            if (pos != RecyclerView.NO_POSITION) {
                listener.onItemClick(child, pos);
            }
        }
        // Always false, so RecyclerView never hands the gesture to onTouchEvent and goes on
        // scrolling as usual.
        return false;
    }

}
