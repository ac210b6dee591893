package unnamed;

import android.util.DisplayMetrics;
import android.util.Log;

import com.selnolix.MultiScreen.dynamic.DynamicApplication;
import com.selnolix.MultiScreen.dynamic.data.bean.ComponentData;
import com.selnolix.MultiScreen.dynamic.data.bean.PosterContentList;
import com.selnolix.MultiScreen.dynamic.data.bean.TabHead;

import java.util.List;

public class ConvertUtil {

    public static int screenWidth = -1;
    public static int screenHeight = -1;
    public static float density = -1;

    public static void checkDisplayMetrics() {
        Log.d("ConvertUtil", "checkDisplayMetrics");
        // -1 marks unread values, so the metrics are read once and cached, and later display
        // changes are not picked up.
        if (screenWidth == -1 || screenHeight == -1 || density == -1) {
            DisplayMetrics dm = DynamicApplication.instance.getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            density = dm.density;
        }
    }

    //根据当前页面的密度,和规范值的密度进行比较,获得缩放比例
    public static int getPxBaseOnDensity(int px) {
        checkDisplayMetrics();
        // Scales against a reference density of 3.0; for example, px 30 at density 2.0 gives 20.
        return (int) (px * (density / 3.0F));
    }

    //根据当前页面的宽度,和规范值的宽度进行比较,获得缩放比例
    public static int getPxBaseOnScreenSize(int px, boolean setWidth) {
        checkDisplayMetrics();
        // Scales against a 1080-pixel-wide reference; for example, px 100 on a 720-wide screen
        // gives 66 after truncation.
        return (int) (px * (screenWidth / 1080.0F));
    }

    public static int getScreenWidth() {
        checkDisplayMetrics();
        return screenWidth;
    }

    public static int getScreenHeight() {
        checkDisplayMetrics();
        return screenHeight;
    }

    public static int getNoNegativeValue(int value) {
        return value < 0 ? 0 : value;
    }

    public static int getNoNegativeValue(String value) {
        // Null or empty gives 0, non-numeric text throws NumberFormatException, and a negative
        // number is returned as parsed.
        return (value == null || value.isEmpty()) ? 0 : Integer.parseInt(value);
    }

    public static String getNoNullValue(String value) {
        return value == null ? "" : value;
    }

    public static ComponentData getComponentDataByTabHead(TabHead tabHead, List<PosterContentList> contentListList) {
        return new ComponentData();
    }
}
