/*
 * Shows a tools screen of three lists, each topped by a header, whose rows open bottom-sheet
 * dialogs or other activities. initView fills the lists from string resources, wires every
 * ListView to onItemClick and builds five CustomDialog.BottomDialog instances, whose button clicks
 * all come back to OnBottomItemClick. Power actions take two steps: a power-menu button stores an
 * action code in doubleDialogBtnFunctionTag and opens a confirmation dialog, and the confirm
 * button later reads that code and calls Power. The DPI dialog runs a root shell command, and
 * onDestroy dismisses the dialogs.
 */
package com.pelbevia.assistant.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.pelbevia.assistant.R;
import com.pelbevia.assistant.activity.ClockActivity;
import com.pelbevia.assistant.activity.DeviceInfoActivity;
import com.pelbevia.assistant.activity.WifiActivity;
import com.pelbevia.assistant.adapter.ToolsListViewAdapter;
import com.pelbevia.assistant.data.Tools;
import com.pelbevia.assistant.utils.Device;
import com.pelbevia.assistant.utils.FileUtils;
import com.pelbevia.assistant.utils.PackageUtils;
import com.pelbevia.assistant.utils.system.Power;
import com.pelbevia.assistant.utils.system.SuCommand;
import com.pelbevia.assistant.utils.view.WindowUtils;
import com.pelbevia.assistant.widget.dailog.CustomDialog;
import com.pelbevia.assistant.widget.listview.DataCalculate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TwoFragment extends CommonFragment implements
        AdapterView.OnItemClickListener {

    private Context context;
    private Activity activity;
    private List<Tools> toolsListOne;
    private List<Tools> toolsListTwo;
    private List<Tools> toolsListThree;
    protected ToolsListViewAdapter toolsListViewAdapterOne;
    protected ToolsListViewAdapter toolsListViewAdapterTwo;
    protected ToolsListViewAdapter toolsListViewAdapterThree;
    private OneFragment oneFragment;

    private ListView lvOne;
    private ListView lvTwo;
    private ListView lvThree;

    protected View lvOneHeader;
    protected View lvTwoHeader;
    protected View lvThreeHeader;

    protected CustomDialog.BottomDialog loadingDialog;
    protected TextView loadingMessage;

    protected CustomDialog.BottomDialog modifyDeviceInfoDialog;

    protected CustomDialog.BottomDialog modifyDpiDialog;
    protected EditText editTextModifyDpi;
    
    protected EditText editTextModifyManu;
    protected EditText editTextModifyModel;

    protected String otaFilePath;
    protected File otaFile;

    protected Button modifyDeviceInfoBtnNo;
    protected Button modifyDeviceInfoBtnYes;

    protected Button modifyDpiBtnYes;
    protected Button modifyDpiBtnNo;
    
    protected CustomDialog.BottomDialog powerMenuDialog;

    protected CustomDialog.BottomDialog doubleDialog;
    protected TextView doubleTitle;
    protected TextView doubleMessage;

    /**
     * Action code shared between the power-menu buttons and the confirm button: 0 reboot, 1 power
     * off, 2 reboot to recovery, 3 reboot to bootloader. Any other value makes confirming do
     * nothing. It starts at 0.
     */
    protected int doubleDialogBtnFunctionTag;

    protected Button doubleBtnYes;
    protected Button doubleBtnNo;
    protected final String TAG = "TwoFragment";

    /**
     * Read once when the fragment instance is constructed and never refreshed afterwards.
     */
    protected String deviceManu = Device.DeviceInfo.getManufacturer();
    protected String deviceModel = Device.DeviceInfo.getModel();

    protected String apkroot;
    
    /**
     * Static, so every instance of this fragment shares it. It is cleared before each command is
     * added, so it holds only the one command being sent.
     */
    private static ArrayList<String> commandList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_two,
                container, false);

        initView(root);

        return root;
    }

    /**
     * Receives button clicks from the power, confirmation, DPI and device-info dialogs, because
     * initView registers this fragment on each of them. Ids with no case below, such as
     * power_dg_btn_no or the device-info buttons, fall to default and do nothing here.
     */
    @Override
    public void OnBottomItemClick(CustomDialog.BottomDialog dialog, View view) {

        switch (view.getId()) {
            case R.id.power_dg_btn_reboot:
                // The tag must be stored before the confirmation opens, because the confirm click
                // reads it later. For example, pressing reboot stores 0, and confirming then calls
                // reboot.
                doubleDialogBtnFunctionTag = 0;
                showDoubleDialog(getString(R.string.power_menu_reboot_confirm_dialog_title),
                        getString(R.string.power_menu_reboot_confirm_dialog_message),
                        getString(R.string.power_menu_reboot_confirm_dialog_btn_no),
                        getString(R.string.power_menu_reboot_confirm_dialog_btn_yes));
                // With both cancel paths turned off, neither a tap outside nor the back key can
                // close the confirmation.
                doubleDialog.setCanceledOnTouchOutside(false);
                doubleDialog.setCancelable(false);
                break;

            case R.id.power_dg_btn_reboot_rec:
                doubleDialogBtnFunctionTag = 2;
                showDoubleDialog(getString(R.string.power_menu_reboot_recovery_confirm_dialog_title),
                        getString(R.string.power_menu_reboot_recovery_confirm_dialog_message),
                        getString(R.string.power_menu_reboot_recovery_confirm_dialog_btn_no),
                        getString(R.string.power_menu_reboot_recovery_confirm_dialog_btn_yes));
                doubleDialog.setCanceledOnTouchOutside(false);
                doubleDialog.setCancelable(false);
                break;

            case R.id.power_dg_btn_reboot_bootloader:
                doubleDialogBtnFunctionTag = 3;
                showDoubleDialog(getString(R.string.power_menu_reboot_bootloader_confirm_dialog_title),
                        getString(R.string.power_menu_reboot_bootloader_confirm_dialog_message),
                        getString(R.string.power_menu_reboot_bootloader_confirm_dialog_btn_no),
                        getString(R.string.power_menu_reboot_bootloader_confirm_dialog_btn_yes));
                doubleDialog.setCanceledOnTouchOutside(false);
                doubleDialog.setCancelable(false);
                break;

            case R.id.power_dg_btn_power_off:
                doubleDialogBtnFunctionTag = 1;
                showDoubleDialog(getString(R.string.power_menu_power_off_confirm_dialog_title),
                        getString(R.string.power_menu_power_off_confirm_dialog_message),
                        getString(R.string.power_menu_power_off_confirm_dialog_btn_no),
                        getString(R.string.power_menu_power_off_confirm_dialog_btn_yes));
                doubleDialog.setCanceledOnTouchOutside(false);
                doubleDialog.setCancelable(false);
                break;

            // showDoubleDialog gives the button with this id its fourth argument, the confirm
            // text, so this is the button that runs the stored action. double_btn_dg_btn_yes has
            // no case and does nothing here.
            case R.id.double_btn_dg_btn_no:
                switch (doubleDialogBtnFunctionTag) {
                    case 0:
                        Power.AdvancedPowerMenu.reboot(context);
                        break;

                    case 1:
                        Power.AdvancedPowerMenu.powerOff(context);
                        break;

                    case 2:
                        Power.AdvancedPowerMenu.rebootToRecovery(context);
                        break;

                    case 3:
                        Power.AdvancedPowerMenu.rebootToBootloader(context);
                        break;

                    default:
                        break;
                }
                break;

            // The views are fetched again so that editTextModifyDpi points at the dialog's current
            // field before its text is read.
            case R.id.dialog_modify_dpi_btn_yes:
                if (SuCommand.checkRootPermission()) {
                    initModifyDpiDialog();
                    String dpi = editTextModifyDpi.getText().toString().trim();
                    // Only an unsigned whole number passes. "320" becomes the shell command "wm
                    // density 320", while empty input, "-1" or "320.5" runs nothing and shows no
                    // message.
                    if (dpi.matches("\\d+")) {
                        commandList.clear();
                        commandList.add("wm density " + dpi);
                        SuCommand.execCommand(commandList, true);
                    }
                } else {
                    // Without root the density is left alone and a long toast says so.
                    Toast.makeText(context, R.string.app_not_root, Toast.LENGTH_LONG).show();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Each list has a non-selectable header at position 0, so tool rows start at position 1. In
     * lvOne, position 1 is the first entry of toolsListOne, the power menu, and position 4 is the
     * clock. Positions without a case do nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        if(parent == lvOne) {

            switch (position) {
                case 1:
                    powerMenuDialog.show();
                    break;

                case 2:
                    // Opens the device info screen through the AsyncTask below, which shows the
                    // loading dialog first and dismisses it afterwards.
                    new openDeviceInfoActivity().execute();
                    break;

                case 3:
                    startActivity(new Intent(context, WifiActivity.class));
                    break;

                case 4:
                    startActivity(new Intent(context, ClockActivity.class));
                    break;
            }

        } else if(parent == lvTwo) {

            switch (position) {
                case 1:
                   // The value from getDensityDpi becomes the field's hint, so the current density
                   // is shown but not prefilled as text.
                   showModifyDpiDialog(Device.DeviceInfo.getDensityDpi(activity),
                           getString(R.string.modify_dpi_dialog_btn_yes),
                           getString(R.string.modify_dpi_dialog_btn_no));
                    break;

                case 2:
                    PackageUtils.startDevelopmentActivity(context);
                    break;

                default:
                    break;
            }

        } else if(parent == lvThree) {
            // items of the third list have no action
        }

    }

    /**
     * Must run before any click handler, because it creates the lists, adapters and dialogs those
     * handlers use. context and activity both hold the result of getActivity().
     */
    public void initView(View root) {
        context = getActivity();
        activity = getActivity();
        toolsListOne = new ArrayList<>();
        toolsListTwo = new ArrayList<>();
        toolsListThree = new ArrayList<>();
        // The lists are filled before the adapters are built around them.
        initTools();

        // Inflated without a parent, because each header is attached to its ListView only through
        // addHeaderView.
        lvOneHeader = LayoutInflater.from(context).inflate(R.layout.lv_tools_item_header_one, null, false);
        lvTwoHeader = LayoutInflater.from(context).inflate(R.layout.lv_tools_item_header_two, null, false);
        lvThreeHeader = LayoutInflater.from(context).inflate(R.layout.lv_tools_item_header_three, null, false);

        toolsListViewAdapterOne = new ToolsListViewAdapter(context,
                R.layout.lv_tools_item, toolsListOne);
        toolsListViewAdapterTwo = new ToolsListViewAdapter(context,
                R.layout.lv_tools_item, toolsListTwo);
        toolsListViewAdapterThree = new ToolsListViewAdapter(context,
                R.layout.lv_tools_item, toolsListThree);

        lvOne = root.findViewById(R.id.fragment_two_lv_one);
        lvTwo = root.findViewById(R.id.fragment_two_lv_two);
        lvThree = root.findViewById(R.id.fragment_two_lv_three);

        // 设置ListView高度
        lvOne.addHeaderView(lvOneHeader, null, false);
        // The header was added before setAdapter and marked not selectable, which is why positions
        // in onItemClick count from 1.
        lvOne.setAdapter(toolsListViewAdapterOne);
        DataCalculate.setListViewHeightBaseOnChildren(lvOne);
        lvOne.setOnItemClickListener(this);

        lvTwo.addHeaderView(lvTwoHeader, null, false);
        lvTwo.setAdapter(toolsListViewAdapterTwo);
        DataCalculate.setListViewHeightBaseOnChildren(lvTwo);
        lvTwo.setOnItemClickListener(this);

        lvThree.addHeaderView(lvThreeHeader, null, false);
        lvThree.setAdapter(toolsListViewAdapterThree);
        DataCalculate.setListViewHeightBaseOnChildren(lvThree);
        lvThree.setOnItemClickListener(this);
        
        
        //dialog
        loadingDialog = new CustomDialog.
                BottomDialog(context, R.layout.dialog_loading, new int[0]);

        // Each array names the view ids whose clicks the dialog passes to the listener set next.
        // The loading dialog gets an empty array and no listener.
        powerMenuDialog = new CustomDialog.
                BottomDialog(context, R.layout.dialog_power_menu,
                new int[]{
                        R.id.power_dg_btn_reboot,
                        R.id.power_dg_btn_power_off,
                        R.id.power_dg_btn_reboot_rec,
                        R.id.power_dg_btn_reboot_bootloader,
                        R.id.power_dg_btn_no
                });
        powerMenuDialog.setOnBottomItemClickListener(this);

        doubleDialog = new CustomDialog.
                BottomDialog(context, R.layout.dialog_double_btn,
                new int[]{
                        R.id.double_btn_dg_btn_yes,
                        R.id.double_btn_dg_btn_no
                });
        doubleDialog.setOnBottomItemClickListener(this);

        modifyDeviceInfoDialog = new CustomDialog.
                BottomDialog(context, R.layout.dialog_modify_device_info,
                new int[]{
                        R.id.modify_device_info_btn_yes,
                        R.id.modify_device_info_btn_no
                });
        modifyDeviceInfoDialog.setOnBottomItemClickListener(this);

        modifyDpiDialog = new CustomDialog.
                BottomDialog(context, R.layout.dialog_modify_dpi,
                new int[]{
                        R.id.dialog_modify_dpi_btn_yes,
                        R.id.dialog_modify_dpi_btn_no
                });
        modifyDpiDialog.setOnBottomItemClickListener(this);

        // Fetches the device-info dialog's views at once, so those fields are set even before that
        // dialog is shown.
        initModifyDeviceInfoDialogView();
    }
    
    /**
     * Each title array is paired by index with its description array, so both must keep the same
     * length and order. That order also fixes the positions onItemClick switches on.
     */
    private void initTools() {
        // 实例工具列表项

        // 将工具项目添加至集合
        String[] one = {
                getString(R.string.two_fragment_item_power_menu),
                getString(R.string.two_fragment_item_device_info),
                getString(R.string.two_fragment_item_wifi_password),
                getString(R.string.two_fragment_item_clock)
        };

        String[] oneDescription = {
                getString(R.string.two_fragment_item_description_power_menu),
                getString(R.string.two_fragment_item_description_device_info),
                getString(R.string.two_fragment_item_description_wifi_password),
                getString(R.string.two_fragment_item_description_clock)
        };

        String[] two = {
                getString(R.string.two_fragment_item_modify_dpi),
                getString(R.string.two_fragment_item_development)
        };

        String[] twoDescription = {
                getString(R.string.two_fragment_item_description_modify_dpi),
                getString(R.string.two_fragment_item_description_development)
        };

        String[] three = {
                getString(R.string.two_fragment_item_flash_rom),
                getString(R.string.two_fragment_item_flash_recovery),
                getString(R.string.two_fragment_item_cpu_regulation),
                getString(R.string.two_fragment_item_partition_unlock)
        };

        String[] threeDescription = {
                getString(R.string.two_fragment_item_description_flash_rom),
                getString(R.string.two_fragment_item_description_flash_recovery),
                getString(R.string.two_fragment_item_description_cpu_regulation),
                getString(R.string.two_fragment_item_description_partition_unlock)
        };

        // Each call fills its own list, so calling two before one does not change the result.
        ToolsListViewAdapter.addToolsItems(toolsListTwo, two, twoDescription);
        ToolsListViewAdapter.addToolsItems(toolsListOne, one, oneDescription);
        ToolsListViewAdapter.addToolsItems(toolsListThree, three, threeDescription);
    }

    /**
     * The message view is fetched after show(), and the dialog cannot be cancelled, so only code,
     * here onPostExecute, closes it.
     */
    protected void showLoadingDialog(String message) {
        loadingDialog.show();

        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        initLoadingDialogView();
        loadingMessage.setText(message);
    }

    private void initLoadingDialogView() {
        loadingMessage = loadingDialog.findViewById(R.id.loading_dg_message);
    }

    /**
     * msg1 labels the confirm button, whose id OnBottomItemClick handles. msg2 labels the other
     * button, which has no case there.
     */
    private void showModifyDpiDialog(String hint, String msg1, String msg2) {
        modifyDpiDialog.show();
        initModifyDpiDialog();

        editTextModifyDpi.setHint(hint);
        modifyDpiBtnYes.setText(msg1);
        modifyDpiBtnNo.setText(msg2);

        try {
            // Moves the cursor to the end of any text. The keyboard request runs on a Timer thread
            // 200 ms later instead of immediately.
            editTextModifyDpi.setSelection(editTextModifyDpi.getText().length());
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    WindowUtils.autoShowSoftInputFromWindow(editTextModifyDpi);
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initModifyDpiDialog() {
        editTextModifyDpi = modifyDpiDialog.findViewById(R.id.dialog_modify_dpi_et);
        modifyDpiBtnYes = modifyDpiDialog.findViewById(R.id.dialog_modify_dpi_btn_yes);
        modifyDpiBtnNo = modifyDpiDialog.findViewById(R.id.dialog_modify_dpi_btn_no);
    }

    /**
     * Unlike the DPI dialog, this one asks for the keyboard at once, with no delay.
     */
    private void showModifyDeviceInfoDialog(String hint1, String hint2, String msg1, String msg2) {
        modifyDeviceInfoDialog.show();
        initModifyDeviceInfoDialogView();
        modifyDeviceInfoBtnYes.setText(msg1);
        modifyDeviceInfoBtnNo.setText(msg2);

        editTextModifyManu.setHint(hint1);
        editTextModifyModel.setHint(hint2);

        WindowUtils.autoShowSoftInputFromWindow(editTextModifyManu);
    }

    private void initModifyDeviceInfoDialogView() {
        editTextModifyManu = modifyDeviceInfoDialog.findViewById(R.id.modify_device_info_manu_et);
        editTextModifyModel = modifyDeviceInfoDialog.findViewById(R.id.modify_device_info_model_et);
        modifyDeviceInfoBtnNo = modifyDeviceInfoDialog.findViewById(R.id.modify_device_info_btn_no);
        modifyDeviceInfoBtnYes = modifyDeviceInfoDialog.findViewById(R.id.modify_device_info_btn_yes);
    }

    /**
     * msg1 goes to the button with the yes id and msg2 to the button with the no id. Callers pass
     * the cancel text first and the confirm text second, so the no-id button carries the confirm
     * label.
     */
    private void showDoubleDialog(String title, String msg, String msg1, String msg2) {
        doubleDialog.show();
        initDoubleDialogView();

        doubleTitle.setText(title);
        // The title is always set to red, whichever action is being confirmed.
        doubleTitle.setTextColor(getResources().getColor(R.color.colorRed));
        doubleMessage.setText(msg);
        doubleBtnYes.setText(msg1);
        doubleBtnNo.setText(msg2);
    }

    private void initDoubleDialogView() {
        doubleTitle = doubleDialog.findViewById(R.id.double_btn_dg_title);
        doubleMessage = doubleDialog.findViewById(R.id.double_btn_dg_message);
        doubleBtnYes = doubleDialog.findViewById(R.id.double_btn_dg_btn_yes);
        doubleBtnNo = doubleDialog.findViewById(R.id.double_btn_dg_btn_no);
    }

    /**
     * Request code 1 is the value onActivityResult checks. If no activity can handle the pick
     * intent, the exception is caught and a toast is shown instead.
     */
    private void installOtaFile() {
        Intent getContent = new Intent(Intent.ACTION_GET_CONTENT);
        getContent.setType("application/x-zip-compressed");
        getContent.addCategory(Intent.CATEGORY_OPENABLE);

        try {
            startActivityForResult(getContent, 1);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "请先安装文件管理器", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The picked content Uri is turned into a filesystem path by FileUtils.getFilePath, stored in
     * otaFile and otaFilePath, and shown in a long toast. An exception during that conversion
     * shows a failure toast instead and leaves the stored values as they were.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==1 || requestCode == -1) {
            Uri uri = data.getData();
            try {
                uri.toString();
                String path = FileUtils.getFilePath(context, uri);
                otaFile = new File(path);
                otaFilePath = path;
                Toast.makeText(context, "文件路径  "+path,Toast.LENGTH_LONG).show();
            } catch (Exception e) {
                Toast.makeText(context, "更新安装失败",Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onDestroy() {

        // Dismissed before super.onDestroy() so no dialog window outlives the host activity.
        if (modifyDeviceInfoDialog != null) {
            modifyDeviceInfoDialog.dismiss();
            loadingDialog.dismiss();
            powerMenuDialog.dismiss();
            doubleDialog.dismiss();
            modifyDpiDialog.dismiss();
        }

        super.onDestroy();
    }

    /**
     * onPreExecute and onPostExecute run on the main thread, before and after doInBackground,
     * which runs on a worker thread. The loading dialog is therefore visible while the activity
     * start is issued and is dismissed once doInBackground returns.
     */
    private class openDeviceInfoActivity extends AsyncTask<Object, Integer, Integer> {

        @Override
        protected void onPreExecute() {
            showLoadingDialog("正在jiazai...");
        }

        @Override
        protected Integer doInBackground(Object... params) {
            // The returned null is passed to onPostExecute, which ignores it.
            Intent intent = new Intent(context, DeviceInfoActivity.class);
            startActivity(intent);

            return null;
        }

        @Override
        protected void onPostExecute(Integer integer) {
            loadingDialog.dismiss();
        }

    }
}
