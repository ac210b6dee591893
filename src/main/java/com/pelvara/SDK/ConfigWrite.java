/*
 * Merges string key-value pairs into a properties file. The existing file is loaded first, keys in
 * newMap are added or overwrite matching ones, and the whole set is rewritten with the file name
 * as the header comment. A missing file gets its parent directories created and is written from
 * newMap alone.
 */
package com.pelvara.SDK;

import com.pelvara.util.LogUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

/**
 * 向已有的Properties 添加属性与值
 *如果相应的属性已存在，则覆盖
 *如果不存在，在最后插入新的键值对
 */
public class ConfigWrite {

    public boolean WriteProperties(String fileName, Map newMap, String path){   //fileName:文件名,newMap：要添加的键值对
        // Any null argument returns false before the disk is touched.
        if(fileName == null || path == null || newMap == null) {
            LogUtils.e("Param Exist Null");
            return false;
        }

        String fullPath = path+fileName+".properties";
        File mFile = new File(fullPath);
        FileOutputStream out = null;
        Properties pro = new Properties();            //没有重复key
        InputStream in = null;
        StringBuffer errMsg = new StringBuffer();

        if (!mFile.exists()) {
            mFile.getParentFile().mkdirs();    //输出当前文件的路径并建立一份这样的路径
        } else {
            // If the existing file cannot be read, the error is logged and the write still goes
            // ahead with only the newMap entries, replacing the old contents.
            try {
                in = new BufferedInputStream(new FileInputStream(fullPath));
                pro.load(in);
            }catch (Exception e) {
                errMsg.delete(0, errMsg.length());
                errMsg.append("Read Exist "+fullPath+" Failed:"+e.toString());
                LogUtils.e(errMsg.toString());
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    }catch (Exception e) {
                    }
                }
            }
        }
        //初始化/已存在
        Iterator it = newMap.entrySet().iterator();
        while(it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            // Keys and values are cast to String outside any try, so a non-String entry throws
            // ClassCastException to the caller.
            pro.setProperty((String)entry.getKey(), (String)entry.getValue());
        }
        // 添加的新值用setProperty()会自动覆盖旧值
        try {
            // FileOutputStream truncates the file; store then writes the header comment, a
            // timestamp comment and every property.
            out = new FileOutputStream(fullPath );	//写新的properties
            pro.store(out, fileName);    // argument1：目标文件    argument2：注释   (保存一个此属性)
            out.flush();
        }catch (Exception e) {
            errMsg.delete(0, errMsg.length());
            errMsg.append("Write New Config "+fullPath+" Failed: "+e.toString());
            LogUtils.e(errMsg.toString());
            // The method returns false when the write fails; finally still closes the stream.
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                }catch (Exception e) {}
            }
        }
        return true;
	}

}
