package com.pelbevia.assistant;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbevia.assistant.activity.WebBaseActivity;
import com.pelbevia.assistant.app.AppInfo;
import com.pelbevia.assistant.app.appUpdate.GetDataFromCloud;
import com.pelbevia.assistant.fragment.OneFragment;
import com.pelbevia.assistant.fragment.ThreeFragment;
import com.pelbevia.assistant.fragment.TwoFragment;
import com.pelbevia.assistant.utils.PackageUtils;
import com.pelbevia.assistant.utils.net.Internet;
import com.pelbevia.assistant.widget.dailog.CustomDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页的主Activity，有三个Fragment
 */
public class Assistant extends WebBaseActivity implements CustomDialog.BottomDialog.OnBottomItemClickListener {
    protected static final String TAG = "Assistant";
    //底部导航栏的容器
    protected ViewPager asViewpager;
    protected List<Fragment> listFragment = null;
    protected FragmentPagerAdapter fragmentPagerAdapter = null;
    public Toolbar assistantToolbar;
    //底部导航栏按钮
    protected RadioGroup rbgAssistant;
    protected RadioButton rbOne, rbTwo, rbThree;
    //主界面标题容器
    public TextView toolbarTitle;
    public ImageButton toolbarBack;
    //程序界面
    protected OneFragment oneFragment;
    protected TwoFragment twoFragment;
    protected ThreeFragment threeFragment;
    //双按钮消息框
    protected CustomDialog.BottomDialog doubleDialog;
    protected TextView doubleTitle, doubleMessage;
    protected Button doubleBtnYes, doubleBtnNo;
    //单按钮消息框
    protected CustomDialog.BottomDialog sinDialog;
    protected TextView sinDiaTitle, sinDiaMsg;
    protected Button sinDiaBtnYes;
    protected String localVersion;
    /**
     * These are static, so the last fetched update data is shared by every instance of this
     * activity and survives its recreation.
     */
    protected static String serverVersion;
    protected static Boolean isForce;
    protected static String updateAppDownloadUrl;
    protected static String upgradeInfo;

