package com.pelbevia.assistant.adapter;

import android.content.Context;

import com.pelbevia.assistant.data.Tools;

import java.util.List;

/**
 * Rows of names only (lv_me_item).
 */
public class MeListViewAdapter extends ToolsListViewAdapter {
    public MeListViewAdapter(Context context, int resourceId, List<Tools> objects) {
        super(context, resourceId, objects);
    }
}
