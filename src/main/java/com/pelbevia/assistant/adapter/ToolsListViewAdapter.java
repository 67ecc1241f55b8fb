package com.pelbevia.assistant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelbevia.assistant.R;
import com.pelbevia.assistant.data.Tools;

import java.util.List;

/**
 * Rows of name and description over the layout it is given.
 */
public class ToolsListViewAdapter extends ArrayAdapter<Tools> {
    private int resourceId;

    public ToolsListViewAdapter(Context context, int resourceId, List<Tools> objects) {
        super(context, resourceId, objects);
        this.resourceId = resourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
        Tools tools = getItem(position);
        ((TextView) view.findViewById(R.id.lv_item_name)).setText(tools.getName());
        // lv_me_item has no description view
        TextView description = view.findViewById(R.id.lv_item_description);
        if (description != null) {
            description.setText(tools.getDescription());
        }
        return view;
    }

    //添加只有名称的项目
    public static void addToolsItems(List<Tools> toolsList, String[] names) {
        for (String name : names) {
            toolsList.add(new Tools(name, ""));
        }
    }

    //添加名称和描述，按下标配对
    public static void addToolsItems(List<Tools> toolsList, String[] names, String[] descriptions) {
        for (int i = 0; i < names.length; i++) {
            toolsList.add(new Tools(names[i], descriptions[i]));
        }
    }
}