    //需要的权限
    protected String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,//SD卡写入
            Manifest.permission.RECEIVE_BOOT_COMPLETED,//允许程序开机自动启动
            Manifest.permission.READ_PHONE_STATE,//查看手机状态
            Manifest.permission.ACCESS_WIFI_STATE,//访问WIFI状态
            Manifest.permission.ACCESS_NETWORK_STATE,//访问网络状态
            Manifest.permission.INTERNET,//网络访问
            Manifest.permission.WAKE_LOCK,//屏幕常亮
            Manifest.permission.SYSTEM_ALERT_WINDOW//悬浮窗权限
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_assistant);
        initView();//初始化控件
        initViewPage();//初始化滑动容器
        //请求危险权限
        requestPermission();
        //RadioGroup选择监听器
        rbgAssistant.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Switching tabs moves the pager. The pager's onPageSelected then checks the same
                // button again, which calls back here for the page already showing, so the two
                // stay in sync without looping.
                switch (i) {
                    case R.id.assistant_rb_btn_one:
                        asViewpager.setCurrentItem(0);
                        initActionbar(0);
                        break;
                    case R.id.assistant_rb_btn_two:
                        asViewpager.setCurrentItem(1);
                        initActionbar(1);
                        break;
                    case R.id.assistant_rb_btn_three:
                        asViewpager.setCurrentItem(2);
                        initActionbar(2);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //onResume周期
    @Override
    protected void onResume() {
        super.onResume();
        //检测更新
        if (!getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("flag_auto_check_updated", false)) {
            if (AssistantApplication.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("auto_check_update", false)) {
                initAppUpdateData();
                try {
                    // onPostExecute runs on the UI thread, so the dialogs it shows are created on
                    // the main thread.
                    new checkAppUpdate().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    //初始化控件
    private void initView() {
        //底部导航栏滑动容器
        asViewpager = findViewById(R.id.assistant_vp_bottom);
        listFragment = new ArrayList<>();
        //底部导航栏单选按钮组
        rbgAssistant = findViewById(R.id.assistant_rbg_bottom);
        //获取按钮
        rbOne = findViewById(R.id.assistant_rb_btn_one);
        rbTwo = findViewById(R.id.assistant_rb_btn_two);
        rbThree = findViewById(R.id.assistant_rb_btn_three);
        //主界面标题容器
        assistantToolbar = findViewById(R.id.assistant_toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle.setText(getString(R.string.ass_nav_btn_home));
        //实例化Fragment
        oneFragment = new OneFragment();
        twoFragment = new TwoFragment();
        threeFragment = new ThreeFragment();
        //给滑动容器添加Fragment
        listFragment.add(oneFragment);
        listFragment.add(twoFragment);
        listFragment.add(threeFragment);
        assistantToolbar = findViewById(R.id.assistant_toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarTitle.setText("");
        // Must come before getSupportActionBar(), which otherwise has no toolbar-backed action bar
        // to return.
        setSupportActionBar(assistantToolbar);//设置Toolbar
        getSupportActionBar().setTitle("");//去除自带ActionBar上的标题
        //实例化底部对话框
        sinDialog = new CustomDialog.BottomDialog(Assistant.this,
                R.layout.dialog_single_btn,
                new int[]{R.id.single_btn_dg_btn_yes});
        sinDialog.setOnBottomItemClickListener(Assistant.this);

        doubleDialog = new CustomDialog.BottomDialog(Assistant.this,
                R.layout.dialog_double_btn,
                new int[]{R.id.double_btn_dg_btn_yes, R.id.double_btn_dg_btn_no});
        doubleDialog.setOnBottomItemClickListener(Assistant.this);
    }

    //初始化主界面顶部菜单栏
    private void initActionbar(int i) {
        switch (i) {
            case 0:
                // The home page shows no toolbar title. The tools and me pages show their own
                // strings.
                toolbarTitle.setText("");
                break;
            case 1:
                toolbarTitle.setText(getString(R.string.ass_nav_btn_tools));
                break;
            case 2:
                toolbarTitle.setText(getString(R.string.ass_nav_btn_me));
                break;
        }
    }

    //初始化滑动容器
    private void initViewPage() {
        //创建FragmentManager和FragmentPagerAdapter
        FragmentManager fragmentManager = getSupportFragmentManager();
        fragmentPagerAdapter = new FragmentPagerAdapter(fragmentManager) {
            //滑动时获取要显示的Fragment
            @Override
            public Fragment getItem(int i) {
                return listFragment.get(i);
            }

            //Fragment个数
            @Override
            public int getCount() {
                // Guards against the list not being built yet. It is set in initView before the
                // adapter is created.
                return listFragment == null ? 0 : listFragment.size();
            }
        };
        //设置Adapter
        asViewpager.setAdapter(fragmentPagerAdapter);
        //设置滑动监听事件
        asViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                switch (i) {
                    case 0:
                        rbOne.setChecked(true);
                        break;
                    case 1:
                        rbTwo.setChecked(true);
                        break;
                    case 2:
                        rbThree.setChecked(true);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    //底部提示框的点击事件
    @Override
    public void OnBottomItemClick(final CustomDialog.BottomDialog dialog, View view) {
        // Both dialogs use this activity as their listener, so the clicked view id alone tells
        // which dialog and button fired.
        switch (view.getId()) {
            case R.id.single_btn_dg_btn_yes:
                if (getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("download_update_only_wifi", false)) {
                    if (Internet.NetWork.isWifiConnected(this)) {
                        // Opens the download URL in whatever app handles BROWSABLE view intents,
                        // normally a browser.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.addCategory("android.intent.category.BROWSABLE");
                        Uri uri = Uri.parse(updateAppDownloadUrl);
                        intent.setData(uri);
                        startActivity(intent);
                        Toast.makeText(Assistant.this, getString(R.string.about_activity_toast_begin_download), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(Assistant.this, getString(R.string.about_activity_toast_link_wifi_to_download), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.BROWSABLE");
                    Uri uri = Uri.parse(updateAppDownloadUrl);
                    intent.setData(uri);
                    startActivity(intent);
                    Toast.makeText(Assistant.this, getString(R.string.about_activity_toast_begin_download), Toast.LENGTH_LONG).show();
                }
                // Every dialog button sets this flag, even when the download was refused for lack
                // of Wi-Fi. onResume then stops checking automatically, so the prompt appears only
                // until the user answers it once.
                SharedPreferences.Editor mEditor = getSharedPreferences("settings", Context.MODE_PRIVATE).edit();//暂存数据
                mEditor.putBoolean("flag_auto_check_updated", true);
                mEditor.apply();
                break;
            case R.id.double_btn_dg_btn_yes:
                if (getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("download_update_only_wifi", false)) {
                    if (Internet.NetWork.isWifiConnected(this)) {
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.VIEW");
                        intent.addCategory("android.intent.category.BROWSABLE");
                        Uri uri = Uri.parse(updateAppDownloadUrl);
                        intent.setData(uri);
                        startActivity(intent);
                        Toast.makeText(Assistant.this, getString(R.string.about_activity_toast_begin_download), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, getString(R.string.about_activity_toast_link_wifi_to_download), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory("android.intent.category.BROWSABLE");
                    Uri uri = Uri.parse(updateAppDownloadUrl);
                    intent.setData(uri);
                    startActivity(intent);
                    Toast.makeText(Assistant.this, getString(R.string.about_activity_toast_begin_download), Toast.LENGTH_LONG).show();
                }
                SharedPreferences.Editor mEditor1 = getSharedPreferences("settings", Context.MODE_PRIVATE).edit();//暂存数据
                mEditor1.putBoolean("flag_auto_check_updated", true);
                mEditor1.apply();
                break;
            case R.id.double_btn_dg_btn_no:
                SharedPreferences.Editor mEditor2 = getSharedPreferences("settings", Context.MODE_PRIVATE).edit();//暂存数据
                mEditor2.putBoolean("flag_auto_check_updated", true);
                mEditor2.apply();
                break;
            default:
                break;
        }
    }

    //请求权限
    private void requestPermission() {
        // Only the first entry, WRITE_EXTERNAL_STORAGE, decides whether the whole array is
        // requested, so keep it first. If it is already granted, the rest are not requested.
        if (ContextCompat.checkSelfPermission(this, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    permissions,
                    1);
        }
    }

    //权限请求回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 1:
                // Only the result for the first permission is checked. The request code 1 must
                // match the one passed in requestPermission.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    Toast.makeText(Assistant.this,
                            getResources().getString(R.string.app_user_deny_permission),
                            Toast.LENGTH_LONG).show();
                }
                break;
            default:
        }
    }

    //监听全局按键按下
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //返回键
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // super.onKeyDown is not called, so the default back handling is not started here.
            // Leaving the app is up to exitByTwoClick. Returning false for every key leaves all
            // other keys unconsumed.
            PackageUtils.exitByTwoClick(Assistant.this);//退出
        }
        return false;
    }

    //AsyncTask加载检测更新
    protected class checkAppUpdate extends AsyncTask<Object, Integer, Integer> {
        @Override
        protected Integer doInBackground(Object... params) {
            return checkUpdateState();
        }

        @Override
        protected void onPostExecute(Integer o) {
            // Codes 0 and 2 show nothing, so a failed check is silent.
            switch (o) {
                case 0://不需要更新
                    break;
                case 1://需要更新,必须强制更新否则弹双按钮Dialog
                    // A forced update gets the single-button dialog with cancel and outside-touch
                    // dismissal turned off, so it can only be closed through its button.
                    if (isForce) {
                        try {
                            showSinDialog(getString(R.string.check_update_sin_dialog_title) + serverVersion,
                                    upgradeInfo,
                                    getString(R.string.check_update_sin_dialog_btn_yes));
                            sinDialog.setCancelable(false);
                            sinDialog.setCanceledOnTouchOutside(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(Assistant.this, getString(R.string.app_get_unknown_errors), Toast.LENGTH_LONG)
                                    .show();
                        }
                    } else {
                        try {//弹双按钮Dialog
                            showDoubleDialog(getString(R.string.check_update_sin_dialog_title) + serverVersion,
                                    upgradeInfo,
                                    getString(R.string.check_update_double_dialog_btn_yes),
                                    getString(R.string.check_update_double_dialog_btn_no));
                            doubleDialog.setCanceledOnTouchOutside(false);
                            doubleDialog.setCancelable(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(Assistant.this, getString(R.string.app_get_unknown_errors), Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                    break;
                case 2://获取数据失败
                    break;
            }
        }
    }

    //检测App最新版本
    protected int checkUpdateState() {
        int flagUpdateState = 2;
        try {
            localVersion = AppInfo.getAppVersionName(this);
            // Reloads the cloud values here as well, so this check uses the values read on the
            // worker thread, not the ones loaded in onResume.
            initAppUpdateData();
            if (localVersion.equals(serverVersion)) {
                flagUpdateState = 0;
            } else if (!serverVersion.equals("")) {
                flagUpdateState = 1;
            }
        } catch (Exception e) {
        }
        return flagUpdateState;
    }

    //初始化检测更新要用的参数
    protected void initAppUpdateData() {
        serverVersion = GetDataFromCloud.getServerVersion();
        isForce = GetDataFromCloud.getIsForce();
        updateAppDownloadUrl = GetDataFromCloud.getUpdateAppDownloadUrl();
        upgradeInfo = GetDataFromCloud.getUpgradeInfo();
    }

    //显示双按钮提示框
    private void showDoubleDialog(String title, String msg, String btnYes, String btnNo) {
        // The child views are looked up only after show(), and they are looked up again on every
        // call. The setText calls below rely on these fresh lookups.
        doubleDialog.show();
        initDoubleDialogView();
        doubleTitle.setText(title);
        doubleMessage.setText(msg);
        doubleBtnYes.setText(btnYes);
        doubleBtnNo.setText(btnNo);
    }

    //绑定双按钮提示框控件
    private void initDoubleDialogView() {
        doubleTitle = doubleDialog.findViewById(R.id.double_btn_dg_title);
        doubleMessage = doubleDialog.findViewById(R.id.double_btn_dg_message);
        doubleBtnYes = doubleDialog.findViewById(R.id.double_btn_dg_btn_yes);
        doubleBtnNo = doubleDialog.findViewById(R.id.double_btn_dg_btn_no);
    }

    //显示单按钮提示框
    public void showSinDialog(String title, String msg, String btnYes) {
        // Same order as the double dialog: show first, then bind the views, then fill in the text.
        sinDialog.show();
        initSinDialog();
        sinDiaTitle.setText(title);
        sinDiaMsg.setText(msg);
        sinDiaBtnYes.setText(btnYes);
    }

    //绑定单按钮提示框控件
    private void initSinDialog() {
        sinDiaTitle = sinDialog.findViewById(R.id.single_btn_dg_title);
        sinDiaMsg = sinDialog.findViewById(R.id.single_btn_dg_message);
        sinDiaBtnYes = sinDialog.findViewById(R.id.single_btn_dg_btn_yes);
    }
}
