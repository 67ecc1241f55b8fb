/*
 * Shows an about screen with the app's version line and a four-row list whose taps check for
 * updates or open contact targets, plus bottom dialogs for update prompts. Tapping row 0 starts a
 * checkAppUpdate task: onPreExecute shows the loading dialog, doInBackground calls
 * checkUpdateState, which fills the static update fields through initAppUpdateData, and
 * onPostExecute turns the 0/1/2 code into a toast, the single-button dialog or the two-button
 * dialog. The yes button of either dialog reaches OnBottomItemClick, which opens
 * updateAppDownloadUrl through a browsable VIEW intent, subject to the wifi-only setting. The
 * dialogs are built once in initView, and their text views are looked up again each time one is
 * shown.
 */
package com.pelbevia.assistant.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbevia.assistant.Assistant;
import com.pelbevia.assistant.R;
import com.pelbevia.assistant.adapter.MeListViewAdapter;
import com.pelbevia.assistant.adapter.ToolsListViewAdapter;
import com.pelbevia.assistant.app.AppInfo;
import com.pelbevia.assistant.app.appUpdate.GetDataFromCloud;
import com.pelbevia.assistant.data.Tools;
import com.pelbevia.assistant.utils.PackageUtils;
import com.pelbevia.assistant.utils.net.Internet;
import com.pelbevia.assistant.utils.sina.Weibo;
import com.pelbevia.assistant.utils.tencent.QQ;
import com.pelbevia.assistant.widget.dailog.CustomDialog;
import com.pelbevia.assistant.widget.dailog.CustomDialog.BottomDialog;
import com.pelbevia.assistant.widget.listview.DataCalculate;

import java.util.ArrayList;
import java.util.List;

