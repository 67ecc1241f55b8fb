/*
 * Shows the guide layout and nothing more, with no listeners or data behind it.
 */
package com.pelbevia.assistant.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelbevia.assistant.R;

//应用的向导界面
public class GuideActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
    }
}
