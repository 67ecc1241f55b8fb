package com.pelbevia.assistant.widget.dailog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

public class CustomDialog {
    /**
     * A dialog at the bottom of the screen with the given layout. A click on each listed button
     * dismisses it and goes to the listener.
     */
    public static class BottomDialog extends Dialog implements View.OnClickListener {
        private int layoutResId;
        private int[] listenedItems;
        private OnBottomItemClickListener listener;

        public BottomDialog(Context context, int layoutResId, int[] listenedItems) {
            super(context);
            this.layoutResId = layoutResId;
            this.listenedItems = listenedItems;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            setContentView(layoutResId);
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            for (int id : listenedItems) {
                findViewById(id).setOnClickListener(this);
            }
        }

        public void setOnBottomItemClickListener(OnBottomItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onClick(View view) {
            dismiss();
            listener.OnBottomItemClick(this, view);
        }

        public interface OnBottomItemClickListener {
            void OnBottomItemClick(BottomDialog dialog, View view);
        }
    }
}
