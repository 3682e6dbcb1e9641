/*
 * Copies one named asset into the cache directory under the same name on a background thread, then
 * reports success to an optional listener on the main thread. If the cache file already exists,
 * the copy is skipped and counted as success. The asset is therefore copied only while no file of
 * that name exists. On an IOException the partial file is deleted and false is reported.
 */
package com.renvavo.niceibo.GraphicTask;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.util.Log;

import cn.beingyi.sckit.shell.stringencryptionv3.NativeBridge;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCopyTask extends AsyncTask<Void, Void, Boolean> {
    private static String TAG = NativeBridge.decrypt(new byte[]{});
    private Context context;
    private String fileName;
    private FileCopyListener listener;

    public FileCopyTask(Context context, String fileName, FileCopyListener listener) {
        this.context = context;
        this.fileName = fileName;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // fileName serves both as the asset path and as the cache file name, so it must be a name
        // that is valid in both places.
        File outputFile = new File(context.getCacheDir(), fileName);
        String tag = NativeBridge.decrypt(new byte[]{});
        if (outputFile.exists()) {
            Log.d(tag, NativeBridge.decrypt(new byte[]{}));
            return true;
        }


        try {
            AssetManager assetManager = context.getAssets();
            try (InputStream inputStream = assetManager.open(fileName);
                 FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                copyFile(inputStream, outputStream);
            }
            return true;
        } catch (IOException e) {
            // a partial copy would pass the exists() check above on every later run
            outputFile.delete();
            Log.e(tag, NativeBridge.decrypt(new byte[]{}) + e.getMessage());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // With a null listener the result is dropped.
        if (listener != null) {
            listener.onFileCopyComplete(result);
        }
    }

    /**
     * Moves the data in 4096-byte chunks, writing only the bytes actually read. It then flushes
     * and closes both streams.
     */
    private void copyFile(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[4096];
        int read;
        while ((read = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, read);
        }
        inputStream.close();
        outputStream.flush();
        outputStream.close();
    }

    // Define interface for the listener
    public interface FileCopyListener {
        void onFileCopyComplete(boolean success);
    }
}
