package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * All values share one private preferences file; a null context makes saves do nothing and reads
 * return 0 or null.
 */
public class PhoneInfoPrefs {

    /**
     * 保存设备内存的数据
     * @param memory 内存数据
     */
    public static void  SaveMemory(long memory,Context context) {
        if (context == null) return;
        Log.v("InfoSharedPreferences", "memory = " + memory);
        // commit() writes to disk before returning, on the calling thread; its success flag is
        // ignored.
        context.getSharedPreferences("Mirror_Phone_Infos", Context.MODE_PRIVATE)
                .edit()
                .putLong("Memory", memory)
                .commit();
        Log.v("InfoSharedPreferences", "save memory data ok");
    }
    /**
     * 获取设备内存的数据
     *
     * @return 返回设备内存
     */
    public static long GetMemory(Context context) {
        if (context == null) return 0;
        SharedPreferences sp = context.getSharedPreferences("Mirror_Phone_Infos",
                Context.MODE_PRIVATE);
        // A missing key and a stored 0 both read as 0.
        return sp.getLong("Memory", 0);
    }

    /**
     * 保存设备内核数的数据
     * @param numCores 内核数数据
     */
    public static void  SaveNumCores(int numCores,Context context) {
        if (context == null) return;
        Log.v("InfoSharedPreferences", "numCores = " + numCores);
        context.getSharedPreferences("Mirror_Phone_Infos", Context.MODE_PRIVATE)
                .edit()
                .putInt("NumCores", numCores)
                .commit();
        Log.v("InfoSharedPreferences", "save numCores data ok");
    }


    /**
     * 获取设备内核数的数据
     *
     * @return 返回设备内核数
     */
    public static int GetNumCores(Context context) {
        if (context == null) return 0;
        SharedPreferences sp = context.getSharedPreferences("Mirror_Phone_Infos",
                Context.MODE_PRIVATE);
        // A missing key and a stored 0 both read as 0.
        return sp.getInt("NumCores", 0);
    }

    /**
     * 保存手机参数的数据
     *
     * @param parameter 参数
     */
    public static void SaveParameter(String parameter,Context context) {
        if (context == null) return;
        Log.v("InfoSharedPreferences", "Parameter = " + parameter);
        context.getSharedPreferences("Mirror_Phone_Infos", Context.MODE_PRIVATE)
                .edit()
                .putString("Parameter", parameter)
                .commit();
        Log.v("InfoSharedPreferences", "save parameter data ok");
    }

    /**
     * 获取手机参数数据
     *
     * @return 返回手机参数
     */
    public static String GetParameter(Context context) {
        if (context == null) return null;
        SharedPreferences sp = context.getSharedPreferences("Mirror_Phone_Infos", Context.MODE_PRIVATE);
        // A missing key and a stored empty string both come back as null.
        String parameter = sp.getString("Parameter", "");
        if (parameter.equals("")) {
            return null;
        } else {
            return parameter;
        }
    }

}
