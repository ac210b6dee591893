package com.pelvara.SDK;

import com.pelvara.util.LogUtils;

import java.util.Map;

import org.json.JSONObject;

public class Map2String {

    /**
     *  set Format
     * @param map           key-value data
     * @param recodeDetail  recodeDetail Field
     * @param unionKey      public Key
     * @return
     */
    public static String map2String(Map<String, String> map, String[] recodeDetail, String unionKey) {

        StringBuffer strBuf = new StringBuffer();
        // recodeDetail[0] holds a count N, and field names start at index N+1: {"1","x","a","b"}
        // reads fields a and b. A non-numeric first entry throws NumberFormatException.
        int parseNumber = Integer.parseInt(recodeDetail[0]) + 1;       //log Number , not from zero
        if (recodeDetail.length <= parseNumber) {
            LogUtils.e("parse Conf E :");
            return "";
        } else {
            for (int i = parseNumber; i < recodeDetail.length; i++) {
                if (map.containsKey(recodeDetail[i])) {
                    String vtm = map.get(recodeDetail[i]);

                    if (vtm == null || vtm.isEmpty()) {
                        vtm = "";
                    } else {
                        // Tabs, CR, LF and "|" are removed from values. A missing key still adds
                        // an empty field, so positions stay aligned.
                        vtm = vtm.replaceAll("[\\t\\n\\r]","").replaceAll("\\|","");
                    }
                    strBuf.append(vtm);
                    strBuf.append(unionKey);
                } else {
                    strBuf.append("");
                    strBuf.append(unionKey);
                }
            }
            //去除尾巴
            if (strBuf.length() > 1) {
                strBuf.deleteCharAt(strBuf.length() - 1);
                return strBuf.toString();
            }else {
                LogUtils.e("parse str Conf E :");
                return "";
            }
        }
    }
    /**
     * integrate Map as a map style
     * @param map  key-value data structure
     * @return a Format json String
     */
    public static String map2String(Map<String, String> map) {

        try{
            // Returns null on failure, unlike the other overload, which returns "".
            return new JSONObject(map).toString();

        }catch(Exception e) {
            LogUtils.e("Map map2String Failed:"+e.toString());
            return null;
        }

    }
}
