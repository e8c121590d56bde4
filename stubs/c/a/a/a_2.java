// Stand-in for EasyVideoPlayer's callback (obfuscated name): the methods ViewerVideo implements.
package c.a.a;

import android.net.Uri;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;

public interface a_2 {

    void a(EasyVideoPlayer player);

    void a(EasyVideoPlayer player, Uri uri);

    void b(EasyVideoPlayer player);

    void b(EasyVideoPlayer player, Uri uri);

    void c(EasyVideoPlayer player);

    // playback failed
    void a(EasyVideoPlayer player, Exception e);

    void d(EasyVideoPlayer player);

    void e(EasyVideoPlayer player);

    void a(int milis);
}
