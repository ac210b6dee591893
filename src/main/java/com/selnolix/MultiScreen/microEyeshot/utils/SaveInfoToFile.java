/*
 * Persists watch history and favourites as text files under multiscreen/microeyeshot on external
 * storage, one record per line. Each record is eight '@'-separated fields with the video id first.
 * Every file operation loads the whole file into a list through read, edits that list in memory,
 * and rewrites the whole file through save; both resolve the folder through createDir on each
 * call. Saving a video drops any earlier record with the same id and inserts the new one at the
 * front, so the files stay newest-first. The Context overloads keep a separate history in
 * SharedPreferences and never touch the files.
 */
package com.selnolix.MultiScreen.microEyeshot.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.format.DateFormat;

import com.elvatro.servicejar.video.DebugUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SaveInfoToFile {
    private static final String TAG = "SaveInfoToFile";

    private static SaveInfoToFile instance;

    private SaveInfoToFile() {}

    /**
     * Lazily creates one shared instance on first call; the class has no instance fields, so the
     * instance only serves as an access point to the methods.
     */
    public static SaveInfoToFile getInstance() {
        if (instance == null) {
            instance = new SaveInfoToFile();
        }
        return instance;
    }

    /**
     * 保存观看历史
     * videoID@videoName@videoImg@viewTime@sourUrl@sourSite@videoType@title
     * @param videoID    视频ID
     * @param videoName  视频名称
     * @param img        视频封面
     * @param url        源链接
     * @param format     格式
     * @param videoType  视频类型
     * @param title      第几集
     */
    public void saveWatchHistory(int videoID, String videoName, String img, String url, String format, int videoType, String title) {
        // The timestamp becomes the fourth field of the record, so a video saved again carries the
        // time of its latest view.
        CharSequence time = DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis());
        String path = "watch_history.log";
        // read returns null when storage is unavailable or the file does not exist yet; an
        // existing but empty file yields an empty list and takes the first branch.
        List<String> dataList = read(path);
        if (dataList != null) {
            for (String data : dataList) {
                String[] getDataArr = data.split("@");
                // Only the first field is compared, against the id written as a decimal string;
                // e.g. id 42 matches a line beginning "42@".
                if (getDataArr != null && getDataArr[0].equals(videoID + "")) {
                    dataList.remove(data);
                    // Breaking right after the removal is required, because continuing the
                    // for-each over a list just modified would throw
                    // ConcurrentModificationException; at most one older record per id is dropped.
                    break;
                }
            }
            // Inserting at index 0 keeps newest-first order: with ["7@...", "42@..."] and id 42
            // saved again, the list becomes ["42@<new>", "7@..."].
            dataList.add(0, videoID + "@" + videoName + "@" + img + "@" + time + "@" + url + "@" + format + "@" + videoType + "@" + title);
        } else {
            dataList = new ArrayList<String>();
            dataList.add(videoID + "@" + videoName + "@" + img + "@" + time + "@" + url + "@" + format + "@" + videoType + "@" + title);
        }
        save(path, dataList);
    }

    public List<String> getWatchHistory() {
        return read("watch_history.log");
    }

    /**
     * For each id in idList, removes the first history record whose id field equals that string,
     * then rewrites the file. Returns false for a null or empty idList, a missing or empty file,
     * or a failed write; otherwise returns save's result even when no id matched.
     */
    public boolean deleteWatchHistory(List<String> idList) {
        boolean flag = false;
        if (idList != null && !idList.isEmpty()) {
            List<String> dataList = read("watch_history.log");
            if (dataList != null && !dataList.isEmpty()) {
                for (String id : idList) {
                    for (int i=0; i<dataList.size(); i++) {
                        String[] getDataArr = dataList.get(i).split("@");
                        if (getDataArr != null && getDataArr[0].equals(id)) {
                            // The break moves on to the next id straight after a removal, so the
                            // loop never continues with indices shifted by the removal.
                            dataList.remove(i);
                            break;
                        }
                    }
                }
                flag = save("watch_history.log", dataList);
            }
        }
        return flag;
    }

    /**
     * Keeps history as a string set under the key "history" in the private "MicroEyeShot"
     * preferences, apart from watch_history.log. A set has no order and drops only exact
     * duplicates; since each record carries a fresh timestamp, saving the same video twice leaves
     * two entries.
     */
    public void saveWatchHistory(Context context, int videoID, String videoName, String img, String url, String format, int videoType, String title) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("MicroEyeShot", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器

        List<String> dataList = getWatchHistory(context);
        CharSequence time = DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis());
        // A new set is filled from a copied list instead of editing the set returned by
        // getStringSet, which SharedPreferences does not let callers modify.
        Set<String> set = new HashSet<String>();
        if (dataList != null) {
            for (int i=0; i<dataList.size(); i++) {
                set.add(dataList.get(i));
            }
        }
        set.add(videoID + "@" + videoName + "@" + img + "@" + time + "@" + url + "@" + format + "@" + videoType + "@" + title);
        editor.putStringSet("history", set);
        // commit writes synchronously; its boolean result is not checked.
        editor.commit();
    }

    /**
     * Returns null, not an empty list, when the key is absent or the stored set is empty; list
     * order follows the set's iteration and is not chronological.
     */
    public List<String> getWatchHistory(Context context) {
        List<String> dataList = null;
        SharedPreferences sharedPreferences = context.getSharedPreferences("MicroEyeShot", Context.MODE_PRIVATE);
        if (sharedPreferences != null && sharedPreferences.contains("history")) {
            Set<String> set = sharedPreferences.getStringSet("history", null);
            if (set != null && !set.isEmpty()) {
                dataList = new ArrayList<String>();
                dataList.addAll(set);
            }
        }
        return dataList;
    }

    /**
     * 保存收藏
     * videoID@videoName@videoImg@updateTime@sourUrl@sourSite@videoType@title
     * @param videoID    视频ID
     * @param videoName  视频名称
     * @param img        视频封面
     * @param url        源链接
     * @param format     格式
     * @param videoType  视频类型
     * @param title      第几集
     */
    public void saveStore(int videoID, String videoName, String img, String url, String format, int videoType, String title) {
        CharSequence time = DateFormat.format("yyyy-MM-dd kk:mm:ss", System.currentTimeMillis());
        String path = "store.log";
        List<String> dataList = read(path);
        if (dataList != null) {
            for (String data : dataList) {
                String[] getDataArr = data.split("@");
                if (getDataArr != null && getDataArr[0].equals(videoID + "")) {
                    dataList.remove(data);
                    break;
                }
            }
            dataList.add(0, videoID + "@" + videoName + "@" + img + "@" + time + "@" + url + "@" + format + "@" + videoType + "@" + title);
        } else {
            dataList = new ArrayList<String>();
            dataList.add(videoID + "@" + videoName + "@" + img + "@" + time + "@" + url + "@" + format + "@" + videoType + "@" + title);
        }
        save(path, dataList);
    }

    public List<String> getStore() {
        return read("store.log");
    }

    /**
     * Removes the favourite whose id field equals id and rewrites store.log only when a record was
     * actually removed. A negative id, a missing or empty file, no match, or a failed write all
     * give false.
     */
    public boolean cancelStore(int id) {
        boolean flag = false;
        if (id > -1) {
            List<String> dataList = getStore();
            if (dataList != null && !dataList.isEmpty()) {
                // index is declared outside the loop so that its final value shows whether the
                // loop ended on a break.
                int index = 0;
                int size = dataList.size();
                for (; index<size; index++) {
                    String[] getDataArr = dataList.get(index).split("@");
                    if (getDataArr != null && getDataArr[0].equals(id + "")) {
                        dataList.remove(index);
                        break;
                    }
                }
                // index reaches size only when no entry matched
                if (size > index) {
                    flag = save("store.log", dataList);
                }
            }
        }
        return flag;
    }

    /**
     * Works like deleteWatchHistory but on store.log: each id removes at most its first match, and
     * the file is rewritten even when nothing matched.
     */
    public boolean cancelStore(List<String> idList) {
        boolean flag = false;
        if (idList != null && !idList.isEmpty()) {
            List<String> dataList = read("store.log");
            if (dataList != null && !dataList.isEmpty()) {
                for (String id : idList) {
                    for (int i=0; i<dataList.size(); i++) {
                        String[] getDataArr = dataList.get(i).split("@");
                        if (getDataArr != null && getDataArr[0].equals(id)) {
                            dataList.remove(i);
                            break;
                        }
                    }
                }
                flag = save("store.log", dataList);
            }
        }
        return flag;
    }

    /**
     * 保存数据
     * @param path         保存路径
     * @param saveList     数据主体
     */
    public boolean save(String path, List<String> saveList) {
        boolean flag = true;
        String filePath = createDir();
        if (null == filePath) {
            flag = false;
        } else {
            // path is a file name inside the app folder; FileOutputStream without append
            // truncates, so afterwards the file holds exactly the lines of saveList.
            String fileName = filePath + "/" + path;
            try {
                FileOutputStream outputStream = new FileOutputStream(fileName);
                OutputStreamWriter out = new OutputStreamWriter(outputStream);
                BufferedWriter bw = new BufferedWriter(out);
                for (String saveStr : saveList) {
                    // Each entry becomes one line, so an entry containing a line break would be
                    // read back as several records.
                    bw.write(saveStr);
                    bw.newLine();
                }
                bw.flush();
                bw.close();
                out.close();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                // Any write error, including a file that cannot be created, turns into a false
                // return.
                flag = false;
            }
        }
        return flag;
    }

    /**
     * 读取数据
     * @param path       读取路径
     * @return  List<String>拆分好的历史纪录
     */
    public List<String> read(String path) {
        List<String> list = null;
        String filePath = createDir();
        if (null == filePath) {
            list = null;
        } else {
            String fileName = filePath + "/" + path;
            try {
                // A missing file raises FileNotFoundException, which is an IOException, so read
                // returns null instead of an empty list; callers treat null as "no file yet".
                FileInputStream inputStream = new FileInputStream(fileName);
                InputStreamReader in = new InputStreamReader(inputStream);
                BufferedReader br = new BufferedReader(in);
                list = new ArrayList<String>();
                String str = "";
                // readLine strips the line terminators, giving back exactly the strings that save
                // wrote.
                while ((str = br.readLine()) != null) {
                    list.add(str);
                }
                br.close();
                in.close();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
                list = null;
            }
        }
        return list;
    }

    /**
     * 删除一条数据
     * @param path        读取路径
     * @param deleteStr   删除内容
     */
    public boolean delete(String path, String deleteStr) {
        // Unlike the id-based deletions, this matches deleteStr anywhere in a line through
        // contains, and removes only the first such line.
        List<String> dataList = read(path);
        if (dataList != null && !dataList.isEmpty()) {
            for (int i=0; i<dataList.size(); i++) {
                String dataStr = dataList.get(i);
                if (dataStr.contains(deleteStr)) {
                    dataList.remove(i);
                    break;
                }
            }
            return save(path, dataList);
        }
        // A missing, unreadable or empty file counts as success, since there is nothing to delete.
        return true;
    }

    /**
     * 删除文件
     * @param path 删除路径
     */
    public boolean delete(String path) {
        // Returns true when storage is unavailable or the file does not exist; returns false only
        // when File.delete fails.
        boolean flag = true;
        String filePath = createDir();
        if (null != filePath) {
            String fileName = filePath + "/" + path;
            File file = new File(fileName);
            if (file.exists()) {
                flag = file.delete();
            }
        }
        return flag;
    }

    /**
     * 创建multiscreen/microeyeshot文件夹
     * @return 文件夹地址
     */
    public String createDir() {
        String path;
        // Runs at the start of every read, save and delete, so the storage state is checked afresh
        // each time, and a null return makes those operations fail.
        String  SDstate = Environment.getExternalStorageState();
        if(!SDstate.equals(Environment.MEDIA_MOUNTED)) {//判断SD卡是否插入
            DebugUtil.error(TAG, "SD card is unavailable");
            path = null;
        } else {
            String sdDir = Environment.getExternalStorageDirectory().getPath();
            path = sdDir + "/multiscreen/microeyeshot";
            File root = new File(path);
            if (!root.exists()) {
                // mkdirs also creates the parent multiscreen folder when it is missing; if it
                // fails, the folder cannot be used and null is returned.
                if (!root.mkdirs()) {
                    path = null;
                }
            }
        }
        return path;
    }
}
