/*
 * An ImageView background that, when constructed, loads the first existing of two
 * NativeBridge.decrypt-named cache files as a bitmap. If neither exists, or loading throws, it
 * shows the aaaaaaaaaa_rtx_login drawable. Calling the public loadImage again re-runs the same
 * lookup against the current cache contents.
 */
package com.renvavo.niceibo.GraphicTask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.beingyi.sckit.shell.stringencryptionv3.NativeBridge;

import com.milerix.ultra.R;

import java.io.File;

public class mRTXViewBG extends ImageView {
    /**
     * Always refers to this view itself; every constructor assigns it before init.
     */
    private ImageView mImageView;
    public Context mContext;
    public mRTXViewBG(Context context) {
        super(context);
        mContext=context;
        mImageView=this;
        init(context);
    }

    public mRTXViewBG(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext=context;
        mImageView=this;
        init(context);
    }

    public mRTXViewBG(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        mImageView=this;
        init(context);
    }

    private void init(Context context) {
        loadImage();
    }

    public  void loadImage() {
        try {
            File oldFile=new File(mContext.getCacheDir(), NativeBridge.decrypt(new byte[]{}));
            File DFile = new File(mContext.getCacheDir(), NativeBridge.decrypt(new byte[]{}));
            // oldFile takes priority, so DFile is read only when oldFile is absent.
            if(oldFile.exists()) {
                // BitmapFactory returns null for an undecodable file, leaving the view blank
                // rather than showing the drawable.
                Bitmap myBitmap = BitmapFactory.decodeFile(String.valueOf(oldFile));
                mImageView.setImageBitmap(myBitmap);
            }else if(DFile.exists()) {
                Bitmap myBitmap = BitmapFactory.decodeFile(String.valueOf(DFile));
                mImageView.setImageBitmap(myBitmap);
            }else {
                mImageView.setImageResource(R.drawable.aaaaaaaaaa_rtx_login);
            }
        }catch (Exception e){
            // Any exception during the lookup falls back to the same drawable as the no-file
            // branch.
            mImageView.setImageResource(R.drawable.aaaaaaaaaa_rtx_login);
        }
    }
}
