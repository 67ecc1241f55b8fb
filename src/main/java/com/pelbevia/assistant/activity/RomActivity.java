/*
 * Lists downloadable ROM builds in two ListViews, each headed by a header row that cannot be
 * clicked, and opens the selected build's page in BrowserActivity. initView sets the toolbar title
 * and back button and fills both item lists through initTools. It then adds headers before
 * adapters, recalculates each list's height, and finally attaches the click listener. onItemClick
 * maps the tapped list and row position to a CommonData address and starts the browser only when
 * Internet reports a connection; otherwise a short toast explains that there is no network. The
 * toolbar back button and the Back key both call finish.
 */
package com.pelbevia.assistant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbevia.assistant.Assistant;
import com.pelbevia.assistant.R;
import com.pelbevia.assistant.adapter.MeListViewAdapter;
import com.pelbevia.assistant.adapter.ToolsListViewAdapter;
import com.pelbevia.assistant.data.CommonData;
import com.pelbevia.assistant.data.Tools;
import com.pelbevia.assistant.utils.net.Internet;
import com.pelbevia.assistant.widget.listview.DataCalculate;

import java.util.ArrayList;
import java.util.List;

public class RomActivity extends Assistant implements AdapterView.OnItemClickListener{
    protected Toolbar assistantToolbar;
    protected TextView toolbarTitle;
    protected ImageButton toolbarBack;
    protected View lvOneHeaderOne,lvOneHeaderTwo;
    /**
     * Row data for the first and second ListView, appended by initTools and then wrapped by the
     * two adapters.
     */
    private List<Tools> toolsListOne,toolsListTwo;
    protected MeListViewAdapter toolsAdapterOne,toolsAdapterTwo;

    ListView listViewOne,listViewTwo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rom);
        initView();
    }
    private void initView() {
        assistantToolbar = findViewById(R.id.assistant_toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarBack = findViewById(R.id.toolbar_back);
        toolbarBack.setOnClickListener(this);
        toolbarTitle.setText(getString(R.string.rom_activity_action_bar_title));

        // These must exist before initTools appends into them.
        toolsListOne = new ArrayList<Tools>();
        toolsListTwo = new ArrayList<Tools>();

        initTools();

        // Each header is inflated without a parent because addHeaderView adds it to its list
        // below.
        lvOneHeaderOne = LayoutInflater.from(this).inflate(R.layout.lv_rom_item_header_one,null,false);
        lvOneHeaderTwo = LayoutInflater.from(this).inflate(R.layout.lv_rom_item_header_two,null,false);
        toolsAdapterOne = new MeListViewAdapter(this,R.layout.lv_me_item,toolsListOne);
        toolsAdapterTwo = new MeListViewAdapter(this,R.layout.lv_me_item,toolsListTwo);

        listViewOne = findViewById(R.id.fragment_one_rom_lv_one);
        listViewTwo = findViewById(R.id.fragment_one_rom_lv_two);
        //添加headerview
        listViewOne.addHeaderView(lvOneHeaderOne,null,false);
        listViewTwo.addHeaderView(lvOneHeaderTwo,null,false);
        //设置适配器
        listViewOne.setAdapter(toolsAdapterOne);
        listViewTwo.setAdapter(toolsAdapterTwo);

        //太长字符处理后改变行数更新宽度，要重新计算listview的高度，使listview显示出完整的item
        DataCalculate.setListViewHeightBaseOnChildren(listViewOne);
        DataCalculate.setListViewHeightBaseOnChildren(listViewTwo);

        //添加监听器
        listViewOne.setOnItemClickListener(this);
        listViewTwo.setOnItemClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back calls finish. Any key returns false and super.onKeyDown is skipped.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.toolbar_back:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //listview的监听器
        if(parent == listViewOne){
            // Positions include the header. With two strings in strings1, case 1 is the first
            // build and case 2 the second.
            switch (position){
                case 1:
                    // Each case checks for a connection before starting BrowserActivity with the
                    // page address under URL and the toolbar title under ACTIONBARTITLE.
                    if( Internet.NetWork.isNetworkConnected(this))
                    {
                        Intent intent = new Intent(this,BrowserActivity.class);
                        intent.putExtra("URL",CommonData.flyme6Android6P8Lite);
                        intent.putExtra("ACTIONBARTITLE","Flyme6 P8-Lite");
                        startActivity(intent);
                    }else{
                        Toast.makeText(this,getString(R.string.app_toast_no_internet),Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2:
                    if( Internet.NetWork.isNetworkConnected(this))
                    {
                        Intent intent = new Intent(this,BrowserActivity.class);
                        intent.putExtra("URL",CommonData.flyme6Android7P8Lite);
                        intent.putExtra("ACTIONBARTITLE","Flyme6 P8-Lite");
                        startActivity(intent);
                    }else{
                        Toast.makeText(this,getString(R.string.app_toast_no_internet),Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }else if(parent == listViewTwo){
            // The second list holds one row, so position 1 is its only entry after the header.
            switch (position){
                case 1:
                    if( Internet.NetWork.isNetworkConnected(this))
                    {
                        Intent intent = new Intent(this,BrowserActivity.class);
                        intent.putExtra("URL",CommonData.miui8Android6P8Lite);
                        intent.putExtra("ACTIONBARTITLE","MIUI8 P8-Lite");
                        startActivity(intent);
                        break;
                    }else{
                        Toast.makeText(this,getString(R.string.app_toast_no_internet),Toast.LENGTH_SHORT).show();
                    }
                default:
                    break;
            }
        }

    }

    //实例化数据列表
    private void initTools(){
        //item的初始化
        String[] strings1 = {"Flyme6.0(Android-6.0) for P8-Lite","Flyme6.0(Android-7.0) for P8-Lite"};
        String[] strings2 = {"MIUI8(Android-6.0) for P8-Lite"};

        //item list 的初始化
        ToolsListViewAdapter.addToolsItems(toolsListOne,strings1);
        ToolsListViewAdapter.addToolsItems(toolsListTwo,strings2);
    }
}
