/*
 * Drives the main screen's download, extraction, play and back paths under Robolectric. Background
 * AsyncTask work goes to a PausedExecutorService, so each test chooses when the download runs, and
 * main-thread time is advanced by hand on the ShadowLooper. Setting the system proxy properties
 * sends the app's HTTP request to a local HttpServer that serves fixed random bytes. The result is
 * checked at a fixed game path under external storage. tearDown must clear those JVM-wide
 * properties and stop the server after every test.
 */
package super_.saiyanUltimate.tenkaichiFighting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.ppsspp.ppsspp.PpssppActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * The bytes are filled from a seeded Random in setUp, so every run serves the same 5000 bytes.
     * They serve as both the response body and the expected file contents.
     */
    private final byte[] game = new byte[5000];
    private final PausedExecutorService background = new PausedExecutorService();
    private final ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
    private HttpServer server;
    /**
     * The number of bytes the server sends. Equal to game.length gives a complete response, and
     * any smaller value cuts the response short.
     */
    private int served = game.length;

    @Before
    public void setUp() throws IOException {
        // A device has <external storage>/Android/obb; the app makes its own folder under it.
        new File(Environment.getExternalStorageDirectory(), "Android/obb").mkdirs();
        // AsyncTask work now waits in background until a test calls runAll.
        ShadowPausedAsyncTask.overrideExecutor(background);

        // The app's request goes through a proxy: this local server, which answers with the test's bytes,
        // or drops the connection after the first `served` of them, sent without a length.
        new Random(7).nextBytes(game);
        // Port 0 lets the system pick a free port, which is read back for the proxy setting.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // A length of 0 makes HttpServer use chunked encoding with no declared length, so a
            // cut response cannot be spotted from its headers. A full response declares all 5000
            // bytes.
            exchange.sendResponseHeaders(200, served == game.length ? game.length : 0);
            OutputStream body = exchange.getResponseBody();
            body.write(game, 0, served);
            body.flush();
            // Throwing instead of closing means the chunked body never gets its closing chunk, so
            // the client's read does not end normally.
            if (served < game.length) throw new IOException("dropped");
            body.close();
        });
        server.start();
        // Plain http URLs go through this proxy. The "/" context answers any path, so whichever
        // URL the app asks for gets these bytes.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    @After
    public void tearDown() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

    @Test
    public void opensOnTheDownloadOrOnPlay() throws IOException {
        Activity_Main fresh = Robolectric.buildActivity(Activity_Main.class).setup().get();
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.layout_download_bar).getVisibility());
        assertEquals(View.GONE, fresh.findViewById(R.id.layout_play).getVisibility());

        // The file is written before the second activity is built, so its setup finds the game.
        placeGame();
        Activity_Main ready = Robolectric.buildActivity(Activity_Main.class).setup().get();
        assertEquals(View.GONE, ready.findViewById(R.id.layout_download_bar).getVisibility());
        assertEquals(View.VISIBLE, ready.findViewById(R.id.layout_play).getVisibility());
    }

    @Test
    public void downloadWaitsForThePermissionThenWritesTheGameOnce() throws IOException {
        Activity_Main main = clickDownloadAndGrant();
        assertEquals(View.GONE, main.findViewById(R.id.ads_native_0).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.download_file).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_progress_download).getVisibility());
        LinearLayout banner = main.findViewById(R.id.admob_banner);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof AdView);
        // After the grant, the warning text is no longer the download_warning string.
        assertNotEquals(main.getString(R.string.download_warning),
                ((TextView) main.findViewById(R.id.txt_warning)).getText().toString());

        main.findViewById(R.id.download_file).performClick();
        mainLooper.idleFor(Duration.ofMillis(500));
        // runAll returns how many tasks ran. Exactly one means this click queued a single
        // background task, while the click made before the grant queued none.
        assertEquals(1, background.runAll());

        TextView status = main.findViewById(R.id.txtx_download_status);
        ProgressBar bar = main.findViewById(R.id.h_progressbar);
        // Runs a single main-thread task so a download progress text can be caught mid-way. The
        // regex pulls out the percent so it can be compared with the bar.
        mainLooper.runOneTask();
        Matcher progress = Pattern.compile("Download Progress: (\\d+)%").matcher(status.getText());
        assertTrue(status.getText().toString(), progress.matches());
        assertEquals(Integer.parseInt(progress.group(1)), bar.getProgress());

        // Running everything left lets the file be fully written. It must equal the served bytes
        // exactly.
        mainLooper.idle();
        assertArrayEquals(game, Files.readAllBytes(gameFile().toPath()));
        assertEquals("Extraction Progress: 0%", status.getText().toString());
    }

    @Test
    public void aDroppedDownloadLeavesNoGameAndNoPlay() {
        // 2500 of the 5000 bytes are sent, and then the connection is cut.
        served = game.length / 2;
        Activity_Main main = clickDownloadAndGrant();
        background.runAll();
        // 101 × 400 ms = 40.4 s, one step more than the 100 steps of 400 ms that take extraction
        // from 0% to 100% in the test below.
        mainLooper.idleFor(Duration.ofMillis(101 * 400));
        assertFalse(gameFile().exists());
        assertEquals(View.GONE, main.findViewById(R.id.layout_play).getVisibility());
    }

    @Test
    public void extractionRunsToTheEndThenShowsPlay() {
        Activity_Main main = clickDownloadAndGrant();
        background.runAll();
        mainLooper.idle();
        TextView status = main.findViewById(R.id.txtx_download_status);
        ProgressBar bar = main.findViewById(R.id.h_progressbar);

        // 50 × 400 ms = 20 s takes extraction to 50%, which works out to 400 ms per percent.
        mainLooper.idleFor(Duration.ofMillis(50 * 400));
        assertEquals("Extraction File: 50%", status.getText().toString());
        assertEquals(50, bar.getProgress());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_download_bar).getVisibility());

        // Another 20 s reaches 100%, and by then the download bar and banner are hidden and Play
        // is shown.
        mainLooper.idleFor(Duration.ofMillis(50 * 400));
        assertEquals("Extraction File: 100%", status.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.layout_download_bar).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.admob_banner).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout_play).getVisibility());
    }

    @Test
    public void playHandsTheGameToTheEmulator() throws IOException {
        placeGame();
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        main.findViewById(R.id.btn_start_game).performClick();

        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(PpssppActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.fromFile(gameFile()), started.getData());
        assertTrue(main.isFinishing());
    }

    @Test
    public void backDeletesOnlyAnUnfinishedDownload() throws IOException {
        // This activity is built before any game file exists, so it stays in its download state
        // when the file appears afterwards.
        Activity_Main downloading = Robolectric.buildActivity(Activity_Main.class).setup().get();
        placeGame();
        downloading.onBackPressed();
        assertFalse(gameFile().exists());

        placeGame();
        // Built after the file exists, this activity opens on Play, and back must keep the file.
        Activity_Main finished = Robolectric.buildActivity(Activity_Main.class).setup().get();
        finished.onBackPressed();
        assertTrue(gameFile().exists());
    }

    /**
     * Robolectric grants no permission by default, so the first click must queue no background
     * work and leave the download button visible. After the grant, 100 ms of main-looper time
     * passes before callers inspect the screen.
     */
    private Activity_Main clickDownloadAndGrant() {
        Activity_Main main = Robolectric.buildActivity(Activity_Main.class).setup().get();
        main.findViewById(R.id.download_file).performClick();
        mainLooper.idleFor(Duration.ofMillis(500));
        assertFalse(background.hasQueuedTasks());
        assertEquals(View.VISIBLE, main.findViewById(R.id.download_file).getVisibility());

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        mainLooper.idleFor(Duration.ofMillis(100));
        return main;
    }

    private void placeGame() throws IOException {
        gameFile().getParentFile().mkdirs();
        Files.write(gameFile().toPath(), game);
    }

    /**
     * The path must match where the app writes its game. It lies under the Android/obb folder that
     * setUp creates.
     */
    private static File gameFile() {
        return new File(Environment.getExternalStorageDirectory(),
                "Android/obb/super_.saiyanUltimate.tenkaichiFighting/game.iso");
    }
}
