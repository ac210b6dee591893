/*
 * Queries the device media store for images, audio and video through loaders, groups the rows by
 * the name of their parent folder into static maps, and keeps a short most-recent list per media
 * type that is saved as JSON in the app-private file recently.mul. Callers set a FinishCallback,
 * then call scanMediaDir with type 0 (image), 1 (audio) or 2 (video). That same number is the
 * loader id and the bundle value that onCreateLoader and onLoadFinished switch on. The load
 * handlers fill the folder arrays and checked flags from the comma-separated shared folder list in
 * preferences, and the getCurrent list methods read that state back. All group, folder and recent
 * state is static, so it outlives any one instance or activity.
 */
package com.selnolix.main_server.video;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selnolix.main_server.MyApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.PreferenceStore;

public class MediaStoreUtils implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Projection for the image query; loadImageFinished reads DATA, _ID, SIZE and ORIENTATION from
     * it by column name.
     */
    public final static String[] imageColumns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DISPLAY_NAME,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.MINI_THUMB_MAGIC,
            MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION};

    /**
     * Projection for the thumbnail query; loadImageFinished reads it by position, so IMAGE_ID must
     * stay first and DATA second.
     */
    public final static String[] thumbnailColumns = {MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA,
            MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.KIND

    };

    /**
     * Projection for the audio query, read by column name in loadAudioFinished.
     */
    public final static String[] audioColumns = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.ALBUM,
            MediaStore.Audio.Media.ALBUM_ID,MediaStore.Audio.Media.DATE_ADDED,
            MediaStore.Audio.Media.SIZE, MediaStore.Audio.Media.DURATION
    };

    public final static String[] videoColumns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATA,MediaStore.Video.Media.SIZE,
            MediaStore.Video.Media.DATE_ADDED,MediaStore.Video.Media.DURATION
    };

    /**
     * Set by scanMediaDir on each call. onCreateLoader and the load handlers use it for the
     * CursorLoader, the content resolver and preference reads, so scanMediaDir must run before any
     * of them.
     */
    public FragmentActivity activity;


    // video
    public static Map<String, List<MediaInfo>> videoGroups = new HashMap<String, List<MediaInfo>>();
    /**
     * videoFolders holds the keys of videoGroups, and videoChecked[i] tells whether
     * videoFolders[i] is named in sharedVideoDir. Both arrays are rebuilt together from the group
     * count, so they have the same length and indexes pair up.
     */
    public static String[] videoFolders;
    public static boolean[] videoChecked;
    /**
     * Comma-separated folder names read from preferences. clearAllData sets it to the empty
     * string, which makes getCurrentVideoList return null in folder mode.
     */
    public static String sharedVideoDir;
    /**
     * Newest first and capped at 29 entries by addToRecently; null until it is loaded from
     * recently.mul or an item is first added.
     */
    public static List<MediaInfo> recentVideos;

    // music
    public static Map<String, List<MediaInfo>> audioGroups = new HashMap<String, List<MediaInfo>>();
    /**
     * Same layout as the video fields, for audio rows.
     */
    public static String[] audioFolders;
    public static boolean[] audioChecked;
    public static String sharedAudioDir;
    public static List<MediaInfo> recentAudios;

    // image
    public static Map<String, List<MediaInfo>> imageGroups = new HashMap<String, List<MediaInfo>>();
    /**
     * Same layout as the video fields, for images; loadImageFinished also reorders imageFolders so
     * Camera and Screenshots come first.
     */
    public static String[] imageFolders;
    public static boolean[] imageChecked;
    public static String sharedImageDir;
    public static List<MediaInfo> recentImages;

    /**
     * Moves mi to the front of the recent list for its type. If that list is not in memory, it is
     * first loaded from recently.mul so saved entries are kept. An entry with the same id is
     * removed first, so adding an item again only moves it. Example: a list of 29 entries without
     * mi drops its last entry, then mi goes in at index 0, leaving 29. Changes stay in memory
     * until saveRecently runs.
     */
    public static void addToRecently(MediaInfo mi) {
        switch (mi.getType()) {
            case IMAGE:
                if (recentImages == null) {
                    getRecentlyList(MyApplication.Companion.getMContext(), 0);
                }
                // Still null when recently.mul is missing or cannot be parsed, since
                // getRecentlyList catches the exception; start with an empty list.
                if (recentImages == null) {
                    recentImages = new ArrayList<MediaInfo>(30);
                }

                for (MediaInfo recentmi : recentImages) {
                    if (recentmi.getId().equals(mi.getId())) {
                        recentImages.remove(recentmi);
                        // Leaving the loop right after the removal keeps the for-each iterator
                        // from advancing over a changed list, which would throw
                        // ConcurrentModificationException.
                        break;
                    }
                }

                if (recentImages.size() == 29) {
                    recentImages.remove(recentImages.size() - 1);
                }
                recentImages.add(0, mi);

                break;

            case AUDIO:

                // Type 1 makes getRecentlyList read audio_array; the remaining steps match the
                // image case.
                if (recentAudios == null) {
                    getRecentlyList(MyApplication.Companion.getMContext(), 1);
                }
                if (recentAudios == null) {
                    recentAudios = new ArrayList<MediaInfo>(30);
                }

                for (MediaInfo recentmi : recentAudios) {
                    if (recentmi.getId().equals(mi.getId())) {
                        recentAudios.remove(recentmi);
                        break;
                    }
                }

                if (recentAudios.size() == 29) {
                    recentAudios.remove(recentAudios.size() - 1);
                }
                recentAudios.add(0, mi);

                break;

            case VIDEO:

                // Type 2 makes getRecentlyList read video_array.
                if (recentVideos == null) {
                    getRecentlyList(MyApplication.Companion.getMContext(), 2);
                }
                if (recentVideos == null) {
                    recentVideos = new ArrayList<MediaInfo>(30);
                }

                for (MediaInfo recentmi : recentVideos) {
                    if (recentmi.getId().equals(mi.getId())) {
                        recentVideos.remove(recentmi);
                        break;
                    }
                }

                if (recentVideos.size() == 29) {
                    recentVideos.remove(recentVideos.size() - 1);
                }
                recentVideos.add(0, mi);

                break;

            default:
                break;
        }
    }

    /**
     * Empties the shared folder names, drops the in-memory recent lists and unchecks every folder
     * flag in place. The groups and folder arrays stay, so scanMediaDir still treats them as
     * loaded and does not query again. recently.mul is left alone, so the next addToRecently
     * reloads the saved entries.
     */
    public static void clearAllData(){
        sharedImageDir = "";
        sharedAudioDir = "";
        sharedVideoDir = "";
        recentImages = null;
        if (imageChecked != null){
            for (int o = 0; o < imageChecked.length; o++) {
                imageChecked[o] = false;
            }
        }
        recentAudios = null;
        if (audioChecked != null){
            for (int o = 0; o < audioChecked.length; o++) {
                audioChecked[o] = false;
            }
        }
        recentVideos = null;
        if (videoChecked != null){
            for (int o = 0; o < videoChecked.length; o++) {
                videoChecked[o] = false;
            }
        }
    }

    /**
     * Deletes only the file. Lists already in memory remain and are written back by the next
     * saveRecently.
     */
    public static void clearRecently(){
        MyApplication.Companion.getMContext().deleteFile("recently.mul");
    }

    /**
     * Reads all of recently.mul, parses it as one JSON object and replaces only the list for type
     * 0 (image), 1 (audio) or 2 (video). Other types and unknown numbers leave every list as it
     * is. A missing array gives an empty list. A missing file or bad JSON is caught and printed,
     * leaving the list unchanged. Missing keys in an entry come back as empty strings and 0
     * through optString and optInt.
     */
    public static void getRecentlyList(Context context, int type) {

        try {
            FileInputStream inStream = context.openFileInput("recently.mul");
            ByteArrayOutputStream outStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int len;
            try {
                // Copies in 1024-byte chunks until read returns -1; the finally closes the input
                // even if a read fails.
                while ((len = inStream.read(buffer)) != -1) {
                    outStream.write(buffer, 0, len);
                }
            } finally {
                inStream.close();
            }
            outStream.close();

            byte[] data = outStream.toByteArray();
            // Decoded with the platform default charset, the same one saveRecently encodes with
            // through getBytes().
            JSONObject obj = new JSONObject(new String(data));

            switch (type) {
                case 0:
                    JSONArray imageArray = obj.optJSONArray("image_array");
                    recentImages = new ArrayList<MediaInfo>(30);
                    if (imageArray != null) {
                        for (int i = 0; i < imageArray.length(); i++) {
                            JSONObject imagei = imageArray.optJSONObject(i);
                            MediaInfo mi = new MediaInfo();
                            mi.setName(imagei.optString("name"));
                            mi.setId(imagei.optString("id"));
                            String path = imagei.optString("path");
                            mi.setPath(path);
                            mi.setThumbPath(imagei.optString("thumbpath"));
                            mi.setType(MediaInfo.MediaType.IMAGE);
                            mi.setLength(imagei.optInt("length"));
                            mi.setOrientation(imagei.optInt("orientation"));
                            recentImages.add(mi);
                        }
                    }

                    break;
                case 1:
                    JSONArray audioArray = obj.optJSONArray("audio_array");
                    recentAudios = new ArrayList<MediaInfo>(30);
                    if (audioArray != null) {
                        for (int i = 0; i < audioArray.length(); i++) {
                            JSONObject audioi = audioArray.optJSONObject(i);
                            MediaInfo mi = new MediaInfo();
                            mi.setName(audioi.optString("name"));
                            mi.setId(audioi.optString("id"));
                            mi.setPath(audioi.optString("path"));
                            mi.setType(MediaInfo.MediaType.AUDIO);
                            mi.setLength(audioi.optInt("length"));
                            mi.setDuration(audioi.optInt("duration"));
                            // The album name travels in the thumb-magic field, matching how
                            // loadAudioFinished fills it.
                            mi.setThumbMagic(audioi.optString("album"));
                            mi.setAlbumId(audioi.optString("album_id"));
                            // Album art is not stored in the file; its URI is rebuilt from the
                            // media id in the same form loadAudioFinished uses.
                            String thumb = "content://media/external/audio/media/" + audioi.optString("id") + "/albumart";
                            mi.setThumbPath(thumb);
                            recentAudios.add(mi);
                        }
                    }

                    break;
                case 2:
                    JSONArray videoArray = obj.optJSONArray("video_array");
                    recentVideos = new ArrayList<MediaInfo>(30);
                    if (videoArray != null) {
                        for (int i = 0; i < videoArray.length(); i++) {
                            JSONObject videoi = videoArray.optJSONObject(i);
                            MediaInfo mi = new MediaInfo();
                            mi.setName(videoi.optString("name"));
                            mi.setId(videoi.optString("id"));
                            mi.setPath(videoi.optString("path"));
                            mi.setType(MediaInfo.MediaType.VIDEO);
                            mi.setLength(videoi.optInt("length"));
                            mi.setDuration(videoi.optInt("duration"));
                            // Video entries carry no thumbnail path and no orientation.
                            recentVideos.add(mi);
                        }
                    }

                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the three in-memory recent lists to recently.mul as one JSON object with image_array,
     * audio_array and video_array, using the keys getRecentlyList reads. MODE_PRIVATE replaces any
     * earlier content. A null image or audio list is written as an empty array. A null video list
     * leaves video_array out, which getRecentlyList reads back as an empty list. Errors are
     * printed, and the file may then be left unwritten.
     */
    public static void saveRecently() {
        JSONObject obj = new JSONObject();

        try {
            // image
            JSONArray imagearray = new JSONArray();
            if (recentImages != null){
                for (int i = 0; i < recentImages.size(); i++) {
                    MediaInfo mi = recentImages.get(i);
                    
                    JSONObject imageobj = new JSONObject();
                    imageobj.put("id", mi.getId());
                    imageobj.put("name", mi.getName());
                    imageobj.put("path", mi.getPath());
                    imageobj.put("length", mi.getLength());
                    imageobj.put("thumbpath",mi.getThumbPath());
                    imageobj.put("orientation",mi.getOrientation());
                    imagearray.put(i, imageobj);
                }
            }
            obj.put("image_array", imagearray);

            // audio
            JSONArray audioarray = new JSONArray();
            if (recentAudios != null){
                for (int i = 0; i < recentAudios.size(); i++) {
                    MediaInfo mi = recentAudios.get(i);
                    JSONObject audioobj = new JSONObject();
                    audioobj.put("id", mi.getId());
                    audioobj.put("name", mi.getName());
                    audioobj.put("path", mi.getPath());
                    audioobj.put("length", mi.getLength());
                    audioobj.put("duration", mi.getDuration());
                    // The album name held in the thumb-magic field; no thumb path is written for
                    // audio, since it is rebuilt on load.
                    audioobj.put("album", mi.getThumbMagic());
                    audioobj.put("album_id", mi.getAlbumId());
                    audioarray.put(i, audioobj);
                }
            }
            obj.put("audio_array", audioarray);

            // video
            JSONArray videoarray = new JSONArray();
            if (recentVideos != null){
                for (int i = 0; i < recentVideos.size(); i++) {
                    MediaInfo mi = recentVideos.get(i);
                    JSONObject videoobj = new JSONObject();
                    videoobj.put("id", mi.getId());
                    videoobj.put("name", mi.getName());
                    videoobj.put("path", mi.getPath());
                    videoobj.put("length", mi.getLength());
                    videoobj.put("duration", mi.getDuration());
                    videoarray.put(i, videoobj);
                }
                obj.put("video_array", videoarray);
            }

            FileOutputStream out = MyApplication.Companion.getMContext().openFileOutput("recently.mul", Context.MODE_PRIVATE);
            out.write(obj.toString().getBytes());
            
            
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Rebuilds videoGroups from the cursor, with one MediaInfo per row whose name is the file name
     * and whose path is the parent folder's absolute path. It then refills videoFolders and
     * videoChecked from the group keys. The cursor is closed in all cases, and videoListener is
     * told to finish even when reading failed. Folder order follows the HashMap's key iteration,
     * which is not sorted.
     */
    public final void loadVideoFinished(Loader<Cursor> loader, Cursor data) {

        // Read on every load, so a folder saved as shared since the last load shows as checked.
        sharedVideoDir = PreferenceStore.getSharedVideoDir(activity);

        try {
            // Groups are cleared before reading. A null or closed cursor, such as the loader's
            // cached one delivered again, leaves the groups and folders as they were.
            if(data != null && !data.isClosed()){
                videoGroups.clear();
                while(data.moveToNext()){
                    String filePath = data.getString(data.getColumnIndex(MediaStore.Video.Media.DATA));
                    // Name and folder come from the DATA path; the DISPLAY_NAME column is not read
                    // here.
                    File file = new File(filePath);
                    String id = data.getString(data.getColumnIndex(MediaStore.Video.Media._ID));
                    int size = data.getInt(data.getColumnIndex(MediaStore.Video.Media.SIZE));
                    int duration = data.getInt(data.getColumnIndex(MediaStore.Video.Media.DURATION));
                    File dir = file.getParentFile();

                    MediaInfo mi = new MediaInfo();
                    mi.setId(id);
                    mi.setType(MediaInfo.MediaType.VIDEO);
                    mi.setName(file.getName());
                    mi.setPath(dir.getAbsolutePath());
                    mi.setLength(size);
                    mi.setDuration(duration);


                    // Grouping uses only the folder's own name, so two folders with the same name
                    // in different places end up in one list.
                    if (videoGroups.containsKey(dir.getName())) {
                        videoGroups.get(dir.getName()).add(mi);
                    } else {
                        List<MediaInfo> mil = new ArrayList<MediaInfo>();
                        mil.add(mi);
                        videoGroups.put(dir.getName(), mil);
                    }
                }

                videoFolders = new String[videoGroups.size()];
                videoChecked = new boolean[videoGroups.size()];
                // Example: a preference of Movies,Clips checks exactly the folders named Movies
                // and Clips. Names are compared whole and case-sensitively, so a folder named
                // movies stays unchecked.
                String[] shareds = sharedVideoDir.split(",");
                int index = 0;
                for(String folderName:videoGroups.keySet()){
                    videoFolders[index] = folderName;
                    videoChecked[index] = false;
                    for(int i=0;i<shareds.length;i++){
                        if(shareds[i].equals(folderName)){
                            videoChecked[index] = true;
                            break;
                        }
                    }
                    index++;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing here means a later delivery of the same cursor is seen as closed and skipped
            // by the check above.
            if (data != null) {
                data.close();
            }
        }

        // Called after both success and failure, so a listener cannot assume the folders were
        // refreshed.
        if (videoListener != null) {
            videoListener.finish();
        }

    }

    /**
     * Same steps as loadVideoFinished for audio rows. It also stores the album name in the
     * thumb-magic field, the album id, and an album-art URI built from the row id. audioListener
     * is told to finish whatever the outcome.
     */
    public final void loadAudioFinished(Loader<Cursor> loader, Cursor data) {

        sharedAudioDir = PreferenceStore.getSharedAudioDir(activity);

        try {
            // A null or closed cursor leaves audioGroups and the folder arrays as they were, as
            // for video.
            if(data != null && !data.isClosed()){
                audioGroups.clear();
                while (data.moveToNext()) {
                    String filePath = data.getString(data.getColumnIndex(MediaStore.Audio.Media.DATA));
                    File file = new File(filePath);

                    String id = data.getString(data.getColumnIndex(MediaStore.Audio.Media._ID));
                    int size = data.getInt(data.getColumnIndex(MediaStore.Audio.Media.SIZE));
                    int duration = data.getInt(data.getColumnIndex(MediaStore.Audio.Media.DURATION));
                    String album = data.getString(data.getColumnIndex(MediaStore.Audio.Media.ALBUM));
                    String album_id = data.getString(data.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID));
                    File dir = file.getParentFile();
                    String thumb = "content://media/external/audio/media/"+id+"/albumart";

                    MediaInfo mi = new MediaInfo();
                    mi.setId(id);
                    mi.setType(MediaInfo.MediaType.AUDIO);
                    mi.setName(file.getName());
                    mi.setPath(dir.getAbsolutePath());
                    mi.setLength(size);
                    mi.setDuration(duration);
                    mi.setThumbMagic(album);
                    mi.setAlbumId(album_id);
                    mi.setThumbPath(thumb);


                    if (audioGroups.containsKey(dir.getName())) {
                        audioGroups.get(dir.getName()).add(mi);
                    } else {
                        List<MediaInfo> mil = new ArrayList<MediaInfo>();
                        mil.add(mi);
                        audioGroups.put(dir.getName(), mil);
                    }
                }

                audioFolders = new String[audioGroups.size()];
                audioChecked = new boolean[audioGroups.size()];
                String[] shareds = sharedAudioDir.split(",");
                int index = 0;
                for(String folderName:audioGroups.keySet()){
                    audioFolders[index] = folderName;
                    audioChecked[index] = false;
                    for(int i=0;i<shareds.length;i++){
                        if(shareds[i].equals(folderName)){
                            audioChecked[index] = true;
                            break;
                        }
                    }
                    index++;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (data != null) {
                data.close();
            }
        }

        if (audioListener != null) {
            audioListener.finish();
        }
    }

    /**
     * Called on the matching listener after a load handler runs. It is also called straight from
     * scanMediaDir when that type's folders are already loaded and no new query is made.
     */
    public interface FinishCallback {
        void finish();
    }

    /**
     * Each may be null; every call site checks before calling finish.
     */
    public FinishCallback imageListener;
    public FinishCallback videoListener;
    public FinishCallback audioListener;

    public void setImageLoadFinished(FinishCallback listener) {
        this.imageListener = listener;
    }

    public void setVideoLoadFinished(FinishCallback listener) {
        this.videoListener = listener;
    }

    public void setAudioLoadFinished(FinishCallback listener) {
        this.audioListener = listener;
    }


    /**
     * Starts or reuses the loader whose id equals type, so onLoadFinished can route the result by
     * loader id. Images are queried again when checkNew is set. Audio and video are queried only
     * while their folder arrays are null, and checkNew has no effect on them. When no query is
     * started, the listener for that type is called before this method returns; otherwise the load
     * handler calls it.
     */
    public void scanMediaDir(FragmentActivity activity,int type, boolean checkNew) {

        this.activity = activity;
        Bundle bundle = new Bundle();
        // onCreateLoader chooses the query from this value, not from the loader id.
        bundle.putInt("type", type);

        switch (type) {
            case 0:
                if (imageFolders == null || checkNew){
                    // initLoader with an id that already exists reuses that loader and does not
                    // start a new query, so checkNew restarts it.
                    if (checkNew) {
                        this.activity.getSupportLoaderManager().restartLoader(0, bundle, this);
                    } else {
                        this.activity.getSupportLoaderManager().initLoader(0, bundle, this);
                    }
                } else {
                    if (imageListener != null) {
                        imageListener.finish();
                    }
                }
                break;
            case 1:
                if (audioFolders == null){
                    this.activity.getSupportLoaderManager().initLoader(1, bundle, this);
                }else {
                    if (audioListener != null) {
                        audioListener.finish();
                    }
                }
                break;
            case 2:

                if (videoFolders == null){
                    this.activity.getSupportLoaderManager().initLoader(2, bundle, this);
                }else {
                    if (videoListener != null) {
                        videoListener.finish();
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Builds a CursorLoader over the external content URI for the bundle's type, with the matching
     * projection, sorted by date_added descending so the newest rows come first. An unknown type
     * returns null.
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        CursorLoader cursorLoader = null;
        int type = args.getInt("type");
        switch (type) {
            case 0:
                cursorLoader = new CursorLoader(this.activity,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        imageColumns, null, null,"date_added DESC");
                break;
            case 1:
                cursorLoader = new CursorLoader(this.activity,
                        MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                        audioColumns, null, null, "date_added DESC");
                break;
            case 2:
                cursorLoader = new CursorLoader(this.activity,
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        videoColumns, null, null, "date_added DESC");

                break;
        }

        return cursorLoader;
    }

    /**
     * Routes the cursor by loader id, which scanMediaDir sets equal to the type. Ids other than 0,
     * 1 and 2 are ignored.
     */
    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {

        switch (loader.getId()) {
            case 0:
                loadImageFinished(loader, cursor);
                break;
            case 1:
                loadAudioFinished(loader, cursor);
                break;
            case 2:
                loadVideoFinished(loader, cursor);
                break;
        }


    }

    /**
     * Abandons the loader when its data is reset. The static groups and folder arrays built from
     * earlier cursors are kept.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

        loader.abandon();
    }

    /**
     * Builds a map from image id to thumbnail file path. It then rebuilds imageGroups and the
     * folder arrays from the image cursor as the video handler does, also recording orientation
     * and the thumbnail path where one exists. Folder order is adjusted so Camera and Screenshots
     * come first. Both cursors are closed in finally, and imageListener is told to finish whatever
     * the outcome.
     */
    public final void loadImageFinished(Loader<Cursor> loader, Cursor cursor) {

        ContentResolver mContentResolver = activity.getContentResolver();

        // Queries all thumbnails at once through the content resolver, outside the loader.
        Cursor thumbnailcursor = MediaStore.Images.Thumbnails.query(mContentResolver,
                MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, thumbnailColumns);

        Map<String, String> thumbnailPaths = new HashMap<String, String>();

        try {

            if( thumbnailcursor != null && !thumbnailcursor.isClosed()){
                while (thumbnailcursor.moveToNext()) {
                    // Column 0 is IMAGE_ID and column 1 is DATA, per thumbnailColumns. If an image
                    // has several thumbnail rows, the last one read wins.
                    String id = thumbnailcursor.getString(0);
                    thumbnailPaths.put(id, thumbnailcursor.getString(1));
                }
            }

            sharedImageDir = PreferenceStore.getSharedImageDir(activity);

            if( cursor != null && !cursor.isClosed() ){
                imageGroups.clear();
                while (cursor.moveToNext()) {
                    String filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    File file = new File(filePath);
                    String id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                    int size = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                    int orientation = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.Media.ORIENTATION));
                    File dir = file.getParentFile();


                    MediaInfo mi = new MediaInfo();
                    mi.setId(id);
                    mi.setType(MediaInfo.MediaType.IMAGE);
                    mi.setName(file.getName());
                    mi.setPath(dir.getAbsolutePath());
                    mi.setLength(size);
                    mi.setOrientation(orientation);
                    // Images with no thumbnail row leave the thumb path unset.
                    if (thumbnailPaths.containsKey(id)) {
                        mi.setThumbPath(thumbnailPaths.get(id));
                    }

                    if (imageGroups.containsKey(dir.getName())) {
                        imageGroups.get(dir.getName()).add(mi);
                    } else {
                        List<MediaInfo> mil = new ArrayList<MediaInfo>();
                        mil.add(mi);
                        imageGroups.put(dir.getName(), mil);
                    }
                }

                imageFolders = new String[imageGroups.size()];
                imageChecked = new boolean[imageGroups.size()];
                String[] shareds = sharedImageDir.split(",");
                int index = 0;
                // Camera is moved to the first slot, Screenshots to the second
                for(String folderName:imageGroups.keySet()){
                    if(folderName.equals("Camera")){
                        // Whatever sat in slot 0 moves to Camera's slot together with its checked
                        // flag, so folders and flags stay paired. Example: keys met in the order
                        // A, Screenshots, Camera give A at 0 and Screenshots at 1; Camera then
                        // swaps with A, ending as Camera, Screenshots, A.
                        imageFolders[index] = imageFolders[0];
                        imageFolders[0] = folderName;
                        imageChecked[index] = imageChecked[0];
                        imageChecked[0] = false;
                        for(int i=0;i<shareds.length;i++){
                            if(shareds[i].equals(folderName)){
                                imageChecked[0] = true;
                                break;
                            }
                        }
                    }else if(folderName.equals("Screenshots")){
                        // With a single folder there is no slot 1, and as the first folder met
                        // Screenshots takes slot 0.
                        int which = imageFolders.length > 1 && index > 0 ? 1 : 0;
                        // Swaps with the chosen slot the same way. Example: A, B, Screenshots ends
                        // as A, Screenshots, B.
                        imageFolders[index] = imageFolders[which];
                        imageFolders[which] = folderName;
                        imageChecked[index] = imageChecked[which];
                        imageChecked[which] = false;
                        for(int i=0;i<shareds.length;i++){
                            if(shareds[i].equals(folderName)){
                                imageChecked[which] = true;
                                break;
                            }
                        }
                    }else{
                        imageFolders[index] = folderName;
                        imageChecked[index] = false;
                        for(int i=0;i<shareds.length;i++){
                            if(shareds[i].equals(folderName)){
                                imageChecked[index] = true;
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
            if (cursor != null) {
                cursor.close();
            }
            if (thumbnailcursor != null) {
                thumbnailcursor.close();
            }
        }


        if (imageListener != null) {
            imageListener.finish();
        }
    }

    /**
     * In folder mode, returns the images of every group named in sharedImageDir, joined in the
     * order the names appear there; otherwise it returns recentImages itself, not a copy. Null
     * comes back instead of an empty list when no folders are loaded, the shared list is empty, no
     * named folder has images, or there are no recent images. Example: a preference of Camera,Old
     * where Old is not a group yields only Camera's images.
     */
    public List<MediaInfo> getCurrentImageList(boolean isDirSelectMode) {

        if (isDirSelectMode) {
            List<MediaInfo> images = null;
            if (imageFolders != null && imageFolders.length != 0) {

                if(!"".equals(sharedImageDir)){
                    long startTime = System.nanoTime();
                    images = new ArrayList<MediaInfo>();
                    String[] dirs = sharedImageDir.split(",");
                    for(int i=0;i<dirs.length;i++){
                        if(imageGroups.get(dirs[i]) != null){
                            images.addAll(imageGroups.get(dirs[i]));
                        }
                    }
                    long endTime = System.nanoTime();
                    if (images.size() == 0){
                        images = null;
                    }
                }
            }
            return images;
        } else {
            if (recentImages == null || recentImages.size() == 0)
                return null;
            else
                return recentImages;
        }
    }

    /**
     * Same rules as getCurrentImageList, applied to the video groups, sharedVideoDir and
     * recentVideos.
     */
    public List<MediaInfo> getCurrentVideoList(boolean isDirSelectMode) {

        if (isDirSelectMode) {
            List<MediaInfo> videos = null;
            if (videoFolders != null && videoFolders.length != 0) {
                if(!"".equals(sharedVideoDir)){
                    videos = new ArrayList<MediaInfo>();
                    String[] dirs = sharedVideoDir.split(",");
                    for(int i=0;i<dirs.length;i++){
                        if(videoGroups.get(dirs[i]) != null){
                            videos.addAll(videoGroups.get(dirs[i]));
                        }
                    }
                    if (videos.size() == 0){
                        videos = null;
                    }
                }
            }
            return videos;
        } else {
            if (recentVideos == null || recentVideos.size() == 0)
                return null;
            else
                return recentVideos;
        }
    }

    /**
     * Same rules as getCurrentImageList, applied to the audio groups, sharedAudioDir and
     * recentAudios.
     */
    public List<MediaInfo> getCurrentAudioList(boolean isDirSelectMode) {

        if (isDirSelectMode) {
            List<MediaInfo> audios = null;
            if (audioFolders != null && audioFolders.length != 0) {
                if(!"".equals(sharedAudioDir)){
                    audios = new ArrayList<MediaInfo>();
                    String[] dirs = sharedAudioDir.split(",");
                    for(int i=0;i<dirs.length;i++){
                        if(audioGroups.get(dirs[i]) != null){
                            audios.addAll(audioGroups.get(dirs[i]));
                        }
                    }
                    if (audios.size() == 0){
                        audios = null;
                    }
                }
            }
            return audios;
        } else {
            if (recentAudios == null || recentAudios.size() == 0)
                return null;
            else
                return recentAudios;
        }
    }
}
