/*
 * A VideoView that, from every constructor, starts a FileCopyTask to put a video asset in the
 * cache. Once that copy succeeds, the view plays the cached file automatically without playback
 * controls. The end of playback is forwarded through this class's own OnCompletionListener
 * interface, which is separate from MediaPlayer's. The completionListener field is set by the
 * overload below and read by the MediaPlayer callback registered in setDefaultVideo.
 */
package com.renvavo.niceibo.GraphicTask;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import cn.beingyi.sckit.shell.stringencryptionv3.NativeBridge;

import java.io.File;

public class RTXVideo extends VideoView {
   
    private OnCompletionListener completionListener;

    public RTXVideo(Context context) {
        super(context);
        copyfile(context);
    }

    public RTXVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        copyfile(context);
    }

    public RTXVideo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        copyfile(context);
    }

    public RTXVideo(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        copyfile(context);
    }

    public void copyfile(Context context){
        // The listener runs from onPostExecute on the main thread, so it may touch this view. A
        // failed copy leaves the view with no video source.
        FileCopyTask fileCopyTask = new FileCopyTask(context, NativeBridge.decrypt(new byte[]{}), new FileCopyTask.FileCopyListener() {
            @Override
            public void onFileCopyComplete(boolean success) {
                if (success) {
                    setDefaultVideo(context);
                }
            }
        });
        fileCopyTask.execute();
    }

    private void setDefaultVideo(Context context) {
        File videoFile = new File(context.getCacheDir(), NativeBridge.decrypt(new byte[]{}));
        String videoPath = videoFile.getAbsolutePath();
        setVideoPath(videoPath);
        setMediaController(null);
        // Playback starts as soon as the player is prepared, so callers never need to call
        // start().
        setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                start();
            }
        });
        // The argument is a MediaPlayer.OnCompletionListener, so this call goes to VideoView's
        // method, not to the overload below that takes this class's interface.
        setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (completionListener != null) {
                    completionListener.onCompletion();
                }
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Replaces VideoView's measured size with the full sizes from the specs. A 1080x1920 spec
        // yields 1080x1920 even for a 16:9 video, which is stretched to fill the view.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * Only stores the listener; it is called each time playback of the cached video completes.
     */
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.completionListener = listener;
    }

    public interface OnCompletionListener {
        void onCompletion();
    }

}
