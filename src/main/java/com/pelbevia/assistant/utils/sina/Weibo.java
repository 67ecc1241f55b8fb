package com.pelbevia.assistant.utils.sina;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class Weibo {
    //在微博中打开用户主页
    public static void openWeiboUser(Context context, String uid) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("sinaweibo://userinfo?uid=" + uid)));
    }
}
