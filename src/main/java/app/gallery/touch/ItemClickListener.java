package app.gallery.touch;

import android.view.View;

/**
 * Receives item taps and long presses from a list, with the item's adapter position.
 */
public interface ItemClickListener {
    void onItemClick(View v, int pos);
    void onItemLongClick(View v, int pos);
}
