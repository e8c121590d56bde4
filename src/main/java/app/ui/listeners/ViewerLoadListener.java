/*
 * Hides the viewer's progress bar once a Glide request finishes, whether it fails or succeeds.
 */
package app.ui.listeners;

import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import com.jalderen.status.saver.Ui.Activity.CetagoryViewer;

public class ViewerLoadListener implements RequestListener {
    public final CetagoryViewer viewer;

    public ViewerLoadListener(CetagoryViewer viewer){
        this.viewer=viewer;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        viewer.progressBar.setVisibility(View.GONE);
        // Returning false lets Glide carry on with its usual failure handling on the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        viewer.progressBar.setVisibility(View.GONE);
        // Returning false here too, so Glide sets the loaded resource on the target itself.
        return false;
    }


}
