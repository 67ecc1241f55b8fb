/*
 * Holds the constant address strings the app opens: download pages, the questionnaire page, a
 * local license page in the app assets, and the update descriptor read by GetDataFromCloud. The
 * fragments pass these strings to BrowserActivity as the "URL" extra.
 */
package com.pelbevia.assistant.data;

public class CommonData {


    //米柚8.0Android6P8Lite刷机包
    public static final String miui8Android6P8Lite = "https://pan.baidu.com/s/1ehDuYOfE3kxDEvwVsTXcQw";

    //Flyme6安卓6P8Lite刷机包
    public static final String flyme6Android6P8Lite = "https://pan.baidu.com/s/1-JhJvkmM8_mY_eg1Upk9hQ";

    //Flyme6安卓7P8Lite刷机包
    public static final String flyme6Android7P8Lite = "https://pan.baidu.com/s/1ehDuYOfE3kxDEvwVsTXcQw";

    //P8Lite安卓TWRP3.0
    public static final String twrp3P8Lite = "https://pan.baidu.com/s/1TijJUgY3-ttMAJ6V6mvogA";

    //我们的问卷调查地址
    public static final String questionUrl="https://www.wenjuan.in/s/bQnyEj/";

    //开源许可地址
    public static final String openLicense="file:///android_asset/html/OpenSourceLicense.html";

    //服务器地址
    public static final String serverUrl = "https://cloud.example/android/app/update.json";



}
