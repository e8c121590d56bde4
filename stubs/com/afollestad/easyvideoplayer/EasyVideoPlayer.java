// Stand-in for EasyVideoPlayer: a view that hands playback to Android's VideoView.
package com.afollestad.easyvideoplayer;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import c.a.a.a_2;

public class EasyVideoPlayer extends FrameLayout {

    public final VideoView videoView;
    public a_2 callback;

    public EasyVideoPlayer(Context context) {
        this(context, null);
    }

    public EasyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // the player's own controls: play, pause and seek
        videoView.setMediaController(new MediaController(context));
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (callback == null) {
                    return false; // VideoView reports it itself
                }
                callback.a(EasyVideoPlayer.this, new Exception("Cannot play video (error " + what + ", " + extra + ")"));
                return true;
            }
        });
    }

    public void setCallback(a_2 callback) {
        this.callback = callback;
    }

    public void setSource(Uri source) {
        videoView.setVideoURI(source);
    }

    public boolean isPlaying() {
        return videoView.isPlaying();
    }

    public void start() {
        videoView.start();
    }

    public void pause() {
        videoView.pause();
    }

    // stop: ends playback and releases the media player
    public void f() {
        videoView.stopPlayback();
    }
}