public class AboutActivity extends Assistant
        implements AdapterView.OnItemClickListener {
    /**
     * Log tag for the update-state line that initView writes.
     */
    protected static final String TAG = "AboutActivity";
    protected ListView listViewOne;
    /**
     * Row data for listViewOne; initTools fills it in the order that onItemClick's positions
     * depend on.
     */
    private List<Tools> toolsListOne;
    protected MeListViewAdapter toolsAdapterOne;
    protected ImageView imageView;

    //appUpdate
    protected static String serverVersion;
    /**
     * These update fields, like serverVersion above, are static, so every instance shares them and
     * they hold whatever the latest initAppUpdateData call stored; onPostExecute and
     * OnBottomItemClick read them after a check.
     */
    protected static Boolean isForce;
    protected static String upgradeInfo;
    protected static String updateAppDownloadUrl;
    /**
     * Installed version name, compared with serverVersion in checkUpdateState.
     */
    protected String localVersion;
    protected TextView textViewAppVersionName;
    protected String stringAppVersionName;

    //AssistantToolbar
    protected Toolbar assistantToolbar;
    protected TextView toolbarTitle;
    protected ImageButton toolbarBack;

    /**
     * Shown while a check runs and dismissed in onPostExecute; showDownloadDialog reuses this same
     * dialog.
     */
    protected BottomDialog loadingDialog;
    protected TextView loadingMessage;

    /**
     * Single-button dialog for an update that the server marks as forced.
     */
    protected BottomDialog sinDialog;
    protected TextView sinDiaTitle;
    protected TextView sinDiaMsg;
    protected Button sinDiaBtnYes;

    /**
     * Two-button dialog for an optional update; a tap on its no button reaches OnBottomItemClick
     * and matches no case there, so nothing happens.
     */
    protected BottomDialog doubleDialog;
    protected TextView doubleTitle;
    protected TextView doubleMessage;
    protected Button doubleBtnYes;
    protected Button doubleBtnNo;

    protected BottomDialog downloadDialog;
    protected TextView downloadMessage;
    protected ProgressBar downloadProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // initView looks up views in activity_about, so it has to run after setContentView.
        initView();
    }

    /**
     * Positions follow the row order in initTools: 0 checks for updates, 1 joins the QQ group, 2
     * opens the Weibo profile and 3 opens WeChat for the public number. Taps from any list other
     * than listViewOne fail the parent check and are ignored.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == this.listViewOne) {
            switch (position) {
                case 0:
                    try {
                        // A new task is created on every tap because an AsyncTask instance can run
                        // only once. The catch covers exceptions thrown while creating or starting
                        // the task, not failures inside doInBackground, which checkUpdateState
                        // already turns into code 2.
                        new checkAppUpdate().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(AboutActivity.this,
                                getString(R.string.app_get_unknown_errors),
                                Toast.LENGTH_LONG).show();
                    }
                    break;
                case 1:
                    String key = "srsiaFQ-kaCC4M0Xz6EoATIqLz20cV_b";

                    // When joinQQGroup returns false, the toast reports that QQ is not installed.
                    if (!QQ.joinQQGroup(this, key)) {
                        Toast.makeText(this, getResources().getString(R.string.about_activity_toast_qq_not_installed), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    // Checks for the package com.sina.weibo before opening the profile whose uid
                    // comes from the nesp_technology_weibo_uid string.
                    if (!PackageUtils.isAppInstalled(this, "com.sina.weibo")) {
                        Toast.makeText(this, getResources().getString(R.string.about_activity_toast_weibo_not_installed), Toast.LENGTH_SHORT).show();
                    } else
                        Weibo.openWeiboUser(this, getResources().getString(R.string.nesp_technology_weibo_uid));

                    break;
                case 3:

                    if (!PackageUtils.isAppInstalled(this, "com.tencent.mm")) {
                        Toast.makeText(this, getResources().getString(R.string.about_activity_toast_wechat_public_number_not_installed), Toast.LENGTH_SHORT).show();
                    } else {
                        // Opens the launcher activity of com.tencent.mm, then puts the
                        // public-number text on the clipboard with a null label so the user can
                        // paste it there; the long toast confirms the copy.
                        PackageUtils.openPackageActivity(this, "com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                        ClipboardManager myClipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        myClipboard.setPrimaryClip(ClipData.newPlainText(null, getString(R.string.about_activity_wechat_public_number_clip_data)));
                        Toast.makeText(this, getString(R.string.about_activity_toast_wechat_public_number_copied),
                                Toast.LENGTH_LONG).show();
                    }
                    break;
            }
        }
    }

    private void initView() {
        // Runs a full update check synchronously just to log its 0/1/2 result; as a side effect
        // the static update fields are filled before any tap.
        Log.d(TAG, Integer.toString(checkUpdateState()));
        toolsListOne = new ArrayList<>();
        // initTools has to fill the list before the adapter is created so the adapter gets all
        // four rows.
        initTools();
        toolsAdapterOne = new MeListViewAdapter(this, R.layout.lv_me_item, toolsListOne);
        textViewAppVersionName = findViewById(R.id.assistant_about_tv_version_name);
        stringAppVersionName = getResources().getString(R.string.app_name);
        String versionFormat = getResources().getString(R.string.ass_about_app_version_name);
        // Builds the version line from the app name, then " V", then the version name passed
        // through the ass_about_app_version_name format string.
        stringAppVersionName = stringAppVersionName + " V" + String.format(versionFormat,
                AppInfo.getAppVersionName(this));
        textViewAppVersionName.setText(stringAppVersionName);


        listViewOne = findViewById(R.id.assistant_about_lv_one);
        imageView = findViewById(R.id.assistant_about_iv_one);
        listViewOne.setAdapter(toolsAdapterOne);
        DataCalculate.setListViewHeightBaseOnChildren(listViewOne);
        listViewOne.setOnItemClickListener(this);

        assistantToolbar = findViewById(R.id.assistant_toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarBack = findViewById(R.id.toolbar_back);
        // The activity is the click listener; onClick finishes it when the id is toolbar_back.
        toolbarBack.setOnClickListener(this);

        toolbarTitle.setText(getResources().getString(R.string.three_fragment_item_about));

        // The loading dialog registers no button ids and gets no bottom-item listener, so it
        // closes only through dismiss() in onPostExecute.
        loadingDialog = new CustomDialog.BottomDialog(this, R.layout.dialog_loading
                , new int[]{});
        // Both button ids are sent to OnBottomItemClick through the listener set on the next line.
        doubleDialog = new CustomDialog.BottomDialog(this, R.layout.dialog_double_btn,
                new int[]{R.id.double_btn_dg_btn_yes,
                        R.id.double_btn_dg_btn_no});
        doubleDialog.setOnBottomItemClickListener(this);
        sinDialog = new CustomDialog.BottomDialog(this, R.layout.dialog_single_btn,
                new int[]{R.id.single_btn_dg_btn_yes});
        sinDialog.setOnBottomItemClickListener(this);
    }

    /**
     * This row order fixes the positions that onItemClick switches on, so a new row needs a
     * matching case there.
     */
    private void initTools() {
        String otherItem[] = {getString(R.string.about_activity_item_check_for_update),
                getString(R.string.about_activity_item_qq_group),
                getString(R.string.about_activity_item_weibo),
                getString(R.string.about_activity_item_wechat_public_number)};
        ToolsListViewAdapter.addToolsItems(toolsListOne, otherItem);
    }

    @Override
    public void showSinDialog(String title, String message, String yesBtnValue) {
        // show() runs before the views are looked up, and the lookups repeat on every call, so the
        // fields always refer to this dialog's views.
        this.sinDialog.show();
        initSinDialog();
        // With cancelling turned off, back presses and outside touches do not close a
        // forced-update prompt.
        sinDialog.setCancelable(false);
        sinDialog.setCanceledOnTouchOutside(false);

        sinDiaTitle.setText(title);
        sinDiaMsg.setText(message);
        sinDiaBtnYes.setText(yesBtnValue);
    }

    private void initSinDialog() {
        sinDiaTitle = sinDialog.findViewById(R.id.single_btn_dg_title);
        sinDiaMsg = sinDialog.findViewById(R.id.single_btn_dg_message);
        sinDiaBtnYes = sinDialog.findViewById(R.id.single_btn_dg_btn_yes);
    }

    /**
     * Unlike showSinDialog, this leaves the dialog's cancelable settings unchanged.
     */
    private void showDoubleDialog(String title, String message, String yesBtnMsg, String noBtnMsg) {
        doubleDialog.show();
        initDoubleDialogView();

        doubleTitle.setText(title);
        doubleMessage.setText(message);
        doubleBtnYes.setText(yesBtnMsg);
        doubleBtnNo.setText(noBtnMsg);
    }

    private void initDoubleDialogView() {
        doubleTitle = doubleDialog.findViewById(R.id.double_btn_dg_title);
        doubleMessage = doubleDialog.findViewById(R.id.double_btn_dg_message);
        doubleBtnYes = doubleDialog.findViewById(R.id.double_btn_dg_btn_yes);
        doubleBtnNo = doubleDialog.findViewById(R.id.double_btn_dg_btn_no);
    }

    /**
     * Turns cancelling off so the user cannot close the loading dialog while the check is still
     * running.
     */
    protected void showLoadingDialog(String hintData) {
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        initLoadingDialogView();
        loadingMessage.setText(hintData);
    }


    private void initLoadingDialogView() {
        loadingMessage = loadingDialog.findViewById(R.id.loading_dg_message);
    }

    private void initDownloadDialogView() {
        loadingMessage = loadingDialog.findViewById(R.id.loading_dg_message);
    }

    /**
     * Runs the same steps as showLoadingDialog on the same loadingDialog and loading_dg_message
     * view.
     */
    protected void showDownloadDialog(String hintData) {
        loadingDialog.show();
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);
        initLoadingDialogView();
        loadingMessage.setText(hintData);
    }

    @Override
    public void OnBottomItemClick(BottomDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.double_btn_dg_btn_yes:
                if (getSharedPreferences("settings", Context.MODE_PRIVATE)
                        .getBoolean("download_update_only_wifi", false)) {
                    if (Internet.NetWork.isWifiConnected(this)) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        // Uri.parse takes the static download URL that initAppUpdateData stored.
                        Uri content_url = Uri.parse(updateAppDownloadUrl);
                        intent.setData(content_url);
                        startActivity(intent);
                        Toast.makeText(this, getString(R.string.about_activity_toast_begin_download),
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, getString(R.string.about_activity_toast_link_wifi_to_download),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    Uri content_url = Uri.parse(updateAppDownloadUrl);
                    intent.setData(content_url);
                    startActivity(intent);
                    Toast.makeText(this, getString(R.string.about_activity_toast_begin_download),
                            Toast.LENGTH_LONG).show();
                }
                break;
            // Runs the same steps as the double dialog's yes button above.
            case R.id.single_btn_dg_btn_yes:
                if (getSharedPreferences("settings", Context.MODE_PRIVATE)
                        .getBoolean("download_update_only_wifi", false)) {
                    if (Internet.NetWork.isWifiConnected(this)) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        Uri content_url = Uri.parse(updateAppDownloadUrl);
                        intent.setData(content_url);
                        startActivity(intent);
                        Toast.makeText(this, getString(R.string.about_activity_toast_begin_download),
                                Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, getString(R.string.about_activity_toast_link_wifi_to_download),
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    Uri content_url = Uri.parse(updateAppDownloadUrl);
                    intent.setData(content_url);
                    startActivity(intent);
                    Toast.makeText(this, getString(R.string.about_activity_toast_begin_download),
                            Toast.LENGTH_LONG).show();
                }

                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
        }

    }

    @Override
    protected int checkUpdateState() {
        int result;
        try {
            localVersion = AppInfo.getAppVersionName(this);
            initAppUpdateData();
            if (localVersion.equals(serverVersion)) {
                result = 0;
            } else if (serverVersion.equals("")) {
                result = 2;
            } else {
                result = 1;
            }
        } catch (Exception e) {
            result = 2;
        }
        return result;
    }

    @Override
    protected void initAppUpdateData() {
        serverVersion = GetDataFromCloud.getServerVersion();
        isForce = GetDataFromCloud.getIsForce();
        updateAppDownloadUrl = GetDataFromCloud.getUpdateAppDownloadUrl();
        upgradeInfo = GetDataFromCloud.getUpgradeInfo();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    protected class checkAppUpdate extends AsyncTask<Object, Integer, Integer> {
        @Override
        protected void onPreExecute() {
            showLoadingDialog(getString(R.string.check_update_loading_dialog_message));
        }

        @Override
        protected Integer doInBackground(Object... params) {
            // Runs on the worker thread, and the static update fields are written from there.
            return checkUpdateState();
        }

        @Override
        protected void onPostExecute(Integer result) {
            // Dismissed before the branch so the loading dialog never stays over the result.
            loadingDialog.dismiss();
            switch (result) {
                case 0:
                    Toast.makeText(AboutActivity.this,
                            getString(R.string.about_activity_toast_its_lastest_version),
                            Toast.LENGTH_SHORT).show();
                    break;
                case 1:

                    // isForce picks the non-cancelable single-button dialog or the two-button
                    // dialog; both titles add serverVersion to the end of
                    // check_update_sin_dialog_title.
                    if (isForce) {
                        showSinDialog(getString(R.string.check_update_sin_dialog_title)
                                        + serverVersion,
                                upgradeInfo,
                                getString(R.string.check_update_sin_dialog_btn_yes));
                    } else {
                        showDoubleDialog(getString(R.string.check_update_sin_dialog_title) + serverVersion,
                                upgradeInfo,
                                getString(R.string.check_update_double_dialog_btn_yes),
                                getString(R.string.check_update_double_dialog_btn_no));
                    }
                    break;
                // Code 2 covers both an empty server version and any exception caught in
                // checkUpdateState.
                case 2:
                    Toast.makeText(AboutActivity.this,
                            getString(R.string.about_activity_toast_not_link_server),
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    }
}
