/*
 * Gives every RecyclerView item left, right and bottom insets of spacing pixels and no top inset.
 * Vertically adjacent items therefore sit one spacing apart, while side-by-side items are two
 * spacings apart.
 */
package app.ui.decor;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpacingDecoration extends RecyclerView.ItemDecoration {

    public int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }
@Override
public void getItemOffsets(Rect outRect, View itemView, RecyclerView parent, RecyclerView.State state) {
	super.getItemOffsets(outRect, itemView, parent, state);
	// Clears whatever the base call set, so only the values assigned below apply.
	outRect.set(0, 0, 0, 0);
	
	outRect.left = spacing;
	outRect.right = spacing;
	outRect.bottom = spacing;
	
	// Looks up the item's holder position; the offsets do not depend on it.
	RecyclerView.ViewHolder holder = parent.getChildViewHolder(itemView);
	if (holder != null) {
		holder.getLayoutPosition();
	}
	outRect.top = 0;
}
}
