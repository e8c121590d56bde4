package app.gallery.touch;

import android.view.View;

/**
 * Receives item taps and long presses from a list. pos is -1 when the touched view has no view
 * holder.
 */
public interface ItemClickListener {
    void onItemClick(View v, int pos);
    void onItemLongClick(View v, int pos);
}
