/*
 * Supplies a View.OnClickListener that ignores every click, for subclasses to override.
 */
package com.pelbevia.assistant.activity;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class WebBaseActivity extends AppCompatActivity implements View.OnClickListener{
    @Override
    public void onClick(View view) {
    }
}
