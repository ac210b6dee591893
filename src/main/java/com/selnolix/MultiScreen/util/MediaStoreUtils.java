/*
 * Scans the device's media store for images, audio and video through the support LoaderManager and
 * keeps the results in static fields shared by every instance. scanMediaDir starts a loader whose
 * id is the media type. onCreateLoader builds a CursorLoader for that type, and onLoadFinished
 * routes the cursor to a per-type handler. Each handler groups the rows into MediaInfo lists keyed
 * by parent directory name, builds parallel directory-name and checked-flag arrays from a
 * comma-separated preference string, then fires that type's LoadFinished listener. The
 * getCurrent*List methods read those static results, so the full lists stay null until a load has
 * finished. A separate recently-used list per type is changed in memory by addToRecently, written
 * to a private JSON file by saveRecently and read back by getRecentlyList.
 */
package com.selnolix.MultiScreen.util;

import unnamed.PreferenceStore;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.entity.MediaInfo;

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

/**
 * The class serves as its own loader callbacks object. The activity and the listeners belong to
 * each instance, while all scan results are static, so any instance or static caller sees the
 * latest load.
 */
public class MediaStoreUtils implements LoaderManager.LoaderCallbacks<Cursor> {
	
	private static final String RECENTLY_FILE_NAME = "recently.mul";
	
	/**
	 * Concatenation of the groups for the shared directories, cached by getCurrentImageList when
	 * non-empty and set to null by clearAllData.
	 */
	public static List<MediaInfo> mAllImageList;
	
	/**
	 * Recently used images, newest first, capped by addToRecently and persisted through
	 * saveRecently.
	 */
	public static List<MediaInfo> mRecentlyImageList;
	
	/**
	 * Directory names from the last image load. mImageCheckedItems has the same length, and index
	 * i says whether mImageDirs[i] is in the shared list. A non-null value also stops scanMediaDir
	 * from querying again unless reload is true.
	 */
	public static String[] mImageDirs;

	/**
	 * Comma-separated directory names read from PreferenceStore at each load; an empty string
	 * makes getCurrentImageList(true) return null.
	 */
	public static String mImageSharedDirs;
	
	public static boolean[] mImageCheckedItems;

	/**
	 * Keyed by the parent directory's name only, not its path, so images from two folders with the
	 * same name share one list. Each list keeps cursor order, newest first.
	 */
	public static Map<String, List<MediaInfo>> mImageMap = new HashMap<String, List<MediaInfo>>();

	
	/**
	 * The audio and video fields below mirror the image ones. Only the image directories get
	 * Camera and Screenshots moved to the front.
	 */
	public static List<MediaInfo> mAllAudioList;
	
	public static List<MediaInfo> mRecentlyAudioList;
	
	public static String[] mAudioDirs;
	
	public static String mAudioSharedDirs;
	
	public static boolean[] mAudioCheckedItems;
	
	public static Map<String, List<MediaInfo>> mAudioMap = new HashMap<String, List<MediaInfo>>();

	
	public static List<MediaInfo> mAllVideoList;
	
	public static List<MediaInfo> mRecentlyVideoList;
	
	public static String[] mVideoDirs;
	
	public static String mVideoSharedDirs;
	
	public static boolean[] mVideoCheckedItems;
	
	public static Map<String, List<MediaInfo>> mVideoMap = new HashMap<String, List<MediaInfo>>();
	
	/**
	 * Each value serves as the loader id, as the "type" value in the loader Bundle and as the
	 * switch key in each callback, so the three values must stay distinct.
	 */
	public static final int TYPE_IMAGE = 0;
	
	public static final int TYPE_AUDIO = 1;
	
	public static final int TYPE_VIDEO = 2;
	
	/**
	 * Set on each scanMediaDir call and used as the Context for creating the CursorLoader, for the
	 * thumbnail query and for the preference reads.
	 */
	private FragmentActivity mActivity;
	
