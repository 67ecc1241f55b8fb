package com.pelbevia.assistant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.pelbevia.assistant.activity.WifiActivity;
import com.pelbevia.assistant.data.Tools;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The tools page's root jobs, through the stand-in su (stubs/su) and what it logged.
 */
@RunWith(RobolectricTestRunner.class)
public class RootToolsTest {
    private final Path phone = Paths.get(System.getenv("SU_PHONE"));
    private final Path log = Paths.get(System.getenv("SU_LOG"));
    private Assistant assistant;

    @Before
    public void openToolsTab() throws Exception {
        Files.createDirectories(phone);
        Files.deleteIfExists(phone.resolve("no-root"));
        Files.deleteIfExists(log);
        assistant = Robolectric.buildActivity(Assistant.class).setup().get();
        assistant.findViewById(R.id.assistant_rb_btn_two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private List<String> logged() throws Exception {
        return Files.exists(log) ? Files.readAllLines(log) : Collections.<String>emptyList();
    }

    private void noRoot() throws Exception {
        Files.createFile(phone.resolve("no-root"));
    }

    private static void click(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void powerMenuConfirmSendsItsCommand() throws Exception {
        int[] buttons = {R.id.power_dg_btn_reboot, R.id.power_dg_btn_power_off,
                R.id.power_dg_btn_reboot_rec, R.id.power_dg_btn_reboot_bootloader};
        for (int button : buttons) {
            ScreensTest.clickItem(assistant, R.id.fragment_two_lv_one, 1);
            click(button);
            click(R.id.double_btn_dg_btn_no);
        }
        assertEquals(Arrays.asList("reboot", "reboot -p", "reboot recovery", "reboot bootloader"), logged());

        noRoot();
        ScreensTest.clickItem(assistant, R.id.fragment_two_lv_one, 1);
        click(R.id.power_dg_btn_reboot);
        click(R.id.double_btn_dg_btn_no);
        assertEquals(4, logged().size());
        assertEquals(assistant.getString(R.string.app_not_root), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void modifyDpiSendsOnlyDigitsAndNothingWithoutRoot() throws Exception {
        for (String dpi : new String[]{"320", "", "32a"}) {
            ScreensTest.clickItem(assistant, R.id.fragment_two_lv_two, 1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            EditText field = dialog.findViewById(R.id.dialog_modify_dpi_et);
            assertEquals(String.valueOf(assistant.getResources().getDisplayMetrics().densityDpi), field.getHint().toString());
            field.setText(dpi);
            click(R.id.dialog_modify_dpi_btn_yes);
        }
        noRoot();
        ScreensTest.clickItem(assistant, R.id.fragment_two_lv_two, 1);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_modify_dpi_et)).setText("480");
        click(R.id.dialog_modify_dpi_btn_yes);

        assertEquals(Collections.singletonList("wm density 320"), logged());
        assertEquals(assistant.getString(R.string.app_not_root), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wifiPasswordsListsEverySavedNetwork() throws Exception {
        Path conf = phone.resolve("data/misc/wifi/wpa_supplicant.conf");
        Files.createDirectories(conf.getParent());
        Files.write(conf, ("ctrl_interface=/data/misc/wifi/sockets\n"
                + "network={\n\tssid=\"Home\"\n\tbssid=00:11:22:33:44:55\n\tpsk=\"secret123\"\n\tkey_mgmt=WPA-PSK\n}\n"
                + "network={\n\tssid=\"咖啡店\"\n\tkey_mgmt=NONE\n}\n"
                + "network={\n\tssid=\"Office\"\n\tpsk=\"p@ss word\"\n}\n").getBytes("UTF-8"));
        ScreensTest.clickItem(assistant, R.id.fragment_two_lv_one, 3);
        Intent intent = shadowOf(assistant).getNextStartedActivity();

        WifiActivity wifi = Robolectric.buildActivity(WifiActivity.class, intent).setup().get();
        ListView rows = wifi.findViewById(R.id.assistant_device_info_lv);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Tools row = (Tools) rows.getAdapter().getItem(i);
            shown.append(row.getName()).append('=').append(row.getDescription()).append(';');
        }
        assertEquals("Home=secret123;咖啡店=;Office=p@ss word;", shown.toString());
        assertEquals(Collections.singletonList("cat /data/misc/wifi/wpa_supplicant.conf"), logged());

        Files.delete(conf);
        wifi = Robolectric.buildActivity(WifiActivity.class, intent).setup().get();
        assertEquals(0, ((ListView) wifi.findViewById(R.id.assistant_device_info_lv)).getAdapter().getCount());

        noRoot();
        Robolectric.buildActivity(WifiActivity.class, intent).setup();
        assertEquals(wifi.getString(R.string.app_not_root), ShadowToast.getTextOfLatestToast());
    }
}
