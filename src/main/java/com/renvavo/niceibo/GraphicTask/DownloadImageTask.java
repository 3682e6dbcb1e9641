/*
 * Downloads every URL in urls, in order, on a background thread into the app cache directory. Each
 * file's name is built from NativeBridge.decrypt strings around the URL's array index. On the main
 * thread, each indexed file is then renamed and the outcome logged. doInBackground and
 * onPostExecute share context and urls, so both phases rebuild the names from the same index i.
 * The whole batch reports a single Boolean.
 */
package com.renvavo.niceibo.GraphicTask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import cn.beingyi.sckit.shell.stringencryptionv3.NativeBridge;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadImageTask extends AsyncTask<Void, Void, Boolean> {
    private static String TAG = NativeBridge.decrypt(new byte[]{});
    private Context context;
    private String[] urls;

    public DownloadImageTask(Context context, String[] urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            // An IOException for any URL ends the loop. Files for earlier indices stay in the
            // cache, later URLs are never fetched, and the result is false.
            for (int i = 0; i < urls.length; i++) {
                String url = urls[i];
                URL downloadUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();

                // Try-with-resources closes the stream first, and finally then disconnects. The
                // disconnect also runs when opening or reading throws.
                try (InputStream inputStream = new BufferedInputStream(connection.getInputStream())) {

                    // The extension is computed but not part of the cached file name
                    getFileExtension(url);
                    File outputFile = new File(context.getCacheDir(), NativeBridge.decrypt(new byte[]{}) + i + NativeBridge.decrypt(new byte[]{}));
                    try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {

                        // read returns -1 only at end of stream. Writing just bytesRead bytes
                        // stops stale buffer bytes from being written, e.g. a 2500-byte image is
                        // written as 1024, 1024 and 452.
                        byte[] data = new byte[1024];
                        int bytesRead;
                        while ((bytesRead = inputStream.read(data)) != -1) {
                            outputStream.write(data, 0, bytesRead);
                        }
                    }
                } finally {
                    connection.disconnect();
                }
            }

            return true;
        } catch (IOException e) {
            Log.e(NativeBridge.decrypt(new byte[]{}), NativeBridge.decrypt(new byte[]{}) + e.getMessage());
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        String TAG = NativeBridge.decrypt(new byte[]{});
        // Renaming runs only when every download succeeded; on false, nothing in the cache is
        // touched here.
        if (result) {
            Log.d(TAG, NativeBridge.decrypt(new byte[]{}));
            for (int i = 0; i < urls.length; i++) {
                String suffix = NativeBridge.decrypt(new byte[]{});
                File file = new File(context.getCacheDir(), NativeBridge.decrypt(new byte[]{}) + i + suffix);
                File newFile = new File(context.getCacheDir(), NativeBridge.decrypt(new byte[]{}) + i + suffix);
                // Any file at the target name is cleared before renameTo, whose handling of an
                // existing target varies by platform.
                if (newFile.exists()) {
                    newFile.delete();
                }
                // A failed rename is logged but does not stop the loop for later indices.
                boolean success = file.renameTo(newFile);
                if (success) {
                    Log.d(TAG, NativeBridge.decrypt(new byte[]{}) + i + NativeBridge.decrypt(new byte[]{}));
                } else {
                    Log.e(TAG, NativeBridge.decrypt(new byte[]{}) + i + NativeBridge.decrypt(new byte[]{}));
                }
            }
        } else {
            Log.e(TAG, NativeBridge.decrypt(new byte[]{}));
        }
    }

    /**
     * Returns the tail of url from the last match of the decrypted separator, or an empty string
     * when there is no match or the match is the last character.
     */
    private String getFileExtension(String url) {
        int dotIndex = url.lastIndexOf(NativeBridge.decrypt(new byte[]{}));
        if (dotIndex != -1 && dotIndex < url.length() - 1) {
            return url.substring(dotIndex);
        }
        return "";
    }

}