	/**
	 * Fired after each type's load, or directly by scanMediaDir when that type's results already
	 * exist; a null listener is skipped.
	 */
	private LoadFinished mImageLoadFinished;
	private LoadFinished mAudioLoadFinished;
	private LoadFinished mVideoLoadFinished;
	
	
	/**
	 * Projection for the image loader. Rows are read by column name, and the date_added sort in
	 * onCreateLoader makes each directory list newest first.
	 */
	private static final String[] STORE_IMAGES = new String[] {
		MediaStore.Images.ImageColumns._ID,
		MediaStore.Images.ImageColumns.DISPLAY_NAME,
		MediaStore.Images.ImageColumns.SIZE,
		MediaStore.Images.ImageColumns.DATE_ADDED,
		MediaStore.Images.ImageColumns.MINI_THUMB_MAGIC,
		MediaStore.Images.ImageColumns.DATA,
		MediaStore.Images.ImageColumns.ORIENTATION,		
	};
	
	/**
	 * Column positions matter here: getImageStoreFinish reads index 0 as the image id and index 1
	 * as the thumbnail file path.
	 */
	private static final String[] STORE_THUMB_IMAGES = new String[] {   
        MediaStore.Images.Thumbnails.IMAGE_ID,
		MediaStore.Images.Thumbnails.DATA,
		MediaStore.Images.Thumbnails._ID,
		MediaStore.Images.Thumbnails.KIND,
	};
	
	/**
	 * Projection for the audio loader, read by column name in getAudioStoreFinish.
	 */
	private static final String[] STORE_AUDIOS = new String[] { 
		MediaStore.Audio.AudioColumns._ID, 
		MediaStore.Audio.AudioColumns.DISPLAY_NAME, 
		MediaStore.Audio.AudioColumns.DATA,
		MediaStore.Audio.AudioColumns.ALBUM,
		MediaStore.Audio.AudioColumns.ALBUM_ID,
		MediaStore.Audio.AudioColumns.DATE_ADDED,
		MediaStore.Audio.AudioColumns.SIZE,
		MediaStore.Audio.AudioColumns.DURATION,
	};
	
	private static final String[] STORE_VIDEOS = new String[] {
		MediaStore.Video.VideoColumns._ID,
		MediaStore.Video.VideoColumns.DISPLAY_NAME,
		MediaStore.Video.VideoColumns.DATA,
		MediaStore.Video.VideoColumns.SIZE,
		MediaStore.Video.VideoColumns.DATE_ADDED,
		MediaStore.Video.VideoColumns.DURATION,
	};

	/**
	 * Resets the shared-dir strings to empty and drops the full and recent lists, but keeps the
	 * directory arrays and maps and only clears each checked flag. Because the directory arrays
	 * stay non-null, a later scanMediaDir without reload fires the listener at once instead of
	 * querying. The full-list getters then return null until a load handler reads the preferences
	 * again.
	 */
	public static void clearAllData(){
		mImageSharedDirs = "";
		mAudioSharedDirs = "";
		mVideoSharedDirs = "";
		mAllImageList = null;
		mRecentlyImageList = null;
		if(mImageCheckedItems != null){
			for (int i = 0; i < mImageCheckedItems.length; i++) {
				mImageCheckedItems[i] = false;
			}
		}
		
		mAllAudioList = null;
		mRecentlyAudioList = null;
		if(mAudioCheckedItems != null){
			for (int i = 0; i < mAudioCheckedItems.length; i++) {
				mAudioCheckedItems[i] = false;
			}
		}
		
		mAllVideoList = null;
		mRecentlyVideoList = null;
		if(mVideoCheckedItems != null){
			for (int i = 0; i < mVideoCheckedItems.length; i++) {
			mVideoCheckedItems[i] = false;
			}
		}
		
	}
	
