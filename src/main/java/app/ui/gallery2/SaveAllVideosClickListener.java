/*
 * Saves every video or GIF file from the status folder through StatusSaver once the video
 * fragment's adapter reports items, then shows a single toast with the outcome.
 */
package app.ui.gallery2;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import app.util.StatusSaver;

import java.io.File;

public class SaveAllVideosClickListener implements View.OnClickListener {

    public final StatusVideosFragment fragment;

    public SaveAllVideosClickListener(StatusVideosFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/");
            File[] files = file.listFiles();
            // A null files array throws here, and the outer catch shows the
            // generic message.
            if(fragment.adapter != null && fragment.adapter.getItemCount()!=0){
                // With no adapter, or with zero items, nothing is saved and the no-status toast
                // shows. Otherwise the loop walks the folder listing, not the adapter's items.
                String message = "All statuses successfully Saved.";
                for (int i=0;i<files.length;i++){
                    try {
                        File statusFile = files[i];
                        // Extensions are matched case sensitively, so clip.MP4 is skipped, and
                        // .gif files count as videos here.
                        if (statusFile.getName().endsWith(".mp4") || statusFile.getName().endsWith(".mkv") || statusFile.getName().endsWith(".avi") || statusFile.getName().endsWith(".gif")) {
                            fragment.activity.getApplicationContext();
                            StatusSaver.save(statusFile, fragment.getActivity());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // A failing file is skipped: the others are still saved, and the failure
                        // is told at the end.
                        message = "Some thing went wrong.";
                    }
                }
                // Exactly one toast is shown for each press, however many files were saved or
                // failed.
                Toast.makeText(fragment.activity, message, Toast.LENGTH_SHORT).show();
            }else{
                Toast.makeText(fragment.activity, "No Status available to Save...", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e2) {
            Toast.makeText(fragment.activity, "Some thing went wrong.", Toast.LENGTH_SHORT).show();
        }
    }

}
