/*
 * Shows a read-only table of device facts. onCreate inflates the layout and calls initView, which
 * fills a list of label/value rows through initTools and then hands that list to a
 * ToolsListViewAdapter and a ListView. Labels come from string resources, and values come from the
 * static getters of Device.DeviceInfo and its CpuInfo, read once when the screen is built. The
 * toolbar back button and the hardware Back key both close the screen through finish.
 */
package com.pelbevia.assistant.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.pelbevia.assistant.Assistant;
import com.pelbevia.assistant.R;
import com.pelbevia.assistant.adapter.ToolsListViewAdapter;
import com.pelbevia.assistant.data.Tools;
import com.pelbevia.assistant.utils.Device;

import java.util.ArrayList;
import java.util.List;

public class DeviceInfoActivity extends Assistant implements AdapterView.OnItemClickListener{
    protected Toolbar assistantToolbar;
    protected TextView toolbarTitle;
    protected ImageButton toolbarBack;

    protected ListView listViewDevInfo;
    /**
     * Rows shown by listViewDevInfo. initTools fills them before the adapter is created around
     * them, and this class does not change them afterwards.
     */
    protected List<Tools> toolsListDevInfo;
    protected ToolsListViewAdapter toolsListViewAdapterDevInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_info);
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(parent == listViewDevInfo){

        }
    }

    @Override
    public void onClick(View view) {
        // Only the toolbar back button is handled here, and it ends the activity the same way the
        // hardware Back key does.
        switch (view.getId()){
            case R.id.toolbar_back:
                finish();
                break;
            default:
                break;
        }
    }

    public void initView(){
        // The list must exist before initTools, which appends into it, and before the adapter is
        // built around it.
        toolsListDevInfo = new ArrayList<Tools>();
        initTools();
        //设置listview的适配器
        toolsListViewAdapterDevInfo = new ToolsListViewAdapter(this,R.layout.lv_device_info_item,toolsListDevInfo);
        listViewDevInfo = findViewById(R.id.assistant_device_info_lv);
        listViewDevInfo.setAdapter(toolsListViewAdapterDevInfo);
        //设置监听器
        listViewDevInfo.setOnItemClickListener(this);

        assistantToolbar = findViewById(R.id.assistant_toolbar);
        toolbarTitle = findViewById(R.id.toolbar_title);
        toolbarBack = findViewById(R.id.toolbar_back);
        // Sends this button's clicks to onClick below.
        toolbarBack.setOnClickListener(this);
        toolbarTitle.setText(getResources().getString(R.string.two_fragment_item_device_info));
    }
    //实例化数据列表
    public void initTools(){
        // Row labels. Each entry sits at the same index as the value it names in strings2, so a
        // new row needs one entry in each array at the same place.
        String[] strings1 = {getString(R.string.device_info_activity_info_name_brand),
                getString(R.string.device_info_activity_info_name_manu),
                getString(R.string.device_info_activity_info_name_model),
                getString(R.string.device_info_activity_info_name_product_name),
                getString(R.string.device_info_activity_info_name_android_version),
                getString(R.string.device_info_activity_info_name_android_patch_version),
                getString(R.string.device_info_activity_info_name_sdk_version),
                getString(R.string.device_info_activity_info_name_kernel_version),
                getString(R.string.device_info_activity_info_name_ram),
                getString(R.string.device_info_activity_info_name_cpu),
                getString(R.string.device_info_activity_info_name_cpu_model),
                getString(R.string.device_info_activity_info_name_min_frequency),
                getString(R.string.device_info_activity_info_name_max_frequency)};

        // These values are read only once, here, so the screen shows each value, such as total
        // memory, as it was when the screen opened.
        String[] strings2 = {
             Device.DeviceInfo.getBrand(),
             Device.DeviceInfo.getManufacturer(),
             Device.DeviceInfo.getModel(),
             Device.DeviceInfo.getProductName(),
             Device.DeviceInfo.getAndroidVersion(),
             Device.DeviceInfo.getAndroidSecurityPatchVersion(),
             Device.DeviceInfo.getSdkVersion(),
             Device.DeviceInfo.getKernelVersion(),
             Device.DeviceInfo.getTotalMemory(),
             Device.DeviceInfo.CpuInfo.getCpuName(),
             Device.DeviceInfo.CpuInfo.getCpuModel(),
             Device.DeviceInfo.CpuInfo.getMinCpuFreq(),
             Device.DeviceInfo.CpuInfo.getMaxCpuFreq(),
                };

        // Both arrays go in together, so the rows keep the order written above.
        ToolsListViewAdapter.addToolsItems(toolsListDevInfo,strings1,strings2);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the screen. Every key, Back or not, returns false, and super.onKeyDown is
        // never called.
        if(keyCode == KeyEvent.KEYCODE_BACK)
        {
            finish();
        }
        return false;
    }
}
