/*
 * Reads path + fileName + ".properties" into a new HashMap. Null arguments or an IOException
 * return an empty immutable map instead, so callers test isEmpty rather than null.
 */
package com.pelvara.SDK;

import com.pelvara.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class ConfigRead {    //利用properties读取数据

    public static Map ReadProperties(String fileName,String path) {
        StringBuffer errMsg = new StringBuffer();
        if(fileName != null && path != null) {
            String fullPath = path+fileName+".properties";
            Properties pro = new Properties();
            InputStream in = null;
            try {
                in = new BufferedInputStream(new FileInputStream(fullPath));       //读取得到的输入流
                pro.load(in);        //将输入流转化成（过滤与保存）属性
                // The return still runs finally, which closes the stream.
                return new HashMap(pro);
            } catch (IOException e) {
                errMsg.append(e.toString());
            } finally {
                if(in != null) {
                    try {
                        in.close();
                    }catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            LogUtils.e("read prop "+fileName+" Fail:"+errMsg.toString());
            // Collections.EMPTY_MAP is immutable, so callers must not put entries into the result.
            return Collections.EMPTY_MAP;
        }else {
            return Collections.EMPTY_MAP;
        }
    }
}
