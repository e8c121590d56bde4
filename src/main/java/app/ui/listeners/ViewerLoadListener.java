package app.ui.listeners;

import android.view.View;

import c.c.a.n.a_2;
import c.c.a.n.n.r;
import c.c.a.r.d_2;
import c.c.a.r.h.h;

import com.jalderen.status.saver.Ui.Activity.CetagoryViewer;

/**
 * Hides the viewer's progress bar when a Glide load ends, whether it failed or succeeded.
 */
public class ViewerLoadListener implements d_2 {
    public final CetagoryViewer viewer;

    public ViewerLoadListener(CetagoryViewer viewer){
        this.viewer=viewer;
    }

    @Override
    public boolean a(r glideException, Object model, h target, boolean isFirstResource) {
        viewer.progressBar.setVisibility(View.GONE);
        // Returning false leaves Glide's own failure and result handling in place.
        return false;
    }

    @Override
    public boolean a(Object resource, Object model, h target, a_2 dataSource, boolean isFirstResource) {
        viewer.progressBar.setVisibility(View.GONE);
        return false;
    }


}
