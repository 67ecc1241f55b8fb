/*
 * Support-library fragment base whose click handler ignores every click unless a subclass
 * overrides it.
 */
package com.pelbevia.assistant.fragment;

import android.support.v4.app.Fragment;
import android.view.View;

public class BaseFragment extends Fragment implements View.OnClickListener {
    @Override
    public void onClick(View v) {

    }

}
