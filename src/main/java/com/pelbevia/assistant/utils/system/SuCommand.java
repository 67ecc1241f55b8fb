package com.pelbevia.assistant.utils.system;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SuCommand {
    //su是否授予Root权限
    public static boolean checkRootPermission() {
        return execCommand(new ArrayList<String>(), true) != null;
    }

    /**
     * Runs the commands in su, or in sh when not root, and returns their output; null when the
     * shell fails or exits with an error.
     */
    public static String execCommand(List<String> commands, boolean isRoot) {
        try {
            Process process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            OutputStream input = process.getOutputStream();
            for (String command : commands) {
                input.write((command + "\n").getBytes());
            }
            input.write("exit\n".getBytes());
            input.flush();
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            InputStream stream = process.getInputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = stream.read(buffer)) != -1; ) {
                output.write(buffer, 0, n);
            }
            return process.waitFor() == 0 ? output.toString() : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
