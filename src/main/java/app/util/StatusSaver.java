package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a status file into the app's own folder under its own name and asks the media scanner to
 * pick up the copy.
 */
public class StatusSaver {

    public static void save(File file, Context context) throws IOException {
        File folder = new File(Environment.getExternalStorageDirectory(), "BTechStatuses");
        // The result of mkdirs is not checked. If the folder is still missing, the
        // FileOutputStream below throws an IOException.
        if (!folder.isDirectory()) {
            folder.mkdirs();
        }
        // A file with the same name is overwritten, because FileOutputStream truncates it.
        File copy = new File(folder, file.getName());
        try (InputStream in = new FileInputStream(file); OutputStream out = new FileOutputStream(copy)) {
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
        }
        // The scan is requested only after both streams are closed. A failed copy throws before
        // this point, so no scan is requested for it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(copy));
        context.sendBroadcast(intent);
    }
}
