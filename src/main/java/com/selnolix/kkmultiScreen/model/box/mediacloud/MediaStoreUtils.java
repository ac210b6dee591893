/*
 * Scans the device media store for images, audio and video through a loader, groups each kind by
 * the name of its parent directory, and keeps the results in static fields shared by every
 * instance. scanMediaDir stores the activity and starts a loader whose id and "type" argument are
 * the same TYPE_ constant. onCreateLoader builds the matching query, and onLoadFinished routes the
 * cursor to a handler for that kind, which fills the folder map and the parallel name and
 * selection arrays and then calls that kind's listener. The getCurrent lists join the folders
 * named in the saved shared-directory string, or return the recent list. addToRecently keeps
 * recent lists newest first; they are read lazily from one private file and written back by
 * saveRecently.
 */
package com.selnolix.kkmultiScreen.model.box.mediacloud;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selnolix.kkmultiScreen.base.MyApplication;
import com.selnolix.kkmultiScreen.data.entity.box.mediacloud.MediaInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FeedbackJson;
import unnamed.FeedbackJsonArray;
import unnamed.BoxPrefs;

/**
 * Instances hold only the activity and listeners for a scan; every result is written to static
 * fields, so a second instance reads and overwrites the same data.
 */
public class MediaStoreUtils implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Each value is used both as the loader id and as the "type" bundle argument, which is how
     * onLoadFinished finds the handler for a finished loader.
     */
    public static final int TYPE_IMAGE = 0;
    public static final int TYPE_AUDIO = 1;
    public static final int TYPE_VIDEO = 2;

    /**
     * One app-private file holds the recent lists of all three kinds.
     */
    public static final String RECENTLY_FILE_NAME = "recently.mul";

    /**
     * Parallel to imageDirSelected: slot i names a folder key of imageFolders, and the flag at
     * slot i says whether that name appears in sharedImageDirs.
     */
    public static String[] imageDirNames;
    public static boolean[] imageDirSelected;
    /**
     * Comma-separated folder names read from BoxPrefs; both selection marking and
     * getCurrentImageList split it on commas and compare entries exactly.
     */
    public static String sharedImageDirs;
    /**
     * Set by getCurrentImageList only when its combined list is not empty.
     */
    public static List<MediaInfo> currentImages;
    /**
     * Newest entry at index 0; null until read from the file or first added to.
     */
    public static List<MediaInfo> recentImages;

    public static String[] audioDirNames;
    public static boolean[] audioDirSelected;
    public static String sharedAudioDirs;
    public static List<MediaInfo> currentAudios;
    public static List<MediaInfo> recentAudios;

    public static String[] videoDirNames;
    public static boolean[] videoDirSelected;
    public static String sharedVideoDirs;
    public static List<MediaInfo> currentVideos;
    public static List<MediaInfo> recentVideos;

    public static final String[] imageProjection = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.SIZE,               //file size
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.MINI_THUMB_MAGIC,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.ORIENTATION
    };

    /**
     * onImageLoaded reads this cursor by position, so IMAGE_ID must stay first and DATA second.
     */
    public static final String[] thumbnailProjection = new String[]{
            MediaStore.Images.Thumbnails.IMAGE_ID,
            MediaStore.Images.Thumbnails.DATA,
            MediaStore.Images.Thumbnails._ID,
            MediaStore.Images.Thumbnails.KIND
    };

    public static final String[] audioProjection = new String[]{
            MediaStore.Audio.Media._ID,
            MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA,
            MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,
            MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.SIZE,//单位是B
            MediaStore.Audio.Media.DURATION,//单位是ms
    };

    public static final String[] videoProjection = new String[]{
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,    //path
            MediaStore.Video.Media.SIZE,    //size
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.DURATION,
    };

    /**
     * Set by scanMediaDir; the loaders and onImageLoaded use it for queries and preferences, so
     * scanMediaDir must run before any load callback.
     */
    public FragmentActivity activity;
    public LoadFinishedListener imageLoadListener;
    public LoadFinishedListener audioLoadListener;
    public LoadFinishedListener videoLoadListener;

    /**
     * Keyed by the last path segment of each file's directory, so two directories with the same
     * last name under different parents share one list.
     */
    public static Map<String, List<MediaInfo>> imageFolders = new HashMap<>();
    public static Map<String, List<MediaInfo>> audioFolders = new HashMap<>();
    public static Map<String, List<MediaInfo>> videoFolders = new HashMap<>();

    /**
     * Runs on the loader's result; whether it succeeds or throws, the image listener is called
     * afterwards, and on failure the arrays may hold only what was built before the exception.
     */
    private void onImageLoaded(Loader<Cursor> loader, Cursor c) {
        //get thumbnails list
        Cursor thumbCursor = MediaStore.Images.Thumbnails.query(activity.getContentResolver(),
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbnailProjection);
        // With several thumbnail rows for one image id, the last row the cursor returns wins.
        Map<String, String> thumbMap = new HashMap<>();
        try {
            if (thumbCursor != null && !thumbCursor.isClosed()) {
                while (thumbCursor.moveToNext()) {
                    String images_id = thumbCursor.getString(0);
                    String path = thumbCursor.getString(1);
                    thumbMap.put(images_id, path);
                }
            }

            // The folder map is cleared before filling so that a reload starts from empty lists
            // instead of appending to the previous scan's lists.
            sharedImageDirs = BoxPrefs.getSharedImageDir(activity);
            imageFolders.clear();

            if (c != null && !c.isClosed()) {
                while (c.moveToNext()) {
                    // DATA is the full file path; the file name and its directory are split apart
                    // below.
                    File file = new File(c.getString(c.getColumnIndex(MediaStore.Images.Media.DATA)));
                    String id = c.getString(c.getColumnIndex(MediaStore.Images.Media._ID));
                    int length = c.getInt(c.getColumnIndex(MediaStore.Images.Media.SIZE));
                    int orientation = c.getInt(c.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
                    File parentFile = file.getParentFile();

                    MediaInfo info = new MediaInfo();
                    info.setId(id);
                    info.setType(MediaInfo.MediaType.IMAGE);
                    info.setName(file.getName());

                    // The path holds the containing directory, not the file; the full path is path
                    // plus name.
                    info.setPath(parentFile.getAbsolutePath());
                    info.setLength(length);
                    info.setOrientation(orientation);
                    if (thumbMap.containsKey(id)) {
                        info.setThumbPath(thumbMap.get(id));
                    }

                    if (imageFolders.containsKey(parentFile.getName())) {
                        imageFolders.get(parentFile.getName()).add(info);
                    } else {
                        List<MediaInfo> tmp = new ArrayList<>();
                        tmp.add(info);
                        imageFolders.put(parentFile.getName(), tmp);
                    }
                }

                // Both arrays get one slot per folder key; index walks the keys in HashMap order,
                // so apart from the special names the order is not predictable.
                imageDirNames = new String[imageFolders.size()];
                imageDirSelected = new boolean[imageFolders.size()];
                int index = 0;
                // "Camera,Music" splits into two entries, and a folder is marked only if its name
                // equals one exactly.
                String[] tmps = sharedImageDirs.split(",");

                // "Camera" goes to the first slot, "Screenshots" to the second
                for (String key : imageFolders.keySet()) {
                    String name = key;
                    // Example: if keys iterate as A, Camera, B, the first pass gives [A, -, -].
                    // Camera at index 1 then moves A to slot 1 and takes slot 0, giving [Camera,
                    // A, B] after B. The flag at slot 0 moves with A to index, and a shared-dir
                    // match for Camera is stored at slot 0.
                    if (name.equals("Camera")) {
                        imageDirNames[index] = imageDirNames[0];
                        imageDirNames[0] = name;

                        imageDirSelected[index] = imageDirSelected[0];
                        imageDirSelected[0] = false;
                        for (int i = 0; i < tmps.length; i++) {
                            if (tmps[i].equals(name)) {
                                imageDirSelected[0] = true;
                                break;
                            }
                        }
                    } else if (name.equals("Screenshots")) {
                        // Screenshots goes to slot 1 when it is not the first key, otherwise to
                        // slot 0. Example: keys A, B, Screenshots give [A, B, -]; at index 2 B
                        // moves to slot 2 and Screenshots takes slot 1, giving [A, Screenshots,
                        // B].
                        int i = 0;
                        if (imageDirNames.length > 1 && index > 0) i = 1;
                        imageDirNames[index] = imageDirNames[i];
                        imageDirNames[i] = name;

                        imageDirSelected[index] = imageDirSelected[i];
                        imageDirSelected[i] = false;
                        for (int j = 0; j < tmps.length; j++) {
                            if (tmps[j].equals(name)) {
                                imageDirSelected[i] = true;
                                break;
                            }
                        }
                    } else {
                        // Any other folder simply takes the slot at the current index.
                        imageDirNames[index] = name;
                        imageDirSelected[index] = false;
                        for (int i = 0; i < tmps.length; i++) {
                            if (tmps[i].equals(name)) {
                                imageDirSelected[index] = true;
                                break;
                            }
                        }
                    }
                    index++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
            // Closed here so the thumbnail cursor is released even when the loop throws.
            if (thumbCursor != null) thumbCursor.close();
        }
        if (imageLoadListener != null) imageLoadListener.finish();
    }

    /**
     * Same grouping as for images, without a thumbnail pass and without any special folder order.
     */
    private void onAudioLoaded(Loader<Cursor> loader, Cursor c) {
        sharedAudioDirs = BoxPrefs.getSharedAudioDir(activity);
        try {
            audioFolders.clear();
            if (c != null && !c.isClosed()) {
                while (c.moveToNext()) {
                    File file = new File(c.getString(c.getColumnIndex(MediaStore.Audio.Media.DATA)));
                    String id = c.getString(c.getColumnIndex(MediaStore.Audio.Media._ID));
                    int length = c.getInt(c.getColumnIndex(MediaStore.Audio.Media.SIZE));
                    int duration = c.getInt(c.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String albumMagic = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    String albumId = c.getString(c.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    File parentFile = file.getParentFile();
                    // The thumbnail is the album-art content URI built from the media id, not a
                    // column read from the cursor; getRecentlyList builds it the same way, so it
                    // is never stored in the recent file.
                    String thumbPath = "content://media/external/audio/media/" + id + "/albumart";

                    MediaInfo info = new MediaInfo();
                    info.setId(id);
                    info.setType(MediaInfo.MediaType.AUDIO);
                    info.setName(file.getName());

                    info.setPath(parentFile.getAbsolutePath());
                    info.setLength(length);
                    info.setDuration(duration);
                    // The album name is stored in the thumb-magic field, and saveRecently writes
                    // it under the "album" key.
                    info.setThumbMagic(albumMagic);
                    info.setAlbumId(albumId);
                    info.setThumbPath(thumbPath);

                    if (audioFolders.containsKey(parentFile.getName())) {
                        audioFolders.get(parentFile.getName()).add(info);
                    } else {
                        List<MediaInfo> tmp = new ArrayList<>();
                        tmp.add(info);
                        audioFolders.put(parentFile.getName(), tmp);
                    }
                }
                audioDirNames = new String[audioFolders.size()];
                audioDirSelected = new boolean[audioFolders.size()];
                int index = 0;
                String[] tmps = sharedAudioDirs.split(",");

                // Names land in HashMap key order; the flag is true only for an exact match in the
                // shared list.
                for (String key : audioFolders.keySet()) {
                    String name = key;
                    audioDirNames[index] = name;
                    audioDirSelected[index] = false;
                    for (int i = 0; i < tmps.length; i++) {
                        if (tmps[i].equals(name)) {
                            audioDirSelected[index] = true;
                            break;
                        }
                    }
                    index++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        if (audioLoadListener != null) audioLoadListener.finish();
    }

    /**
     * Same grouping as for audio, without thumbnail or album data.
     */
    private void onVideoLoaded(Loader<Cursor> loader, Cursor c) {
        sharedVideoDirs = BoxPrefs.getSharedVideoDir(activity);
        try {
            videoFolders.clear();
            if (c != null && !c.isClosed()) {
                while (c.moveToNext()) {
                    File file = new File(c.getString(c.getColumnIndex(MediaStore.Video.Media.DATA)));

                    String id = c.getString(c.getColumnIndex(MediaStore.Video.Media._ID));
                    int length = c.getInt(c.getColumnIndex(MediaStore.Video.Media.SIZE));
                    int duration = c.getInt(c.getColumnIndex(MediaStore.Video.Media.DURATION));
                    File parentFile = file.getParentFile();

                    MediaInfo info = new MediaInfo();
                    info.setId(id);
                    info.setType(MediaInfo.MediaType.VIDEO);
                    info.setName(file.getName());

                    info.setPath(parentFile.getAbsolutePath());
                    info.setLength(length);
                    info.setDuration(duration);

                    if (videoFolders.containsKey(parentFile.getName())) {
                        videoFolders.get(parentFile.getName()).add(info);
                    } else {
                        List<MediaInfo> tmp = new ArrayList<>();
                        tmp.add(info);
                        videoFolders.put(parentFile.getName(), tmp);
                    }
                }
                videoDirNames = new String[videoFolders.size()];
                videoDirSelected = new boolean[videoFolders.size()];
                int index = 0;
                String[] tmps = sharedVideoDirs.split(",");

                for (String key : videoFolders.keySet()) {
                    String name = key;
                    videoDirNames[index] = name;
                    videoDirSelected[index] = false;
                    for (int i = 0; i < tmps.length; i++) {
                        if (tmps[i].equals(name)) {
                            videoDirSelected[index] = true;
                            break;
                        }
                    }
                    index++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        if (videoLoadListener != null) videoLoadListener.finish();
    }

    /**
     * Clears selection but keeps the name arrays and folder maps. Because sharedImageDirs and the
     * others become "", each getCurrent list with selected true returns null until a reload reads
     * the preferences again, and scanMediaDir still skips the audio and video scans since their
     * name arrays stay non-null.
     */
    public static void clearAllData() {
        sharedImageDirs = "";
        sharedAudioDirs = "";
        sharedVideoDirs = "";

        currentImages = null;
        recentImages = null;
        if (imageDirSelected != null) {
            for (int i = 0; i < imageDirSelected.length; i++) {
                imageDirSelected[i] = false;
            }
        }

        currentAudios = null;
        recentAudios = null;
        if (audioDirSelected != null) {
            for (int i = 0; i < audioDirSelected.length; i++) {
                audioDirSelected[i] = false;
            }
        }

        currentVideos = null;
        recentVideos = null;
        if (videoDirSelected != null) {
            for (int i = 0; i < videoDirSelected.length; i++) {
                videoDirSelected[i] = false;
            }
        }
    }

    /**
     * Adds info to the front of the recent list for its type, removing any earlier entry with the
     * same id first, so an item appears once. A null list is read from the file first; if the file
     * is missing or unreadable the list is still null and a new empty one is made.
     */
    public static void addToRecently(MediaInfo info) {
        switch (info.getType()) {
            case IMAGE:
                if (recentImages == null)
                    getRecentlyList(MyApplication.instance.getApplicationContext(), TYPE_IMAGE);
                if (recentImages == null) recentImages = new ArrayList<>(30);

                // Ids are compared with equals, so each entry and info need a non-null id. The
                // break right after the removal ends the loop before the iterator is used again on
                // the changed list.
                for (MediaInfo tInfo : recentImages) {
                    if (tInfo.getId().equals(info.getId())) {
                        recentImages.remove(tInfo);
                        break;
                    }
                }
                // A list that has reached 29 entries loses its oldest one before the new entry
                // goes in, so a list grown only through this method never holds more than 29.
                if (recentImages.size() == 29) {
                    recentImages.remove(recentImages.size() - 1);
                }
                recentImages.add(0, info);
                break;
            case AUDIO:
                if (recentAudios == null)
                    getRecentlyList(MyApplication.instance.getApplicationContext(), TYPE_AUDIO);
                if (recentAudios == null) recentAudios = new ArrayList<>(30);
                for (MediaInfo tInfo : recentAudios) {
                    if (tInfo.getId().equals(info.getId())) {
                        recentAudios.remove(tInfo);
                        break;
                    }
                }
                if (recentAudios.size() == 29) {
                    recentAudios.remove(recentAudios.size() - 1);
                }
                recentAudios.add(0, info);
                break;
            case VIDEO:
                if (recentVideos == null)
                    getRecentlyList(MyApplication.instance.getApplicationContext(), TYPE_VIDEO);
                if (recentVideos == null) recentVideos = new ArrayList<>(30);
                for (MediaInfo tInfo : recentVideos) {
                    if (tInfo.getId().equals(info.getId())) {
                        recentVideos.remove(tInfo);
                        break;
                    }
                }
                if (recentVideos.size() == 29) {
                    recentVideos.remove(recentVideos.size() - 1);
                }
                recentVideos.add(0, info);
                break;
        }
    }

    /**
     * Only the file is deleted; the recent lists in memory remain, and the next saveRecently
     * writes them back.
     */
    public static void clearRecently() {
        MyApplication.instance.deleteFile(RECENTLY_FILE_NAME);
    }

    /**
     * Reads the whole recent file and rebuilds the list for one type, replacing that static field
     * with a new list. Only the other kinds' lists are left alone.
     */
    public static void getRecentlyList(Context context, int type) {
        try {
            // A missing file makes openFileInput throw, the catch below swallows it, and the list
            // for this type keeps its previous value, possibly null.
            FileInputStream input = context.openFileInput(RECENTLY_FILE_NAME);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];
            int len = -1;
            while ((len = input.read(buff)) != -1) {
                bout.write(buff, 0, len);
            }
            input.close();
            bout.close();
            byte[] bytes = bout.toByteArray();

            FeedbackJson obj = new FeedbackJson(new String(bytes));
            FeedbackJsonArray recent;
            switch (type) {
                case TYPE_IMAGE:
                    recent = obj.optJSONArray("image_array");
                    // The list is replaced even when the file has no array for this kind, leaving
                    // an empty list rather than null.
                    recentImages = new ArrayList<>(30);
                    if (recent != null) {
                        for (int i = 0; i < recent.length(); i++) {
                            FeedbackJson recentObj = recent.optJSONObject(i);
                            MediaInfo mInfo = new MediaInfo();
                            mInfo.setName(recentObj.optString("name"));
                            mInfo.setId(recentObj.optString("id"));
                            mInfo.setPath(recentObj.optString("path"));
                            mInfo.setThumbPath(recentObj.optString("thumbpath"));
                            mInfo.setType(MediaInfo.MediaType.IMAGE);
                            mInfo.setLength(recentObj.optInt("length"));
                            mInfo.setOrientation(recentObj.optInt("orientation"));
                            recentImages.add(mInfo);
                        }
                    }
                    break;
                case TYPE_AUDIO:
                    recent = obj.optJSONArray("audio_array");
                    recentAudios = new ArrayList<>(30);
                    if (recent != null) {
                        for (int i = 0; i < recent.length(); i++) {
                            FeedbackJson recentObj = recent.optJSONObject(i);
                            MediaInfo mInfo = new MediaInfo();
                            mInfo.setName(recentObj.optString("name"));
                            mInfo.setId(recentObj.optString("id"));
                            mInfo.setPath(recentObj.optString("path"));
                            mInfo.setType(MediaInfo.MediaType.AUDIO);
                            mInfo.setLength(recentObj.optInt("length"));
                            mInfo.setDuration(recentObj.optInt("duration"));
                            mInfo.setThumbMagic(recentObj.optString("album"));
                            mInfo.setAlbumId(recentObj.optString("album_id"));
                            // Rebuilt from the stored id, matching the URI onAudioLoaded creates.
                            mInfo.setThumbPath("content://media/external/audio/media/" + recentObj.optString("id") + "/albumart");
                            recentAudios.add(mInfo);
                        }
                    }
                    break;
                case TYPE_VIDEO:
                    recent = obj.optJSONArray("video_array");
                    recentVideos = new ArrayList<>(30);
                    if (recent != null) {
                        for (int i = 0; i < recent.length(); i++) {
                            FeedbackJson recentObj = recent.optJSONObject(i);
                            MediaInfo mInfo = new MediaInfo();
                            mInfo.setName(recentObj.optString("name"));
                            mInfo.setId(recentObj.optString("id"));
                            mInfo.setPath(recentObj.optString("path"));
                            mInfo.setType(MediaInfo.MediaType.VIDEO);
                            mInfo.setLength(recentObj.optInt("length"));
                            mInfo.setDuration(recentObj.optInt("duration"));
                            recentVideos.add(mInfo);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All three lists go into one file. A list that is still null is first read from the file. An
     * image or audio list that stays null is written as an empty array. A null video list leaves
     * video_array out.
     */
    public static void saveRecently() {
        // Each missing list is loaded before writing because the whole file is rewritten;
        // otherwise a kind not touched this session would lose its stored entries.
        if (recentImages == null) getRecentlyList(MyApplication.instance.getApplicationContext(), TYPE_IMAGE);
        if (recentAudios == null) getRecentlyList(MyApplication.instance.getApplicationContext(), TYPE_AUDIO);
        if (recentVideos == null) getRecentlyList(MyApplication.instance.getApplicationContext(), TYPE_VIDEO);
        FeedbackJson obj = new FeedbackJson();
        try {
            FeedbackJsonArray arr = new FeedbackJsonArray();
            if (recentImages != null) {
                for (int i = 0; i < recentImages.size(); i++) {
                    MediaInfo info = recentImages.get(i);
                    FeedbackJson tObj = new FeedbackJson();
                    tObj.put("id", info.getId());
                    tObj.put("name", info.getName());
                    tObj.put("path", info.getPath());
                    tObj.put("length", info.getLength());
                    // Only images store a thumbnail path; audio rebuilds its path from the id on
                    // reading, and video has none.
                    tObj.put("thumbpath", info.getThumbPath());
                    tObj.put("orientation", info.getOrientation());
                    arr.put(i, tObj);
                }
            }
            obj.put("image_array", arr);

            arr = new FeedbackJsonArray();
            if (recentAudios != null) {
                for (int i = 0; i < recentAudios.size(); i++) {
                    MediaInfo info = recentAudios.get(i);
                    FeedbackJson tObj = new FeedbackJson();
                    tObj.put("id", info.getId());
                    tObj.put("name", info.getName());
                    tObj.put("path", info.getPath());
                    tObj.put("length", info.getLength());
                    tObj.put("duration", info.getDuration());
                    tObj.put("album", info.getThumbMagic());
                    tObj.put("album_id", info.getAlbumId());
                    arr.put(i, tObj);
                }
            }
            obj.put("audio_array", arr);

            arr = new FeedbackJsonArray();
            if (recentVideos != null) {
                for (int i = 0; i < recentVideos.size(); i++) {
                    MediaInfo info = recentVideos.get(i);
                    FeedbackJson tObj = new FeedbackJson();
                    tObj.put("id", info.getId());
                    tObj.put("name", info.getName());
                    tObj.put("path", info.getPath());
                    tObj.put("length", info.getLength());
                    tObj.put("duration", info.getDuration());
                    arr.put(i, tObj);
                }
                obj.put("video_array", arr);
            }

            // MODE_PRIVATE replaces the file's contents rather than appending.
            FileOutputStream fos = MyApplication.instance.openFileOutput(RECENTLY_FILE_NAME, Context.MODE_PRIVATE);
            fos.write(obj.toString().getBytes());
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With selected true, joins the folder lists named in sharedImageDirs, in the order the names
     * appear there; with false, returns the recent list. Returns null when nothing is scanned,
     * nothing is shared, or the result would be empty.
     */
    public List<MediaInfo> getCurrentImageList(boolean selected) {
        List<MediaInfo> temp;

        if (selected) {
            if (imageDirNames != null && imageDirNames.length != 0 && !"".equals(sharedImageDirs)) {
                long start = System.nanoTime();
                temp = new ArrayList<>();
                String[] tmps = sharedImageDirs.split(",");
                for (int i = 0; i < tmps.length; i++) {
                    // Names with no matching folder are skipped. Example: "Camera,Gone" with only
                    // Camera scanned returns Camera's list; a name listed twice adds its folder
                    // twice.
                    if (imageFolders.get(tmps[i]) != null) temp.addAll(imageFolders.get(tmps[i]));
                }

                long end = System.nanoTime();

                // An empty result returns null before currentImages is set, so the previous value
                // stays.
                if (temp.size() == 0) return null;
                currentImages = temp;
            } else {
                return null;
            }
            return temp;
        } else {
            // The live static list is returned, so the caller's changes affect what addToRecently
            // and saveRecently see.
            return (recentImages == null || recentImages.size() == 0) ? null : recentImages;
        }
    }

    /**
     * Same rules as getCurrentImageList, using the audio fields.
     */
    public List<MediaInfo> getCurrentAudioList(boolean selected) {
        List<MediaInfo> temp;
        if (selected) {
            if (audioDirNames != null && audioDirNames.length != 0 && !"".equals(sharedAudioDirs)) {
                temp = new ArrayList<>();
                String[] tmps = sharedAudioDirs.split(",");
                for (int i = 0; i < tmps.length; i++) {
                    if (audioFolders.get(tmps[i]) != null) temp.addAll(audioFolders.get(tmps[i]));
                }
                if (temp.size() == 0) return null;
                currentAudios = temp;
            } else {
                return null;
            }
            return temp;
        } else {
            return (recentAudios == null || recentAudios.size() == 0) ? null :
                    recentAudios;
        }
    }

    /**
     * Same rules as getCurrentImageList, using the video fields.
     */
    public List<MediaInfo> getCurrentVideoList(boolean selected) {
        List<MediaInfo> temp;
        if (selected) {
            if (videoDirNames != null && videoDirNames.length != 0 && !"".equals(sharedVideoDirs)) {
                temp = new ArrayList<>();
                String[] tmps = sharedVideoDirs.split(",");
                for (int i = 0; i < tmps.length; i++) {
                    if (videoFolders.get(tmps[i]) != null) temp.addAll(videoFolders.get(tmps[i]));
                }
                if (temp.size() == 0) return null;
                currentVideos = temp;
            } else {
                return null;
            }
            return temp;
        } else {
            return (recentVideos == null || recentVideos.size() == 0) ? null :
                    recentVideos;
        }
    }

    /**
     * Reads the kind from args, so args must not be null and must carry "type". Each query takes
     * all rows of that kind, newest first, which is the order entries are added to their folder
     * lists. An unknown type yields no loader.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        Loader<Cursor> loader;
        int type = args.getInt("type");

        switch (type) {
            case MediaStoreUtils.TYPE_IMAGE:
                loader = new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        imageProjection, null, null, MediaStore.Images.Media.DATE_ADDED + " " +
                        "DESC");
                break;
            case MediaStoreUtils.TYPE_AUDIO:
                loader = new CursorLoader(activity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
                        , audioProjection, null, null, MediaStore.Audio.Media.DATE_ADDED + " " +
                        "DESC");
                break;
            case MediaStoreUtils.TYPE_VIDEO:
                loader = new CursorLoader(activity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                        , videoProjection, null, null, MediaStore.Video.Media.DATE_ADDED + " " +
                        "DESC");
                break;
            default:
                loader = null;
        }
        return loader;
    }

    /**
     * Routes by loader id; scanMediaDir uses the type constant as the id, so id and kind always
     * agree for loaders it starts. Any other id is ignored.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        switch (loader.getId()) {
            case MediaStoreUtils.TYPE_IMAGE:
                onImageLoaded(loader, cursor);
                break;
            case MediaStoreUtils.TYPE_AUDIO:
                onAudioLoaded(loader, cursor);
                break;
            case MediaStoreUtils.TYPE_VIDEO:
                onVideoLoaded(loader, cursor);
                break;
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        loader.abandon();
    }

    /**
     * Starts a load for one kind, or, when that kind is already scanned, calls its listener at
     * once so callers get one completion signal either way.
     */
    public void scanMediaDir(FragmentActivity activity, int type, boolean forceReload) {
        // Kept for the load handlers, which run later and use it for content queries and
        // preferences.
        this.activity = activity;

        Bundle args = new Bundle();
        args.putInt("type", type);

        // true while the directories still have to be loaded
        boolean isLoaded = true;
        switch (type) {
            case MediaStoreUtils.TYPE_IMAGE:
                // Images rescan when forceReload is set. Audio and video below ignore forceReload
                // and scan only while their name arrays are null. A forced image rescan restarts
                // the loader for a fresh query; otherwise initLoader reuses an existing loader with
                // the same id, so its earlier result may be delivered again.
                if (imageDirNames != null && !forceReload) isLoaded = false;
                if (isLoaded) {
                    if (forceReload) this.activity.getSupportLoaderManager().restartLoader(type, args, this);
                    else this.activity.getSupportLoaderManager().initLoader(type, args, this);
                } else {
                    if (imageLoadListener != null) imageLoadListener.finish();
                }
                break;
            case MediaStoreUtils.TYPE_AUDIO:
                // Audio is scanned only while audioDirNames is null; after one scan, only a new
                // null for the array can trigger another.
                if (audioDirNames != null) isLoaded = false;
                if (isLoaded) this.activity.getSupportLoaderManager().initLoader(type, args, this);
                else if (audioLoadListener != null) audioLoadListener.finish();
                break;
            case MediaStoreUtils.TYPE_VIDEO:
                // Same rule as audio: the scan runs only while videoDirNames is null.
                if (videoDirNames != null) isLoaded = false;
                if (isLoaded) this.activity.getSupportLoaderManager().initLoader(type, args, this);
                else if (videoLoadListener != null) videoLoadListener.finish();
                break;
        }
    }

    /**
     * Listeners should be set before scanMediaDir, since an already scanned kind calls its
     * listener inside that call.
     */
    public void setAudioLoadFinished(LoadFinishedListener listener) {
        this.audioLoadListener = listener;
    }

    public void setImageLoadFinished(LoadFinishedListener listener) {
        this.imageLoadListener = listener;
    }

    public void setVideoLoadFinished(LoadFinishedListener listener) {
        this.videoLoadListener = listener;
    }

    /**
     * finish is called after each load attempt, including one that failed inside a handler, and
     * also when no scan is needed; receivers then read the static fields.
     */
    public interface LoadFinishedListener {
        void finish();
    }
}
