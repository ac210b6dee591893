/*
 * Reads device hardware figures from Linux pseudo-files and the display. CPU model and frequency
 * come from the first two lines of /proc/cpuinfo, the core count from /sys/devices/system/cpu, and
 * total memory from the first line of /proc/meminfo. The file readers open and close their own
 * reader and fall back on failure: empty strings, one core, or -1 for memory. The screen method
 * needs the stored context to be an Activity. The shared static logTag tags the log lines of the
 * core and memory methods.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Pattern;

public class HardwareInfo {
    public Context context;

    public HardwareInfo(Context context) {
        this.context = context;
    }

    /**
     * Only the first two lines are read. From the first line, whitespace tokens from index 2 on
     * are joined with a trailing space, so "Processor : AArch64 rev 4" gives "AArch64 rev 4 ". An
     * IOException is swallowed, and the method returns whatever it had filled so far.
     */
    public String[] getCpuInfo() {
        String path = "/proc/cpuinfo";
        String line = "";
        String[] cpuInfo = {"", ""}; //1-cpu型号  //2-cpu频率
        String[] tokens;
        BufferedReader reader = null;
        try {
            FileReader fr = new FileReader(path);
            reader = new BufferedReader(fr, 8192);
            line = reader.readLine();
            if (line != null) {
                tokens = line.split("\\s+");
                for (int i = 2; i < tokens.length; i++) {
                    cpuInfo[0] = cpuInfo[0] + tokens[i] + " ";
                }
                line = reader.readLine();
                if (line != null) {
                    tokens = line.split("\\s+");
                    // Takes the third token of the second line, so "BogoMIPS : 38.40" adds "38.40"
                    // to the empty second slot.
                    cpuInfo[1] += tokens[2];
                }
            }
            reader.close();
        } catch (IOException e) {
        } finally {
            closeQuietly(reader);
        }
        return cpuInfo;
    }

    /**
     * Counts directory entries named "cpu" followed by digits. With cpu0 to cpu7 present the
     * result is 8, while cpufreq and cpuidle do not match. A null listing or any exception yields
     * 1.
     */
    public int getNumCores() {
        try {
            // Private Class to display only CPU devices in the directory listing
            class CpuFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    // Check if filename is "cpu", followed by a number
                    if (Pattern.matches("cpu[0-9]+", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }

            // Get directory containing CPU info
            File dir = new File("/sys/devices/system/cpu/");
            // Filter to only list the devices we care about
            File[] files = dir.listFiles(new CpuFilter());
            // listFiles returns null when the directory is missing or cannot be read, so one core
            // is assumed.
            if (files == null) {
                return 1;
            }
            Log.v(logTag, "CPU Count: " + files.length);
            // Return the number of cores (virtual CPU devices)
            return files.length;
        } catch (Exception e) {
            Log.v(logTag, "CPU Count: Failed.");
            e.printStackTrace();
            return 1;
        }

    }

    /**
     * Parses only the first line of /proc/meminfo, whose second token is a kilobyte count. An
     * IOException returns -1, and an empty file returns 0.
     */
    public long getTotalMemory() {
        long initial_memory = 0;
        String path = "/proc/meminfo";// 系统内存信息文件
        String line;
        String[] tokens;


        BufferedReader reader = null;
        try {
            FileReader fileReader = new FileReader(path);
            reader = new BufferedReader(
                    fileReader, 8192);
            line = reader.readLine();// 读取meminfo第一行，系统总内存大小
            if (line != null) {
                tokens = line.split("\\s+");
                // Integer division by 1024 gives megabytes, so "MemTotal: 3887536 kB" yields 3796.
                initial_memory = Integer.valueOf(tokens[1]).intValue() / 1024;
            }
            reader.close();
        } catch (IOException e) {
            return -1;
        } finally {
            closeQuietly(reader);
        }

        Log.v(logTag, "initial_memory :" + initial_memory);

        return initial_memory;
    }

    /**
     * Returns four space-separated numbers: the width and height from DisplayMetrics, then from
     * the deprecated Display getters, for example "1080 2340 1080 2340". The cast needs context to
     * be an Activity.
     */
    @SuppressWarnings("deprecation")
    public String getWeithAndHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        //取得窗口属性
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        //窗口的宽度
        int screenWidth = dm.widthPixels;
        //窗口高度
        int screenHeight = dm.heightPixels;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        Log.v("MainActivity", "wh:" + screenWidth + "x" + screenHeight + " wh0:" + width + "x" + height);

        return screenWidth + " " + screenHeight + " " + width + " " + height;
    }

    public static String logTag = "info";

    /**
     * Null-tolerant and swallows IOException, so the finally blocks can call it even after the
     * reader was already closed or never opened.
     */
    private static void closeQuietly(BufferedReader reader) {
        if (reader != null) {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }
    }

}
