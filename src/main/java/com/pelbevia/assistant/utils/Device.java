package com.pelbevia.assistant.utils;

import android.app.Activity;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class Device {
    public static class DeviceInfo {
        public static String getBrand() {
            return Build.BRAND;
        }

        public static String getManufacturer() {
            return Build.MANUFACTURER;
        }

        public static String getModel() {
            return Build.MODEL;
        }

        public static String getProductName() {
            return Build.PRODUCT;
        }

        public static String getAndroidVersion() {
            return Build.VERSION.RELEASE;
        }

        public static String getAndroidSecurityPatchVersion() {
            return Build.VERSION.SECURITY_PATCH;
        }

        public static String getSdkVersion() {
            return String.valueOf(Build.VERSION.SDK_INT);
        }

        public static String getKernelVersion() {
            return System.getProperty("os.version");
        }

        public static String getTotalMemory() {
            return readValue("/proc/meminfo", "MemTotal");
        }

        public static String getDensityDpi(Activity activity) {
            return String.valueOf(activity.getResources().getDisplayMetrics().densityDpi);
        }

        public static class CpuInfo {
            public static String getCpuName() {
                return readValue("/proc/cpuinfo", "Hardware");
            }

            public static String getCpuModel() {
                return readValue("/proc/cpuinfo", "model name");
            }

            public static String getMinCpuFreq() {
                return readValue("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_min_freq", "");
            }

            public static String getMaxCpuFreq() {
                return readValue("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq", "");
            }
        }

        //读取文件中以key开头的第一行（冒号后的值），没有时为空
        private static String readValue(String file, String key) {
            try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    if (line.startsWith(key)) {
                        return line.substring(line.indexOf(':') + 1).trim();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            return "";
        }
    }
}
