/*
 * Lets the user switch two update options on or off and keeps them in the private "settings"
 * preferences under auto_check_update and download_update_only_wifi. initView attaches the
 * listeners first, then loads each stored flag into its switch, with false used when the flag is
 * absent. Every change passes through onCheckedChanged, whether it comes from the switch itself or
 * from a tap on the row around it. onCheckedChanged restyles the switch text and writes the new
 * value with apply.
 */
package com.pelbevia.assistant.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.pelbevia.assistant.Assistant;
import com.pelbevia.assistant.R;

public class SettingsActivity extends Assistant implements CompoundButton.OnCheckedChangeListener{
    protected Toolbar assistantToolbar;
    protected TextView toolbarTitle;
    protected ImageButton toolbarBack;

    /**
     * Switches whose checked state mirrors the stored flags.
     */
    protected Switch swAutoCheckUpdate;
    protected Switch swDownloadUpdateOnlyWifi;
    /**
     * Rows around the switches. onClick flips the matching switch when a row is tapped.
     */
    protected RelativeLayout rlAutoCheckUpdate,rlDownloadUpdateOnlyWifi;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initView();
    }


    protected void initView() {
        assistantToolbar = findViewById(R.id.assistant_settings_toolbar);
        toolbarTitle = findViewById(R.id.toolbar_settings_title);
        toolbarBack = findViewById(R.id.toolbar_settings_back);
        toolbarBack.setOnClickListener(this);
        toolbarTitle.setText(getString(R.string.settings_activity_action_bar_title));

        swAutoCheckUpdate = findViewById(R.id.settings_switch_auto_check_update);
        swDownloadUpdateOnlyWifi = findViewById(R.id.settings_switch_download_update_only_wifi);
        // Listeners are attached before the stored values are loaded, so setChecked below calls
        // onCheckedChanged whenever it actually changes a switch.
        swAutoCheckUpdate.setOnCheckedChangeListener(this);
        swDownloadUpdateOnlyWifi.setOnCheckedChangeListener(this);

        SharedPreferences sharedPreferences = getSharedPreferences("settings", MODE_PRIVATE);
        // A missing key reads as false, so on first launch both stored options are off.
        boolean isAutoCheckUpdate = sharedPreferences.getBoolean("auto_check_update",false);
        boolean downloadUpdateOnlyWifi = sharedPreferences.getBoolean("download_update_only_wifi",false);
        // setChecked only calls the listener when the state changes. For example, a stored true on
        // a switch that starts off fires onCheckedChanged, which applies the true style and writes
        // true back again.
        if(isAutoCheckUpdate){
            swAutoCheckUpdate.setChecked(true);
        }else{
            swAutoCheckUpdate.setChecked(false);
        }
        if(downloadUpdateOnlyWifi){
            swDownloadUpdateOnlyWifi.setChecked(true);
        }else{
            swDownloadUpdateOnlyWifi.setChecked(false);
        }
        rlAutoCheckUpdate = findViewById(R.id.settings_rl_auto_check_update);
        rlDownloadUpdateOnlyWifi = findViewById(R.id.settings_rl_download_update_only_wifi);
        rlAutoCheckUpdate.setOnClickListener(this);
        rlDownloadUpdateOnlyWifi.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        //当Switch按钮状态改变，执行该方法
        switch (buttonView.getId()){
            case R.id.settings_switch_auto_check_update :
                if(isChecked){
                    swAutoCheckUpdate.setSwitchTextAppearance(this,R.style.switch_ios_true);
                    SharedPreferences sharedPreferences = getSharedPreferences("settings",MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("auto_check_update",true);
                    // apply updates the in-memory preferences at once and writes to disk in the
                    // background, without reporting failure.
                    editor.apply();
                }
                else{
                    swAutoCheckUpdate.setSwitchTextAppearance(this,R.style.switch_ios_false);
                    SharedPreferences sharedPreferences = getSharedPreferences("settings",MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("auto_check_update",false);
                    editor.apply();
                }
                break;

            case R.id.settings_switch_download_update_only_wifi:
                if(isChecked){
                    swDownloadUpdateOnlyWifi.setSwitchTextAppearance(this,R.style.switch_ios_true);
                    SharedPreferences sharedPreferences = getSharedPreferences("settings",MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("download_update_only_wifi",true);
                    editor.apply();
                }
                else{
                    swDownloadUpdateOnlyWifi.setSwitchTextAppearance(this,R.style.switch_ios_false);
                    SharedPreferences sharedPreferences = getSharedPreferences("settings",MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putBoolean("download_update_only_wifi",false);
                    editor.apply();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls finish. All keys return false and super.onKeyDown is not called.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        // The back button ends the screen. A row tap only inverts its switch and leaves storing
        // the value to onCheckedChanged.
        switch (view.getId()){
            case R.id.toolbar_settings_back:
                finish();
                break;
            case R.id.settings_rl_auto_check_update:
                if(swAutoCheckUpdate.isChecked()){
                    swAutoCheckUpdate.setChecked(false);
                }else{
                    swAutoCheckUpdate.setChecked(true);
                }
                break;
            case R.id.settings_rl_download_update_only_wifi:
                if(swDownloadUpdateOnlyWifi.isChecked()){
                    swDownloadUpdateOnlyWifi.setChecked(false);
                }else{
                    swDownloadUpdateOnlyWifi.setChecked(true);
                }
                break;
            default:
                break;
        }
    }
}
