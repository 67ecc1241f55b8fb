package com.pelbevia.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelbevia.assistant.activity.AboutActivity;
import com.pelbevia.assistant.activity.AskForPortingActivity;
import com.pelbevia.assistant.activity.BrowserActivity;
import com.pelbevia.assistant.activity.ClockActivity;
import com.pelbevia.assistant.activity.DeviceInfoActivity;
import com.pelbevia.assistant.activity.GuideActivity;
import com.pelbevia.assistant.activity.RecoveryActivity;
import com.pelbevia.assistant.activity.RomActivity;
import com.pelbevia.assistant.activity.SettingsActivity;
import com.pelbevia.assistant.data.CommonData;
import com.pelbevia.assistant.data.Tools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTypeface;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/**
 * Every other screen and link, as a person reaches it from the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(activity).clearNextStartedActivities();
        return activity;
    }

    private static Assistant mainScreen(int tab) {
        Assistant assistant = open(Assistant.class, null);
        assistant.findViewById(tab).performClick();
        idle();
        return assistant;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void clickItem(Activity activity, int list, int position) {
        ((ListView) activity.findViewById(list)).performItemClick(null, position, 0);
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void offline() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private ShadowPackageManager install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.installPackage(info);
        return packages;
    }

    private void assertToast(int string) {
        assertEquals(app.getString(string), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mainScreenTabsSwipeBackAndPermissionRefusal() {
        Assistant assistant = mainScreen(R.id.assistant_rb_btn_three);
        ViewPager pager = assistant.findViewById(R.id.assistant_vp_bottom);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(app.getString(R.string.ass_nav_btn_me), text(assistant, R.id.toolbar_title));
        assistant.findViewById(R.id.assistant_rb_btn_two).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(app.getString(R.string.ass_nav_btn_tools), text(assistant, R.id.toolbar_title));

        pager.setCurrentItem(0);
        assertTrue(((RadioButton) assistant.findViewById(R.id.assistant_rb_btn_one)).isChecked());
        assertEquals("", text(assistant, R.id.toolbar_title));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        assistant.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertToast(R.string.app_toast_exit_by_two_click);
        assertFalse(assistant.isFinishing());
        assistant.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(assistant.isFinishing());

        Object asked = shadowOf(assistant).getLastRequestedPermission();
        assertNotNull(asked);
        assistant.onRequestPermissionsResult(1, assistant.permissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertToast(R.string.app_user_deny_permission);
        assistant.onResume();
        assertSame(asked, shadowOf(assistant).getLastRequestedPermission());
    }

    @Test
    public void homePageFontQuestionnaireAndItsScreens() {
        Assistant assistant = mainScreen(R.id.assistant_rb_btn_one);
        TextView slogan = assistant.findViewById(R.id.assistant_tv_propaganda);
        assertEquals("fonts/Miui-Light.ttf",
                ((ShadowTypeface) org.robolectric.shadow.api.Shadow.extract(slogan.getTypeface())).getFontDescription().getFamilyName());

        assistant.findViewById(R.id.assistant_btn_one_one).performClick();
        Intent questionnaire = started(assistant);
        assertEquals(BrowserActivity.class.getName(), questionnaire.getComponent().getClassName());
        assertEquals(CommonData.questionUrl, questionnaire.getStringExtra("URL"));
        int[] buttons = {R.id.assistant_btn_one_two, R.id.assistant_btn_two_one, R.id.assistant_btn_two_two};
        Class<?>[] screens = {AskForPortingActivity.class, RomActivity.class, RecoveryActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            assistant.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), started(assistant).getComponent().getClassName());
        }

        offline();
        assistant.findViewById(R.id.assistant_btn_one_one).performClick();
        assertEquals(null, started(assistant));
        assertToast(R.string.app_toast_no_internet);
    }

    @Test
    public void askForPortingNeedsBothFields() {
        AskForPortingActivity ask = open(AskForPortingActivity.class, null);
        ((EditText) ask.findViewById(R.id.ask_for_porting_et_one)).setText("MIUI 8");
        ask.findViewById(R.id.ask_for_porting_btn_one).performClick();
        assertToast(R.string.ask_for_porting_activity_toast_has_empty_edittext_text);
        ((EditText) ask.findViewById(R.id.ask_for_porting_et_two)).setText("P8 Lite, Android 6");
        ask.findViewById(R.id.ask_for_porting_btn_one).performClick();
        assertToast(R.string.ask_for_porting_activity_toast_submitted);
    }

    @Test
    public void romAndRecoveryItemsOpenTheirPagesWhenOnline() {
        RomActivity rom = open(RomActivity.class, null);
        clickItem(rom, R.id.fragment_one_rom_lv_one, 2);
        Intent page = started(rom);
        assertEquals(CommonData.flyme6Android7P8Lite, page.getStringExtra("URL"));
        assertEquals("Flyme6 P8-Lite", page.getStringExtra("ACTIONBARTITLE"));
        clickItem(rom, R.id.fragment_one_rom_lv_two, 1);
        assertEquals("MIUI8 P8-Lite", started(rom).getStringExtra("ACTIONBARTITLE"));

        RecoveryActivity recovery = open(RecoveryActivity.class, null);
        clickItem(recovery, R.id.fragment_one_rom_lv_one, 1);
        page = started(recovery);
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(CommonData.twrp3P8Lite, page.getStringExtra("URL"));

        offline();
        clickItem(recovery, R.id.fragment_one_rom_lv_one, 1);
        assertEquals(null, started(recovery));
        assertToast(R.string.app_toast_no_internet);
    }

    @Test
    public void browserLoadsTheUrlUnderItsTitle() {
        Intent intent = new Intent(app, BrowserActivity.class)
                .putExtra("URL", CommonData.questionUrl).putExtra("ACTIONBARTITLE", "问卷");
        BrowserActivity browser = open(BrowserActivity.class, intent);
        assertEquals(CommonData.questionUrl,
                shadowOf((WebView) browser.findViewById(R.id.web_browser_web_view)).getLastLoadedUrl());
        assertEquals("问卷", text(browser, R.id.toolbar_title));
        browser.findViewById(R.id.toolbar_back).performClick();
        assertTrue(browser.isFinishing());
    }

    @Test
    public void toolsPageDeviceInfoClockAndDeveloperOptions() throws Exception {
        Assistant assistant = mainScreen(R.id.assistant_rb_btn_two);
        clickItem(assistant, R.id.fragment_two_lv_one, 2);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertNotNull(loading.findViewById(R.id.loading_dg_message));
        UpdateTest.await(() -> !loading.isShowing());
        Intent info = started(assistant);
        DeviceInfoActivity device = open(DeviceInfoActivity.class, info);
        ListView rows = device.findViewById(R.id.assistant_device_info_lv);
        assertEquals(13, rows.getAdapter().getCount());
        Tools sdk = (Tools) rows.getAdapter().getItem(6);
        assertEquals(app.getString(R.string.device_info_activity_info_name_sdk_version), sdk.getName());
        assertEquals("35", sdk.getDescription());

        clickItem(assistant, R.id.fragment_two_lv_two, 2);
        assertEquals(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS, started(assistant).getAction());

        clickItem(assistant, R.id.fragment_two_lv_one, 4);
        ActivityController<ClockActivity> clockScreen = Robolectric.buildActivity(ClockActivity.class, started(assistant)).setup();
        ClockActivity clock = clockScreen.get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, clock.getRequestedOrientation());
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        String time = text(clock, R.id.assistant_clock_tv_time);
        assertTrue(time.matches("\\d\\d:\\d\\d:\\d\\d"));
        assertEquals(new SimpleDateFormat(app.getString(R.string.clock_activity_data_format)).format(new Date()),
                text(clock, R.id.assistant_clock_tv_data));
        assertEquals(new SimpleDateFormat("EEE").format(new Date()), text(clock, R.id.toolbar_title));
        Thread.sleep(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(time.equals(text(clock, R.id.assistant_clock_tv_time)));
        clockScreen.pause().stop().destroy();
        for (Thread tick : Thread.getAllStackTraces().keySet()) {
            if (tick instanceof ClockActivity.TimeThread) {
                tick.join(2000);
                assertFalse(tick.isAlive());
            }
        }
    }

    @Test
    public void mePageSettingsFeedbackLicenseAndAbout() throws Exception {
        Assistant assistant = mainScreen(R.id.assistant_rb_btn_three);
        clickItem(assistant, R.id.fragment_three_lv_one, 0);
        assertEquals(SettingsActivity.class.getName(), started(assistant).getComponent().getClassName());
        clickItem(assistant, R.id.fragment_three_lv_one, 3);
        assertEquals(AboutActivity.class.getName(), started(assistant).getComponent().getClassName());
        clickItem(assistant, R.id.fragment_three_lv_one, 2);
        Intent license = started(assistant);
        assertEquals(CommonData.openLicense, license.getStringExtra("URL"));
        app.getAssets().open(license.getStringExtra("URL").replace("file:///android_asset/", "")).close();

        clickItem(assistant, R.id.fragment_three_lv_one, 1);
        assertEquals(null, started(assistant));
        assertToast(R.string.about_activity_toast_qq_not_installed);
        install("com.tencent.mobileqq");
        clickItem(assistant, R.id.fragment_three_lv_one, 1);
        assertTrue(started(assistant).getDataString().contains("uin=" + app.getString(R.string.feedback_qq_num)));
    }

    @Test
    public void settingsRowsFlipAndKeepTheirSwitches() {
        SettingsActivity settings = open(SettingsActivity.class, null);
        settings.findViewById(R.id.settings_rl_auto_check_update).performClick();
        settings.findViewById(R.id.settings_rl_download_update_only_wifi).performClick();
        settings.findViewById(R.id.settings_rl_download_update_only_wifi).performClick();
        assertTrue(app.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("auto_check_update", false));
        assertFalse(app.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("download_update_only_wifi", true));

        SettingsActivity again = open(SettingsActivity.class, null);
        assertTrue(((CompoundButton) again.findViewById(R.id.settings_switch_auto_check_update)).isChecked());
        assertFalse(((CompoundButton) again.findViewById(R.id.settings_switch_download_update_only_wifi)).isChecked());
    }

    @Test
    public void aboutShowsVersionAndOpensOtherAppsOnlyWhenInstalled() {
        AboutActivity about = open(AboutActivity.class, null);
        assertEquals(app.getString(R.string.app_name) + " V1.0", text(about, R.id.assistant_about_tv_version_name));
        int[] toasts = {R.string.about_activity_toast_qq_not_installed, R.string.about_activity_toast_weibo_not_installed,
                R.string.about_activity_toast_wechat_public_number_not_installed};
        for (int i = 1; i <= 3; i++) {
            clickItem(about, R.id.assistant_about_lv_one, i);
            assertEquals(null, started(about));
            assertToast(toasts[i - 1]);
        }

        ComponentName qq = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
        IntentFilter link = new IntentFilter(Intent.ACTION_VIEW);
        link.addCategory(Intent.CATEGORY_DEFAULT);
        link.addDataScheme("mqqopensdkapi");
        install("com.tencent.mobileqq").addActivityIfNotPresent(qq);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(qq, link);
        install("com.sina.weibo");
        install("com.tencent.mm");
        clickItem(about, R.id.assistant_about_lv_one, 1);
        assertTrue(started(about).getDataString().startsWith("mqqopensdkapi://"));
        clickItem(about, R.id.assistant_about_lv_one, 2);
        assertEquals("sinaweibo://userinfo?uid=" + app.getString(R.string.nesp_technology_weibo_uid),
                started(about).getDataString());
        clickItem(about, R.id.assistant_about_lv_one, 3);
        assertEquals("com.tencent.mm.ui.LauncherUI", started(about).getComponent().getClassName());
        assertEquals(app.getString(R.string.about_activity_wechat_public_number_clip_data),
                ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());
        assertToast(R.string.about_activity_toast_wechat_public_number_copied);
    }

    @Test
    public void guideShowsItsLayout() {
        GuideActivity guide = open(GuideActivity.class, null);
        TextView shown = (TextView) ((ViewGroup) guide.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(app.getString(R.string.one_fragment_propaganda), shown.getText().toString());
    }
}
