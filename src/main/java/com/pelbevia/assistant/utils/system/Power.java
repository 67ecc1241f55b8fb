package com.pelbevia.assistant.utils.system;

import android.content.Context;
import android.widget.Toast;

import com.pelbevia.assistant.R;

import java.util.Collections;

public class Power {
    public static class AdvancedPowerMenu {
        public static void reboot(Context context) {
            run(context, "reboot");
        }

        public static void powerOff(Context context) {
            run(context, "reboot -p");
        }

        public static void rebootToRecovery(Context context) {
            run(context, "reboot recovery");
        }

        public static void rebootToBootloader(Context context) {
            run(context, "reboot bootloader");
        }

        private static void run(Context context, String command) {
            if (SuCommand.checkRootPermission()) {
                SuCommand.execCommand(Collections.singletonList(command), true);
            } else {
                Toast.makeText(context, R.string.app_not_root, Toast.LENGTH_LONG).show();
            }
        }
    }
}
