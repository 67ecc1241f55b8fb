package com.pelbevia.assistant.activity;

import android.widget.Toast;

import com.pelbevia.assistant.R;
import com.pelbevia.assistant.adapter.ToolsListViewAdapter;
import com.pelbevia.assistant.utils.system.SuCommand;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The saved Wi-Fi networks and their passwords, read as root from wpa_supplicant.conf, in the rows
 * of the device info screen.
 */
public class WifiActivity extends DeviceInfoActivity {
    private static final Pattern SSID = Pattern.compile("\\bssid=\"(.*)\"");
    private static final Pattern PSK = Pattern.compile("\\bpsk=\"?([^\"\\n]*)");

    @Override
    public void initView() {
        super.initView();
        toolbarTitle.setText(getString(R.string.two_fragment_item_wifi_password));
    }

    @Override
    public void initTools() {
        if (!SuCommand.checkRootPermission()) {
            Toast.makeText(this, R.string.app_not_root, Toast.LENGTH_LONG).show();
            return;
        }
        String conf = SuCommand.execCommand(
                Collections.singletonList("cat /data/misc/wifi/wpa_supplicant.conf"), true);
        if (conf == null) {
            return;
        }
        List<String> names = new ArrayList<>();
        List<String> passwords = new ArrayList<>();
        for (String network : conf.split("network=\\{")) {
            Matcher ssid = SSID.matcher(network);
            Matcher psk = PSK.matcher(network);
            if (ssid.find()) {
                names.add(ssid.group(1));
                passwords.add(psk.find() ? psk.group(1) : "");
            }
        }
        ToolsListViewAdapter.addToolsItems(toolsListDevInfo,
                names.toArray(new String[0]), passwords.toArray(new String[0]));
    }
}
