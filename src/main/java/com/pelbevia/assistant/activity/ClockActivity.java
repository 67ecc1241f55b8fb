/*
 * Shows a full-screen landscape clock whose time, date and weekday refresh once per second.
 * onCreate sets the window flags and orientation before setContentView, binds the views in
 * initView and then starts TimeThread. The thread only posts msgKey1 messages to mHandler, which
 * formats the current time on the main thread and writes the three text views. onDestroy
 * interrupts the thread so its sleep throws and the loop returns.
 */
package com.pelbevia.assistant.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelbevia.assistant.Assistant;
import com.pelbevia.assistant.R;
import com.pelbevia.assistant.utils.view.WindowUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ClockActivity extends Assistant {
    protected Toolbar assistantToolbar;
    protected TextView toolbarTitle;
    protected ImageButton toolbarBack;

    protected TextView timeView;
    protected TextView dateView;
    /**
     * The message id that handleMessage checks; messages with any other id are ignored.
     */
    private static final int msgKey1 = 1;
    private TimeThread timeThread;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WindowUtils.hideBottomVirtualKey(ClockActivity.this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_clock);
        initView();
        // Started after initView so the views that the handler writes are already bound when the
        // first tick arrives.
        timeThread = new TimeThread();
        timeThread.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The interrupt makes Thread.sleep throw InterruptedException, and run then returns.
        timeThread.interrupt();
    }

    public void initView() {
        assistantToolbar = findViewById(R.id.assistant_toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarBack.setOnClickListener(this);
        timeView = findViewById(R.id.assistant_clock_tv_time);
        dateView = findViewById(R.id.assistant_clock_tv_data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_back:
                finish();
                break;
        }
    }


    /**
     * Ticks once per second by posting msgKey1 to mHandler until interrupted at onDestroy. The
     * view updates happen in the handler, not on this thread.
     */
    public class TimeThread extends Thread {
        @Override
        public void run() {
            super.run();
            do {
                try {
                    // The first update comes one second after start, so until then the views show
                    // whatever text the layout sets.
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = msgKey1;
                    mHandler.sendMessage(msg);
                } catch (InterruptedException e) {
                    return;
                }
            } while (true);
        }
    }

    /**
     * The Handler is created without a Looper during field initialization, which runs on the main
     * thread that builds the activity, so handleMessage updates views on the UI thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == msgKey1) {
                Date date = new Date(System.currentTimeMillis());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
                // The date pattern comes from clock_activity_data_format, and "EEE" gives the
                // short weekday name shown as the toolbar title. Example: at 14:05:09 the time
                // view reads "14:05:09", because HH is the 24-hour clock.
                SimpleDateFormat simpleDateFormatData = new SimpleDateFormat(getResources().getString(R.string.clock_activity_data_format));
                SimpleDateFormat simpleDateFormatWeek = new SimpleDateFormat("EEE");
                timeView.setText(simpleDateFormat.format(date));
                dateView.setText(simpleDateFormatData.format(date));
                toolbarTitle.setText(simpleDateFormatWeek.format(date));
            }
        }
    };

}
