package com.pelbevia.assistant.utils.tencent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class QQ {
    /**
     * Opens the QQ group of key; false when no app takes the link.
     */
    public static boolean joinQQGroup(Context context, String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            return false;
        }
        context.startActivity(intent);
        return true;
    }

    //打开与该QQ号的聊天
    public static void openQQFriend(Context context, String qqNum) {
        context.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qqNum)));
    }
}
