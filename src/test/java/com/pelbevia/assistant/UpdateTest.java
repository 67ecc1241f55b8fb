/*
 * Tests the app's update checks over HTTPS. serve writes the JSON reply, starts a separate server
 * process and waits for its port; @After kills that process. Each test builds an activity and lets
 * await run the paused main looper while the check runs. It then inspects the resulting dialog,
 * started intent or toast. Tests share the "settings" preferences and the static fields of
 * GetDataFromCloud, which one test clears by reflection.
 */
package com.pelbevia.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.pelbevia.assistant.activity.AboutActivity;
import com.pelbevia.assistant.app.appUpdate.GetDataFromCloud;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.file.Files;

/**
 * The update checks against the stand-in update server (stubs/UpdateServer.java), serving the JSON
 * that each test writes.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * Null when a test never called serve, so stopServer then has nothing to stop.
     */
    private Process server;

    private void serve(String version, boolean isForce) throws Exception {
        File json = new File("target/update.json");
        // The version is quoted as a string and isForce is written bare as a JSON boolean, e.g.
        // {"serverVersion":"2.0","isForce":false,...}.
        Files.write(json.toPath(), ("{\"serverVersion\":\"" + version + "\",\"isForce\":" + isForce
                + ",\"updateAppDownloadUrl\":\"https://cloud.example/app.apk\",\"upgradeInfo\":\"新功能\"}").getBytes("UTF-8"));
        // Runs the server's source file with this JDK's java launcher; inheritIO sends its output
        // into the test log.
        server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/UpdateServer.java",
                json.getPath()).inheritIO().start();
        // Polls up to 200 times at 100 ms, about 20 s. A plain TCP connect only proves the port
        // listens. On timeout it returns without failing, so a dead server shows up later as a
        // failed check.
        for (int i = 0; i < 200; i++) {
            try (Socket socket = new Socket("127.0.0.1", 443)) {
                return;
            } catch (Exception e) {
                Thread.sleep(100);
            }
        }
    }

    @After
    public void stopServer() throws Exception {
        if (server != null) {
            server.destroy();
            // Waiting for exit frees port 443 before the next test's server binds it.
            server.waitFor();
        }
    }

    /**
     * Checks the condition, then sleeps 50 ms and runs posted main-looper tasks, for up to 200
     * rounds (about 10 s). It gives up silently, leaving the assertion after it to fail.
     */
    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static Dialog shownDialog() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /**
     * commit writes synchronously, so the key is stored before the activity reads it.
     */
    private static void settings(String key) {
        RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE)
                .edit().putBoolean(key, true).commit();
    }

    @Test
    public void autoCheckShowsOptionalUpdateWhoseYesOpensTheDownload() throws Exception {
        serve("2.0", false);
        settings("auto_check_update");
        Assistant assistant = Robolectric.buildActivity(Assistant.class).setup().get();

        Dialog dialog = shownDialog();
        dialog.findViewById(R.id.double_btn_dg_btn_yes).performClick();

        Intent download = shadowOf(assistant).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("https://cloud.example/app.apk", download.getDataString());
        assertTrue(assistant.getSharedPreferences("settings", Context.MODE_PRIVATE)
                .getBoolean("flag_auto_check_updated", false));
    }

    @Test
    public void forcedUpdateCannotBeClosedByBackAndWifiOnlyRefusesOffWifi() throws Exception {
        serve("2.0", true);
        settings("auto_check_update");
        settings("download_update_only_wifi");
        Assistant assistant = Robolectric.buildActivity(Assistant.class).setup().get();

        // Clears starts made during setup, so the null check covers only the dialog's button.
        shadowOf(assistant).clearNextStartedActivities();
        Dialog dialog = shownDialog();
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.single_btn_dg_btn_yes).performClick();

        assertNull(shadowOf(assistant).getNextStartedActivity());
        assertEquals(assistant.getString(R.string.about_activity_toast_link_wifi_to_download),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aboutCheckSaysLatestOrServerUnreachable() throws Exception {
        // a new process: GetDataFromCloud keeps the last values it fetched
        for (Field field : GetDataFromCloud.class.getDeclaredFields()) {
            field.setAccessible(true);
            // TAG keeps its value and every other static field becomes null, so each click below
            // has to reach the server.
            field.set(null, field.getName().equals("TAG") ? field.get(null) : null);
        }
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ListView list = about.findViewById(R.id.assistant_about_lv_one);

        // No server runs yet, so this first check cannot connect; the two checks must run in this
        // order.
        list.performItemClick(null, 0, 0);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(about.getString(R.string.about_activity_toast_not_link_server), ShadowToast.getTextOfLatestToast());

        serve("1.0", false);
        // Without the reset, await would return at once on the earlier toast.
        ShadowToast.reset();
        list.performItemClick(null, 0, 0);
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(about.getString(R.string.about_activity_toast_its_lastest_version), ShadowToast.getTextOfLatestToast());
    }
}
