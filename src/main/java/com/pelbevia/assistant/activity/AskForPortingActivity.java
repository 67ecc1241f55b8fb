/*
 * Shows a form with two text fields, a submit button and a toolbar back button, with the activity
 * acting as click listener for both buttons. On submit, onClick reads both fields and shows either
 * an empty-field toast or a submitted toast.
 */
package com.pelbevia.assistant.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbevia.assistant.Assistant;
import com.pelbevia.assistant.R;

public class AskForPortingActivity extends Assistant {
	protected EditText editTextOne;
	protected EditText editTextTwo;
	protected Button buttonOne;
	protected Toolbar assistantToolbar;
	protected TextView toolbarTitle;
	protected ImageButton toolbarBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ask_for_porting);
		initView();
    }

	private void initView() {
		assistantToolbar = findViewById(R.id.assistant_toolbar);
		toolbarTitle = findViewById(R.id.toolbar_title);
		toolbarBack = findViewById(R.id.toolbar_back);
		// The activity is the listener; onClick finishes it when the id is toolbar_back.
		toolbarBack.setOnClickListener(this);

		toolbarTitle.setText(getString(R.string.ask_for_porting_activity_action_bar));

		editTextOne = findViewById(R.id.ask_for_porting_et_one);
		editTextTwo = findViewById(R.id.ask_for_porting_et_two);
		buttonOne = findViewById(R.id.ask_for_porting_btn_one);
		buttonOne.setOnClickListener(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		// Back finishes the activity; returning false reports every key as not consumed.
		return false;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.ask_for_porting_btn_one:
				String question;
				String deviceAndEdition;
				question = editTextOne.getText().toString();
				deviceAndEdition = editTextTwo.getText().toString();
				// Only exactly empty strings fail this check, so a field holding just spaces
				// passes; both fields must be non-empty to reach the submitted toast.
				if (question.equals("") || deviceAndEdition.equals("")) {
					Toast.makeText(this, getString(R.string.ask_for_porting_activity_toast_has_empty_edittext_text),
									Toast.LENGTH_SHORT).show();
				} else {

					// This branch shows the toast and does nothing else with question or
					// deviceAndEdition.
					Toast.makeText(this, getString(R.string.ask_for_porting_activity_toast_submitted),
									Toast.LENGTH_SHORT).show();
				}
				break;
			case R.id.toolbar_back:
				finish();
				break;
		}
	}


}
