/*
 * Builds the last tab as a list of four text rows taken from string resources: settings, feedback,
 * open source license and about. The rows are shown through MeListViewAdapter. initView fills the
 * list before it creates the adapter and before it measures the ListView. onItemClick maps the row
 * position to an action, so positions 0 to 3 must stay in the same order as the array in
 * initTools.
 */
package com.pelbevia.assistant.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.pelbevia.assistant.R;
import com.pelbevia.assistant.activity.AboutActivity;
import com.pelbevia.assistant.activity.BrowserActivity;
import com.pelbevia.assistant.activity.SettingsActivity;
import com.pelbevia.assistant.adapter.MeListViewAdapter;
import com.pelbevia.assistant.adapter.ToolsListViewAdapter;
import com.pelbevia.assistant.data.CommonData;
import com.pelbevia.assistant.data.Tools;
import com.pelbevia.assistant.utils.PackageUtils;
import com.pelbevia.assistant.utils.tencent.QQ;
import com.pelbevia.assistant.widget.listview.DataCalculate;

import java.util.ArrayList;
import java.util.List;

public class ThreeFragment extends CommonFragment implements AdapterView.OnItemClickListener {

    private static final String TAG = "ThreeFragment";
    protected Context context;
    ListView listViewOne;
    private List<Tools> toolsListOne;
    protected MeListViewAdapter toolsAdapterOne;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_three, container, false);
        initView(view);
        return view;
    }

    /**
     * 初始化控件
     *
     * @param view
     */
    private void initView(View view) {
        // The host activity is kept as the context for the adapter, intents and toasts.
        context = getActivity();

        toolsListOne = new ArrayList<>();
        // The backing list is filled before the adapter wraps it, so the first layout pass already
        // sees all four rows.
        initTools();
        toolsAdapterOne = new MeListViewAdapter(context, R.layout.lv_me_item, toolsListOne);
        listViewOne = view.findViewById(R.id.fragment_three_lv_one);
        listViewOne.setAdapter(toolsAdapterOne);
        // This runs after setAdapter, so it works on the adapter that is already filled.
        DataCalculate.setListViewHeightBaseOnChildren(listViewOne);
        listViewOne.setOnItemClickListener(this);
    }

    private void initTools() {
        //设置
        //反馈意见
        //开源协议
        //关于
        String[] items={
                getString(R.string.three_fragment_item_settings),
                getString(R.string.three_fragment_item_feedback),
                getString(R.string.three_fragment_item_open_source_license),
                getString(R.string.three_fragment_item_about)
        };
        // The array order fixes the positions: settings is 0, feedback 1, license 2 and about 3.
        ToolsListViewAdapter.addToolsItems(toolsListOne,items);

    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent;

        // Only clicks from this list are handled. Any other AdapterView that sends clicks here is
        // ignored.
        if (parent == listViewOne) {
            switch (position) {
                case 0: //设置
                    intent = new Intent(context, SettingsActivity.class);
                    startActivity(intent);
                    break;

                case 1: //反馈意见
                    // QQ is only opened after its package name is confirmed as installed, with the
                    // feedback number taken from resources. Otherwise a toast reports that QQ is
                    // missing.
                    if(PackageUtils.isAppInstalled(context,"com.tencent.mobileqq")){
                        QQ.openQQFriend(context,getString( R.string.feedback_qq_num));
                    }else {
                        Toast.makeText(context, getString( R.string.about_activity_toast_qq_not_installed), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2: //开源协议
                    // The URL here is the local asset license page, so unlike the questionnaire in
                    // OneFragment, no network check comes first.
                    intent=new Intent(context,BrowserActivity.class);
                    intent.putExtra("URL",CommonData.openLicense);
                    intent.putExtra("ACTIONBARTITLE",getString(R.string.three_fragment_item_open_source_license));
                    startActivity(intent);
                    break;
                case 3: //关于
                    intent = new Intent(context, AboutActivity.class);
                    startActivity(intent);
                    break;

            }
        }
    }
}
