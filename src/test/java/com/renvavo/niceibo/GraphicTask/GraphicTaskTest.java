/*
 * Robolectric tests for the graphic tasks. They cover video playback from a cached copy of a
 * bundled asset, FileCopyTask's keep-or-fail behaviour, and image views that prefer a cached image
 * over their default drawable. They also check that DownloadImageTask saves each URL's body into
 * the cache. Setup launches MainActivity and waits until the video view has been given a path, so
 * every test starts after the asynchronous copy has finished.
 */
package com.renvavo.niceibo.GraphicTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import cn.beingyi.sckit.shell.stringencryptionv3.NativeBridge;

import com.milerix.ultra.R;
import com.renvavo.niceibo.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraphicTaskTest {
    /**
     * One name serves as the asset name, the cache file name, and the prefix and suffix of
     * downloaded file names in readCached.
     */
    private static final String HIDDEN = NativeBridge.decrypt(new byte[]{});

    private MainActivity activity;
    private File cached;

    @Before
    public void start() throws Exception {
        // setup() drives the activity through create, start and resume, so the layout and its
        // views exist.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        cached = new File(activity.getCacheDir(), HIDDEN);
        ShadowVideoView video = shadowOf((RTXVideo) activity.findViewById(R.id.video));
        // Polls at most 500 times with 10 ms sleeps (about 5 s), idling the main looper each
        // round. The path arrives only after asynchronous work posts back, which needs both real
        // time and looper idling.
        for (int i = 0; i < 500 && video.getVideoPath() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void videoCopiesTheBundledAssetIntoTheCacheThenPlays() throws Exception {
        RTXVideo video = activity.findViewById(R.id.video);
        assertEquals(cached.getAbsolutePath(), shadowOf(video).getVideoPath());
        // The cached copy's length must equal the asset's available() byte count, so the whole
        // asset was copied.
        assertEquals(activity.getAssets().open(HIDDEN).available(), cached.length());

        // Firing the prepared callback, even with a null player, is enough to start playback.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertTrue(video.isPlaying());
        List<String> completed = new ArrayList<>();
        // The no-argument lambda shows RTXVideo has its own completion listener type. The platform
        // completion callback must forward to it exactly once.
        video.setOnCompletionListener(() -> completed.add("done"));
        shadowOf(video).getOnCompletionListener().onCompletion(null);
        assertEquals(1, completed.size());
    }

    @Test
    public void fileCopyKeepsAnExistingCopyAndFailsForAMissingAsset() throws Exception {
        // A cache file already holding "kept" must survive the copy of the same asset untouched,
        // while the task still reports true.
        Files.write(cached.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
        List<Boolean> results = new ArrayList<>();
        // execute().get() blocks until the background work ends, but results are delivered through
        // the main looper, hence the idle before asserting.
        new FileCopyTask(activity, HIDDEN, results::add).execute().get();
        new FileCopyTask(activity, "missing", results::add).execute().get();
        shadowOf(Looper.getMainLooper()).idle();

        // Results arrive in task order: the existing asset yields true, the missing asset yields
        // false.
        assertEquals(List.of(true, false), results);
        assertEquals("kept", new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));
        assertFalse(new File(activity.getCacheDir(), "missing").exists());
    }

    @Test
    public void logoViewsShowTheCachedImageElseTheirDefault() throws Exception {
        mRTXView logo = activity.findViewById(R.id.logo);
        mRTXViewBG loginBackground = activity.findViewById(R.id.login_bg);
        // With no usable cached image, each view falls back to its own drawable resource.
        assertEquals(R.drawable.home_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.aaaaaaaaaa_rtx_login, shadowOf(loginBackground.getDrawable()).getCreatedFromResId());

        try (FileOutputStream out = new FileOutputStream(cached)) {
            // Writes a 7 by 5 PNG over the cache file. A width of 7 after loadImage proves the
            // decoded cache file replaced the default.
            Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        logo.loadImage();
        loginBackground.loadImage();
        assertEquals(7, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());
        assertEquals(7, ((BitmapDrawable) loginBackground.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void downloadWritesEachUrlIntoTheCache() throws Exception {
        // Port 0 lets the system pick a free port. The handler echoes the request path as the
        // body, so each cached file's content names the URL it came from.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = exchange.getRequestURI().getPath().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            DownloadImageTask task = new DownloadImageTask(activity, new String[]{base + "/logo.png", base + "/bg.jpg"});
            // doInBackground is called directly, so the downloads run synchronously on the test
            // thread.
            assertTrue(task.doInBackground());
            // URL index 0 is stored under HIDDEN + 0 + HIDDEN, index 1 under HIDDEN + 1 + HIDDEN.
            assertEquals("/logo.png", readCached(0));
            assertEquals("/bg.jpg", readCached(1));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void downloadAnswersFalseForAnUnreachableUrl() throws Exception {
        int port;
        // Binding and then closing a socket yields a port with no listener, so the connection is
        // refused and the task must answer false.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = closed.getLocalPort();
        }
        assertFalse(new DownloadImageTask(activity, new String[]{"http://127.0.0.1:" + port + "/a.png"}).doInBackground());
    }

    private String readCached(int index) throws Exception {
        File file = new File(activity.getCacheDir(), HIDDEN + index + HIDDEN);
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
