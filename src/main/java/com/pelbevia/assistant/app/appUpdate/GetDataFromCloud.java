/*
 * Reads single fields of the update descriptor at CommonData.serverUrl, one static getter per JSON
 * key. Each getter passes that URL and its key to Json.ParseJsonWithGSON.getContent and stores the
 * answer in a static field of its own. If the call throws, the trace is printed and the value from
 * the last good call is returned, which is null if no call has yet succeeded. The getters share no
 * state, so they may be called in any order.
 */
package com.pelbevia.assistant.app.appUpdate;

import com.pelbevia.assistant.data.CommonData;
import com.pelbevia.assistant.utils.data.Json;

public class GetDataFromCloud {
    private static  String TAG="GetDataFromCloud";

    private static String serverVersion;
    private static Boolean isForce;
    private static String updateAppDownloadUrl;
    private static String upgradeInfo;


    public static String getServerVersion() {
        try {
            serverVersion = Json.ParseJsonWithGSON.getContent(CommonData.serverUrl,"serverVersion");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return serverVersion;
    }

    public static Boolean getIsForce() {
        try {
            // Boolean.valueOf(String) gives true only for "true" in any letter case, so a missing
            // key, null or any other text becomes false.
            isForce = Boolean.valueOf(Json.ParseJsonWithGSON.getContent(CommonData.serverUrl,"isForce"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isForce;
    }

    public static String getUpdateAppDownloadUrl() {
        try {
            updateAppDownloadUrl = Json.ParseJsonWithGSON.getContent(CommonData.serverUrl,"updateAppDownloadUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updateAppDownloadUrl;
    }

    public static String getUpgradeInfo() {
        try {
            upgradeInfo = Json.ParseJsonWithGSON.getContent(CommonData.serverUrl,"upgradeInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return upgradeInfo;
    }

}