	/**
	 * Only the image branch honours reload: true restarts loader 0 so a fresh query runs, while
	 * false with existing directories just fires the image listener. Audio and video ignore reload
	 * and start a loader only while their directory array is still null. initLoader reuses a
	 * loader already registered under the same id instead of creating a new one.
	 */
	public void scanMediaDir(final FragmentActivity activity,
			int type, boolean reload) {
		mActivity = activity;

		// The type travels in the Bundle because onCreateLoader reads it from args rather than
		// from the id.
		Bundle obj = new Bundle();
		obj.putInt("type", type);
		switch (type) {
		case TYPE_IMAGE:
			if (mImageDirs != null && !reload) {
				if (mImageLoadFinished != null) {
					mImageLoadFinished.finish();
				}
			} else {
				if (reload) {
					mActivity.getSupportLoaderManager().restartLoader(TYPE_IMAGE, obj, this);
				} else {
					mActivity.getSupportLoaderManager().initLoader(TYPE_IMAGE, obj, this);
				}
			}
			break;
		case TYPE_AUDIO:
			if (mAudioDirs == null) {
				mActivity.getSupportLoaderManager().initLoader(TYPE_AUDIO, obj, this);
			} else {
				if (mAudioLoadFinished != null) {
					mAudioLoadFinished.finish();
				}
			}
			break;
		case TYPE_VIDEO:
			if (mVideoDirs == null) {
				mActivity.getSupportLoaderManager().initLoader(TYPE_VIDEO, obj, this);
			} else {
				if (mVideoLoadFinished != null) {
					mVideoLoadFinished.finish();
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Builds a query of the external media table for the requested type, sorted by date_added
	 * descending; an unknown type yields a null loader.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		Loader<Cursor> cursorLoader = null;
		int type = args.getInt("type");
		switch (type) {
		case TYPE_IMAGE:
			cursorLoader = new CursorLoader(mActivity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, STORE_IMAGES,
					null, null, "date_added DESC");
			break;
		case TYPE_AUDIO:
			cursorLoader = new CursorLoader(mActivity, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, STORE_AUDIOS,
					null, null, "date_added DESC");
			break;
		case TYPE_VIDEO:
			cursorLoader = new CursorLoader(mActivity, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, STORE_VIDEOS,
					null, null, "date_added DESC");
			break;
		default:
			break;
		}
		return cursorLoader;
	}



	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// The loader id equals the media type, because scanMediaDir passes the type as the id.
		switch (loader.getId()) {
		case TYPE_IMAGE:
			getImageStoreFinish(loader, cursor);
			break;
		case TYPE_AUDIO:
			getAudioStoreFinish(loader, cursor);
			break;
		case TYPE_VIDEO:
			getVideoStoreFinish(loader, cursor);
			break;
		default:
			break;

		}
	}

	private void getImageStoreFinish(Loader<Cursor> loader, Cursor cursor) {
				
		// The thumbnail query runs synchronously here. The resulting id-to-path map lets each
		// image row pick up its thumbnail path; images without a thumbnail row get none.
		Cursor thumbCursor = MediaStore.Images.Thumbnails.query(mActivity.getContentResolver(),
				MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, STORE_THUMB_IMAGES);
		Map<String, String> map = new HashMap<String, String>();
		try {
			if (thumbCursor != null && !thumbCursor.isClosed()) {
				while (thumbCursor.moveToNext()) {
					String thumbId = thumbCursor.getString(0);
					String path = thumbCursor.getString(1);					
					map.put(thumbId, path);
				}
			}

			// The preference read sits inside the try, so a failure here skips the rebuild but
			// still closes both cursors and fires the listener.
			String sharedDirs = PreferenceStore.getSharedImageDir(mActivity);
			mImageSharedDirs = sharedDirs;
			// The map is cleared only for an open cursor. A null or closed cursor leaves the
			// previous results in place.
			if (cursor != null && !cursor.isClosed()) {
				mImageMap.clear();
								
				while (cursor.moveToNext()) {
					
					// getParentFile supplies both the stored path (the absolute directory) and the
					// grouping key (the directory name alone).
					File f = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
					String mediaId = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
					int mediaSize = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
					int orientation = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));
					
					File dir = f.getParentFile();
						
					MediaInfo mediaInfo = new MediaInfo();
					mediaInfo.setId(mediaId);
					mediaInfo.setType(MediaInfo.MediaType.IMAGE);
					mediaInfo.setName(f.getName());
					mediaInfo.setPath(dir.getAbsolutePath());
					mediaInfo.setLength(mediaSize);
					mediaInfo.setOrientation(orientation);
					
					if (map.containsKey(mediaId)) {
						mediaInfo.setThumbPath(map.get(mediaId));
					}						
					
					
					if(mImageMap.containsKey(dir.getName())){
						mImageMap.get(dir.getName()).add(mediaInfo);
					}else{
						List<MediaInfo> fileStrings = new ArrayList<MediaInfo>();
						fileStrings.add(mediaInfo);
						mImageMap.put(dir.getName(), fileStrings);
					}
					
				}
								
				// Both arrays are sized to the number of distinct directory names, so every key
				// fills one slot. A flag is true when the name appears exactly, case-sensitive, in
				// the comma-separated shared list.
				mImageDirs = new String[mImageMap.size()];
				mImageCheckedItems = new boolean[mImageMap.size()];
				int index = 0;
				
				String[] imageSharedDirs = mImageSharedDirs.split(",");
				
				// "Camera" is moved to the first slot and "Screenshots" to the second
				for (String key : mImageMap.keySet()) {
					// Camera swaps with slot 0. Example: keys iterate as A, Camera, B; at index 1,
					// A moves to slot 1 with its flag, Camera takes slot 0, and the result is
					// Camera, A, B.
					if(key.equals("Camera")){
						mImageDirs[index] = mImageDirs[0];
						mImageDirs[0] = key;
						mImageCheckedItems[index]= mImageCheckedItems[0];
						mImageCheckedItems[0] = false;
						for (int i = 0; i < imageSharedDirs.length; i++) {
							if(imageSharedDirs[i].equals(key)){
								mImageCheckedItems[0] = true;
								break;
							}
						}
					}else if(key.equals("Screenshots")){
						// Screenshots takes slot 1 only when it is not the first key and there are
						// at least two directories; as the first key it stays at slot 0. Example:
						// keys Camera, A, Screenshots move A out to index 2 and give Camera,
						// Screenshots, A.
						int inx = 0;
						if(mImageDirs.length>1 && index>0){
							inx = 1;
						}
						mImageDirs[index] = mImageDirs[inx];
						mImageDirs[inx] = key;
						mImageCheckedItems[index]= mImageCheckedItems[inx];
						mImageCheckedItems[inx] = false;
						for (int i = 0; i < imageSharedDirs.length; i++) {
							if(imageSharedDirs[i].equals(key)){
								mImageCheckedItems[inx] = true;
								break;
							}
						}
					}else{
						mImageDirs[index] = key;		
						mImageCheckedItems[index]= false;						
						for (int i = 0; i < imageSharedDirs.length; i++) {
							if(imageSharedDirs[i].equals(key)){
								mImageCheckedItems[index] = true;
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
			if (thumbCursor != null) {
				thumbCursor.close();
			}
		}

		// This runs after the finally block, so the listener fires even when the query returned
		// nothing or threw.
		if (mImageLoadFinished != null) {
			mImageLoadFinished.finish();
		}		
	}

	/**
	 * Follows the same flow as the image handler, without the thumbnail lookup or pinned
	 * directories.
	 */
	private void getAudioStoreFinish(Loader<Cursor> loader, Cursor cursor) {
		
		String sharedDirs = PreferenceStore.getSharedAudioDir(mActivity);
		mAudioSharedDirs = sharedDirs;
		try {
			
			if (cursor != null && !cursor.isClosed()) {				
				mAudioMap.clear();
				while (cursor.moveToNext()) {
					File f = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA)));
					String mediaId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
					int mediaSize = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE));
					int mediaDuration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
					// The ALBUM column goes into the thumb-magic field and ALBUM_ID into the album
					// id. saveRecently and getRecentlyList write and read them back under "album"
					// and "album_id".
					String mediaThumbId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
					String mediaAlbumId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
					
					File dir = f.getParentFile();
						
					MediaInfo mediaInfo = new MediaInfo();
					mediaInfo.setId(mediaId);
					mediaInfo.setType(MediaInfo.MediaType.AUDIO);
					mediaInfo.setName(f.getName());
					mediaInfo.setPath(dir.getAbsolutePath());
					mediaInfo.setLength(mediaSize);	
					mediaInfo.setDuration(mediaDuration);	
					mediaInfo.setThumbMagic(mediaThumbId);	
					mediaInfo.setAlbumId(mediaAlbumId);	
					
					if(mAudioMap.containsKey(dir.getName())){
						mAudioMap.get(dir.getName()).add(mediaInfo);
					}else{
						List<MediaInfo> fileStrings = new ArrayList<MediaInfo>();
						fileStrings.add(mediaInfo);
						mAudioMap.put(dir.getName(), fileStrings);
					}
					
				}
				
				mAudioDirs = new String[mAudioMap.size()];
				mAudioCheckedItems = new boolean[mAudioMap.size()];
				int index = 0;

				String[] imageSharedDirs = mAudioSharedDirs.split(",");
				
				// Directory order follows HashMap iteration, with no directory moved to the front.
				for (String key : mAudioMap.keySet()) {
					mAudioDirs[index] = key;
					
					mAudioCheckedItems[index] = false;						
					for (int i = 0; i < imageSharedDirs.length; i++) {
						if(imageSharedDirs[i].equals(key)){
							mAudioCheckedItems[index] = true;
							break;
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
		}

		if (mAudioLoadFinished != null) {
			mAudioLoadFinished.finish();
		}

	}

	/**
	 * Same grouping as the audio handler, without album data.
	 */
	private void getVideoStoreFinish(Loader<Cursor> loader, Cursor cursor) {
		String sharedDirs = PreferenceStore.getSharedVideoDir(mActivity);
		mVideoSharedDirs = sharedDirs;
		
		try {			
			if (cursor != null && !cursor.isClosed()) {
				mVideoMap.clear();
				while (cursor.moveToNext()) {
					File f = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA)));
					String mediaId = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
					int mediaSize = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE));
					int mediaDuration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
					
					File dir = f.getParentFile();
						
					MediaInfo mediaInfo = new MediaInfo();
					mediaInfo.setId(mediaId);
					mediaInfo.setType(MediaInfo.MediaType.VIDEO);
					mediaInfo.setName(f.getName());
					mediaInfo.setPath(dir.getAbsolutePath());
					mediaInfo.setLength(mediaSize);	
					mediaInfo.setDuration(mediaDuration);						
					
					if(mVideoMap.containsKey(dir.getName())){
						mVideoMap.get(dir.getName()).add(mediaInfo);
					}else{
						List<MediaInfo> fileStrings = new ArrayList<MediaInfo>();
						fileStrings.add(mediaInfo);
						mVideoMap.put(dir.getName(), fileStrings);
					}
				}
								
				mVideoDirs = new String[mVideoMap.size()];
				mVideoCheckedItems = new boolean[mVideoMap.size()];
				int index = 0;

				String[] imageSharedDirs = mVideoSharedDirs.split(",");
				
				for (String key : mVideoMap.keySet()) {
					mVideoDirs[index] = key;
					
					mVideoCheckedItems[index] = false;						
					for (int i = 0; i < imageSharedDirs.length; i++) {
						if(imageSharedDirs[i].equals(key)){
							mVideoCheckedItems[index] = true;
							break;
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
		}

		if (mVideoLoadFinished != null) {
			mVideoLoadFinished.finish();
		}

	}
	
	/**
	 * Abandoning tells the loader its data is no longer needed; the static results stay intact.
	 */
	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		loader.abandon();
	}
	
	
	/**
	 * With isAll true, joins the directory groups named in the shared list, in that list's order,
	 * and caches a non-empty result in mAllImageList. A name listed twice adds its group twice,
	 * and unknown names are skipped. Returns null when no scan has finished, the shared string is
	 * empty or nothing matched. With isAll false, returns the recent list itself, not a copy, or
	 * null when it is null or empty.
	 */
	public List<MediaInfo> getCurrentImageList(boolean isAll){
		List<MediaInfo> mediaInfos = null;
		if(isAll)
		{
			if(mImageDirs != null && mImageDirs.length != 0 && !"".equals(mImageSharedDirs))
			{
				mediaInfos = new ArrayList<MediaInfo>();
				String shareImageStrs[] = mImageSharedDirs.split(",");
				for(int i = 0;i < shareImageStrs.length;i++)
				{
					if(mImageMap.get(shareImageStrs[i]) != null){
						mediaInfos.addAll(mImageMap.get(shareImageStrs[i]));
					}
				}
				if(mediaInfos != null && mediaInfos.size() != 0)
				{
					mAllImageList = mediaInfos;
				}
				else {
					mediaInfos = null;
				}
			}
		}
		else {
			if(mRecentlyImageList != null && mRecentlyImageList.size() != 0)
			{
				mediaInfos = mRecentlyImageList;
			}
		}
		return mediaInfos;
	}
	
	/**
	 * Same rules as getCurrentImageList, applied to the audio results and mAllAudioList.
	 */
	public List<MediaInfo> getCurrentAudioList(boolean isAll){
		List<MediaInfo> mediaInfos = null;
		if (isAll) {
			if (mAudioDirs != null && mAudioDirs.length != 0
					&& !"".equals(mAudioSharedDirs)) {
				mediaInfos = new ArrayList<MediaInfo>();
				String shareAudioStrs[] = mAudioSharedDirs.split(",");
				for (int i = 0; i < shareAudioStrs.length; i++) {
					if (mAudioMap.get(shareAudioStrs[i]) != null) {
						mediaInfos.addAll(mAudioMap.get(shareAudioStrs[i]));
					}
				}
				if (mediaInfos != null && mediaInfos.size() != 0) {
					mAllAudioList = mediaInfos;
				} else {
					mediaInfos = null;
				}
			}
		} else {
			if (mRecentlyAudioList != null && mRecentlyAudioList.size() != 0) {
				mediaInfos = mRecentlyAudioList;
			}
		}
		return mediaInfos;
	}
	
	/**
	 * Same rules as getCurrentImageList, applied to the video results and mAllVideoList.
	 */
	public List<MediaInfo> getCurrentVideoList(boolean isAll){
		List<MediaInfo> mediaInfos = null;
		if (isAll) {
			if (mVideoDirs != null && mVideoDirs.length != 0
					&& !"".equals(mVideoSharedDirs)) {
				mediaInfos = new ArrayList<MediaInfo>();
				String shareVideoStrs[] = mVideoSharedDirs.split(",");
				for (int i = 0; i < shareVideoStrs.length; i++) {
					if (mVideoMap.get(shareVideoStrs[i]) != null) {
						mediaInfos.addAll(mVideoMap.get(shareVideoStrs[i]));
					}
				}
				if (mediaInfos != null && mediaInfos.size() != 0) {
					mAllVideoList = mediaInfos;
				} else {
					mediaInfos = null;
				}
			}
		} else {
			if (mRecentlyVideoList != null && mRecentlyVideoList.size() != 0) {
				mediaInfos = mRecentlyVideoList;
			}
		}
		return mediaInfos;
	}
	

	/**
	 * Only type 0 does anything, and it reloads all three recent lists from the private file at
	 * once. A missing or unreadable file is only printed and leaves the lists unchanged.
	 */
	public static void getRecentlyList(Context activity,int type){	
		try {
			if(type==0){
				FileInputStream fin = activity.openFileInput(RECENTLY_FILE_NAME);
				ByteArrayOutputStream outStream = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len = -1;
				try {
					// Reads the file in 1024-byte chunks. The decode below uses the platform
					// default charset, matching getBytes in saveRecently.
					while ((len = fin.read(buffer)) != -1) {
						outStream.write(buffer, 0, len);
					}
				} finally {
					fin.close();
				}
				outStream.close();
				byte[] data = outStream.toByteArray();
				JSONObject object = new JSONObject(new String(data));
				// optJSONArray returns null for an absent key, so the matching length() call
				// throws and the catch ends the load. Each list is replaced just before its loop,
				// so an absent video_array leaves mRecentlyVideoList as a new empty list while the
				// image and audio lists are already filled. saveRecently omits video_array when
				// the video list is null.
				JSONArray imageArray = object.optJSONArray("image_array");
				JSONArray audioArray = object.optJSONArray("audio_array");
				JSONArray videoArray = object.optJSONArray("video_array");
				mRecentlyImageList = new ArrayList<MediaInfo>(30);
				for (int i = 0; i < imageArray.length(); i++) {
					JSONObject o = imageArray.optJSONObject(i);
					MediaInfo mediainfo = new MediaInfo();
					// Restored images get no thumbnail path, since saveRecently does not store
					// one.
					mediainfo.setName(o.optString("name"));
					mediainfo.setId(o.optString("id"));
					mediainfo.setPath(o.optString("path"));
					mediainfo.setType(MediaInfo.MediaType.IMAGE);
					mediainfo.setLength(o.optInt("length"));
					mediainfo.setOrientation(o.optInt("orientation"));
					mRecentlyImageList.add(mediainfo);
				}
				mRecentlyAudioList = new ArrayList<MediaInfo>(30);
				for (int i = 0; i < audioArray.length(); i++) {
					JSONObject o = audioArray.optJSONObject(i);
					MediaInfo mediainfo = new MediaInfo();
					mediainfo.setName(o.optString("name"));
					mediainfo.setId(o.optString("id"));
					mediainfo.setPath(o.optString("path"));
					mediainfo.setType(MediaInfo.MediaType.AUDIO);
					mediainfo.setLength(o.optInt("length"));
					mediainfo.setDuration(o.optInt("duration"));
					mediainfo.setThumbMagic(o.optString("album"));
					mediainfo.setAlbumId(o.optString("album_id"));
					mRecentlyAudioList.add(mediainfo);
				}
				mRecentlyVideoList = new ArrayList<MediaInfo>(30);
				for (int i = 0; i < videoArray.length(); i++) {
					JSONObject o = videoArray.optJSONObject(i);
					MediaInfo mediainfo = new MediaInfo();
					mediainfo.setName(o.optString("name"));
					mediainfo.setId(o.optString("id"));
					mediainfo.setPath(o.optString("path"));
					mediainfo.setType(MediaInfo.MediaType.VIDEO);
					mediainfo.setLength(o.optInt("length"));
					mediainfo.setDuration(o.optInt("duration"));
					mRecentlyVideoList.add(mediainfo);
				}
		}			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Moves info to the front of its type's recent list, in memory only; saveRecently persists it.
	 * A null list is first filled from the file, which reloads all three lists, and falls back to
	 * an empty list when the file gives nothing.
	 */
	public static void addToRecently(MediaInfo info){
		
		switch (info.getType()) {
		
		case IMAGE:
			if(mRecentlyImageList==null)
			{
				MediaStoreUtils.getRecentlyList(MyApplication.instance.getApplicationContext(), 0);
			}
			
			if(mRecentlyImageList==null)
			{
				mRecentlyImageList = new ArrayList<MediaInfo>(30);
			}
			
			// Removes at most one earlier entry with the same id; the break leaves the loop right
			// after the removal, so iteration never continues over the changed list.
			for(MediaInfo mInfo:mRecentlyImageList){
					if (mInfo.getId().equals(info.getId())) {
						mRecentlyImageList.remove(mInfo);
						break;
					}
			}
			
			// Trims only at exactly 29 entries, so adding a new id to a full list drops the oldest
			// and leaves 29 (29 - 1 + 1). Adding an id that is already present removes the old
			// copy first, so the size stays the same.
			if(mRecentlyImageList.size()==29){
				mRecentlyImageList.remove(mRecentlyImageList.size()-1);
			}
			mRecentlyImageList.add(0,info);
			break;
			
		// Same steps as the image case, on the audio list.
		case AUDIO:
			if(mRecentlyAudioList==null)
			{
				MediaStoreUtils.getRecentlyList(MyApplication.instance.getApplicationContext(), 0);
			}	
			
			if(mRecentlyAudioList==null)
			{
				mRecentlyAudioList = new ArrayList<MediaInfo>(30);
			}
			
			for(MediaInfo mInfo:mRecentlyAudioList){
				
				if (mInfo.getId().equals(info.getId())) {
					mRecentlyAudioList.remove(mInfo);
					break;
				}
			}
			
			if(mRecentlyAudioList.size()==29){
				mRecentlyAudioList.remove(mRecentlyAudioList.size()-1);
			}
			mRecentlyAudioList.add(0,info);
			break;
		
		// Same steps as the image case, on the video list.
		case VIDEO:
			if(mRecentlyVideoList==null)
			{
				MediaStoreUtils.getRecentlyList(MyApplication.instance.getApplicationContext(), 0);
			}
			
			if(mRecentlyVideoList==null)
			{
				mRecentlyVideoList = new ArrayList<MediaInfo>(30);
			}
			
			for(MediaInfo mInfo:mRecentlyVideoList){
					if (mInfo.getId().equals(info.getId())) {
						mRecentlyVideoList.remove(mInfo);
						break;
					}
			}
			
			if(mRecentlyVideoList.size()==29){
				mRecentlyVideoList.remove(mRecentlyVideoList.size()-1);
			}
			mRecentlyVideoList.add(0,info);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Serializes the three recent lists into one JSON object and overwrites the private file.
	 * image_array and audio_array are always written, possibly empty, while video_array is written
	 * only when the video list is non-null. Any failure is only printed.
	 */
	public static void saveRecently(){
		
		JSONObject allObject = new JSONObject();
		try {
			JSONArray imageArray = new JSONArray();
			if(mRecentlyImageList!=null){
				for (int i = 0; i < mRecentlyImageList.size(); i++) {
					MediaInfo info = mRecentlyImageList.get(i);
					JSONObject jo = new JSONObject();
					jo.put("id", info.getId());
					jo.put("name", info.getName());
					jo.put("path", info.getPath());
					jo.put("length", info.getLength());
					jo.put("orientation", info.getOrientation());
					// put(i, jo) with i counting up from 0 appends in list order, so the saved
					// order stays newest first.
					imageArray.put(i, jo);
				}
			}
			allObject.put("image_array", imageArray);
			
			JSONArray audioArray = new JSONArray();
			if(mRecentlyAudioList!=null){
				for (int i = 0; i < mRecentlyAudioList.size(); i++) {
					MediaInfo info = mRecentlyAudioList.get(i);
					JSONObject jo = new JSONObject();
					jo.put("id", info.getId());
					jo.put("name", info.getName());
					jo.put("path", info.getPath());
					jo.put("length", info.getLength());
					jo.put("duration", info.getDuration());
					jo.put("album", info.getThumbMagic());
					jo.put("album_id", info.getAlbumId());
					audioArray.put(i, jo);
				}
			}
			allObject.put("audio_array", audioArray);
			
			JSONArray videoArray = new JSONArray();
			if(mRecentlyVideoList!=null){
				for (int i = 0; i < mRecentlyVideoList.size(); i++) {
					MediaInfo info = mRecentlyVideoList.get(i);
					JSONObject jo = new JSONObject();
					jo.put("id", info.getId());
					jo.put("name", info.getName());
					jo.put("path", info.getPath());
					jo.put("length", info.getLength());
					jo.put("duration", info.getDuration());
					videoArray.put(i, jo);
				}
				allObject.put("video_array", videoArray);
			}
			FileOutputStream fos = MyApplication.instance
					.openFileOutput(RECENTLY_FILE_NAME, Context.MODE_PRIVATE);
			fos.write(allObject.toString().getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes only the file. The in-memory recent lists remain, so a later saveRecently writes
	 * them back.
	 */
	public static void clearRecently(){
		MyApplication.instance.deleteFile(RECENTLY_FILE_NAME);
	}
	
	/**
	 * Takes no arguments; receivers read the static fields for the results.
	 */
	public interface LoadFinished {
		public void finish();
	}

	/**
	 * Listeners belong to each instance, so only the listeners of the instance passed to the
	 * loader as callbacks fire.
	 */
	public void setImageLoadFinished(LoadFinished imageLoadFinished) {
		this.mImageLoadFinished = imageLoadFinished;
	}

	public void setAudioLoadFinished(LoadFinished audioLoadFinished) {
		this.mAudioLoadFinished = audioLoadFinished;
	}

	public void setVideoLoadFinished(LoadFinished videoLoadFinished) {
		this.mVideoLoadFinished = videoLoadFinished;
	}

}
