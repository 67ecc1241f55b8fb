/*
 * Adds an empty bottom-dialog item handler, so subclasses can register themselves as a
 * CustomDialog.BottomDialog listener.
 */
package com.pelbevia.assistant.fragment;

import android.view.View;

import com.pelbevia.assistant.widget.dailog.CustomDialog;

public class CommonFragment extends BaseFragment implements CustomDialog.BottomDialog.OnBottomItemClickListener {
    @Override
    public void OnBottomItemClick(CustomDialog.BottomDialog dialog, View view) {

    }
}
