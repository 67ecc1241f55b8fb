/*
 * Shows a full-screen splash layout, then after five seconds starts Assistant and finishes itself.
 * When the activity is destroyed, it cancels any pending start and stores false under
 * flag_auto_check_updated.
 */
package com.pelbevia.assistant.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.pelbevia.assistant.Assistant;
import com.pelbevia.assistant.R;
import com.pelbevia.assistant.utils.view.WindowUtils;

public class WelcomeActivity extends Assistant{
    /**
     * Created along with the activity on the main thread, so posted runnables run on that thread.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowUtils.hideBottomVirtualKey(this);
        // Hides the status bar. The flag is set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        setContentView(R.layout.activity_welcome_1);
        //延迟5s后加载活动
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(WelcomeActivity.this,Assistant.class));
                finish();
            }
        },5000);

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback, so leaving early does not launch Assistant
        // afterwards.
        handler.removeCallbacksAndMessages(null);
        initFlagAutoCheckUpdated();
    }

    protected void initFlagAutoCheckUpdated(){
        // Writes false under flag_auto_check_updated in the private "settings" file each time this
        // activity is destroyed, including after the timed hand-off.
        SharedPreferences sharedPreferences = getSharedPreferences("settings",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean("flag_auto_check_updated",false);
        editor.apply();
        boolean flag_auto_check_updated = getSharedPreferences("settings",MODE_PRIVATE).getBoolean("flag_auto_check_updated",false);
        if(flag_auto_check_updated){
            editor.putBoolean("flag_auto_check_updated",false);
        }
    }
}
