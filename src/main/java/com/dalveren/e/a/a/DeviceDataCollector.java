package com.dalveren.e.a.a;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.SystemClock;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads device facts from the platform when asked; a fact that cannot be read gives 0, false or
 * an empty string.
 */
final class DeviceDataCollector {
    private final Context context;

    DeviceDataCollector(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    String getBrand() {
        return nonNull(Build.BRAND);
    }

    String getModel() {
        return nonNull(Build.MODEL);
    }

    String getManufacturer() {
        return nonNull(Build.MANUFACTURER);
    }

    String getDevice() {
        return nonNull(Build.DEVICE);
    }

    String getOsVersion() {
        return nonNull(Build.VERSION.RELEASE);
    }

    String getHardware() {
        return nonNull(Build.HARDWARE);
    }

    String getFingerprint() {
        return nonNull(Build.FINGERPRINT);
    }

    String getLocale() {
        return Locale.getDefault().toString();
    }

    String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    long getUptimeMillis() {
        return SystemClock.elapsedRealtime();
    }

    long getTimestampMillis() {
        return System.currentTimeMillis();
    }

    /** Memory the system can still hand out. */
    long getFreeMemoryBytes() {
        ActivityManager.MemoryInfo info = memoryInfo();
        return info != null ? info.availMem : 0L;
    }

    long getTotalMemoryBytes() {
        ActivityManager.MemoryInfo info = memoryInfo();
        return info != null ? info.totalMem : 0L;
    }

    /** Java heap this app uses now. */
    long getMemoryBytes() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.totalMemory() - runtime.freeMemory();
    }

    /** Free space of the app's data partition. */
    long getStorageBytes() {
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            return statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        } catch (RuntimeException e) {
            return 0L;
        }
    }

    /** CPUs present, counted from /sys; the JVM's count when that cannot be read. */
    int getCpuCores() {
        File[] cpus = new File("/sys/devices/system/cpu/").listFiles(
                file -> file.getName().matches("cpu[0-9]+"));
        return cpus != null && cpus.length > 0 ? cpus.length : getCpuCount();
    }

    /** CPUs available to this process. */
    int getCpuCount() {
        return Runtime.getRuntime().availableProcessors();
    }

    /** Highest frequency of the first CPU in MHz. */
    int getCpuFreq() {
        String khz = readFirstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        try {
            return khz.isEmpty() ? 0 : Integer.parseInt(khz.trim()) / 1000;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Percent, 0 to 100. */
    float getBatteryLevel() {
        Intent battery = batteryStatus();
        if (battery == null) {
            return 0f;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level >= 0 && scale > 0 ? level * 100f / scale : 0f;
    }

    /** Degrees Celsius. */
    float getBatteryTemperature() {
        Intent battery = batteryStatus();
        return battery != null ? battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10f : 0f;
    }

    boolean isCharging() {
        Intent battery = batteryStatus();
        if (battery == null) {
            return false;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }

    int getScreenDensity() {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

    String getCarrierName() {
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return telephony != null ? nonNull(telephony.getNetworkOperatorName()) : "";
        } catch (RuntimeException e) {
            return "";
        }
    }

    /** "WIFI", "MOBILE" and so on; "NONE" without an active network. */
    @SuppressWarnings("deprecation")
    String getNetworkType() {
        NetworkInfo info = activeNetwork();
        return info != null ? nonNull(info.getTypeName()) : "NONE";
    }

    @SuppressWarnings("deprecation")
    boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /** Hardware address of the Wi-Fi interface, as aa:bb:cc:dd:ee:ff. */
    String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    private ActivityManager.MemoryInfo memoryInfo() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info;
    }

    private Intent batteryStatus() {
        try {
            return context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        } catch (RuntimeException e) {
            return null;
        }
    }

    @SuppressWarnings("deprecation")
    private NetworkInfo activeNetwork() {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager != null ? manager.getActiveNetworkInfo() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String readFirstLine(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            return line != null ? line : "";
        } catch (Exception e) {
            return "";
        }
    }

    private static String nonNull(String value) {
        return value != null ? value : "";
    }
}
