/*
 * Scans the device media store for images, audio and video on demand, groups each kind by parent
 * folder name, and keeps the results in static fields that all instances share. scanMediaDir
 * starts a loader for one kind, and the loader callbacks send the finished cursor to the matching
 * load method. That method fills the folder map, the folder name array and its checked flags, then
 * calls that kind's finish listener. The getCurrent*List methods later join the folders named in a
 * comma-separated shared-dir string. A recently-used list per kind is kept in memory, capped by
 * addToRecently, and read from or written to one private JSON file.
 */
package com.selnolix.MultiScreen.box.mediacloud;

import util.SharedDirs;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.selnolix.MultiScreen.MyApplication;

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
 * Results live in static fields, so a second instance sees what the first loaded, while the
 * activity and the three listeners belong to each instance.
 */
public class MediaStoreUtils implements LoaderManager.LoaderCallbacks<Cursor> {
	
	/**
	 * The type constants also serve as loader ids in scanMediaDir, which lets onLoadFinished
	 * switch on loader.getId() against the same values.
	 */
	public static final int IMAGE_TYPE = 0;
	public static final int AUDIO_TYPE = 1;
	public static final int VIDEO_TYPE = 2;
	
	/**
	 * Filled from the imageFolderItems keys; imageFolderChecked is a parallel array whose flag at
	 * index i belongs to imageFolders[i]. Both stay null until the first image load finishes, and
	 * scanMediaDir relies on that null to decide whether to query.
	 */
	public static String [] imageFolders;
	public static boolean [] imageFolderChecked;
	/**
	 * recentImages keeps newest at index 0 and is loaded lazily from the recently file;
	 * currentImageList holds the last non-empty result of getCurrentImageList.
	 */
	public static List<MediaInfo> recentImages;
	public static List<MediaInfo> currentImageList;
	/**
	 * Comma-separated folder names taken from SharedDirs on each load; folders named here start
	 * checked and are the ones getCurrentImageList joins.
	 */
	public static String sharedImageDir;
	
	/**
	 * Audio counterparts of the image fields, with the same parallel-array and comma-separated
	 * rules.
	 */
	public static String [] audioFolders;
	public static boolean [] audioFolderChecked;
	public static List<MediaInfo> recentAudios;
	public static List<MediaInfo> currentAudioList;
	public static String sharedAudioDir;
	
	/**
	 * Video counterparts of the image fields, with the same rules.
	 */
	public static String [] videoFolders;
	public static boolean [] videoFolderChecked;
	public static List<MediaInfo> recentVideos;
	public static List<MediaInfo> currentVideoList;
	public static String sharedVideoDir;
	
	/**
	 * One private app file holds all three recent lists in a single JSON object under image_array,
	 * audio_array and video_array.
	 */
	private static final String RECENTLY_FILE_NAME = "recently.mul";
	/**
	 * loadImages reads these columns by name through getColumnIndex, so their order here does not
	 * affect it.
	 */
	private static final String[] IMAGE_PROJECTION = 
			new String[]{
				MediaStore.Images.ImageColumns._ID,	//0
				MediaStore.Images.ImageColumns.DISPLAY_NAME, //1
				MediaStore.Images.ImageColumns.SIZE, //2 File length
				MediaStore.Images.ImageColumns.DATE_ADDED, //3
				MediaStore.Images.ImageColumns.MINI_THUMB_MAGIC, //4
				MediaStore.Images.ImageColumns.DATA,//5, File path
				MediaStore.Images.ImageColumns.ORIENTATION, //6
			};
	
	/**
	 * These columns are read by position in loadImages, index 0 as the image id and index 1 as the
	 * thumbnail path, so the first two entries must keep this order.
	 */
	private static final String[] THUMBNAIL_PROJECTION =
		      new String[] {
		              MediaStore.Images.Thumbnails.IMAGE_ID, //0
		              MediaStore.Images.Thumbnails.DATA, //1
		              MediaStore.Images.Thumbnails._ID, //2
		              MediaStore.Images.Thumbnails.KIND,
		      };
	
	private static final String[] AUDIO_PROJECTION = 
			new String[]{
				MediaStore.Audio.AudioColumns._ID,//0
				MediaStore.Audio.AudioColumns.DISPLAY_NAME, //1
				MediaStore.Audio.AudioColumns.DATA, //2
				MediaStore.Audio.AudioColumns.ALBUM, //3
				MediaStore.Audio.AudioColumns.ALBUM_ID, //4
				MediaStore.Audio.AudioColumns.DATE_ADDED, //5
				MediaStore.Audio.AudioColumns.SIZE, //6 File length
				MediaStore.Audio.AudioColumns.DURATION, //7 Audio duration
			};
	
	private static final String[] VIDEO_PROJECTION = 
			new String[]{
				MediaStore.Video.VideoColumns._ID,//0
				MediaStore.Video.VideoColumns.DISPLAY_NAME, //1
				MediaStore.Video.VideoColumns.DATA, //2
				MediaStore.Video.VideoColumns.SIZE, //3 File length
				MediaStore.Video.VideoColumns.DATE_ADDED, //4
				MediaStore.Video.VideoColumns.DURATION,//5
			};
	
	/**
	 * Keys are the parent folder's bare name, not its full path, so same-named folders in
	 * different places share one list. Each list is in cursor order, newest first. Each load
	 * clears and refills its map.
	 */
	public static Map<String, List<MediaInfo>> imageFolderItems = new HashMap<String, List<MediaInfo>>();
	public static Map<String, List<MediaInfo>> audioFolderItems = new HashMap<String, List<MediaInfo>>();
	public static Map<String, List<MediaInfo>> videoFolderItems = new HashMap<String, List<MediaInfo>>();
	
	/**
	 * Set by scanMediaDir and used later by onCreateLoader and the load methods for the loader,
	 * the content resolver and SharedDirs.
	 */
	private FragmentActivity activity;
	
	/**
	 * A listener must be set before scanMediaDir to be notified, because it is read when a load
	 * finishes or when cached data is reported.
	 */
	private OnFinishListener imageListener;
	private OnFinishListener audioListener;
	private OnFinishListener videoListener;

	/**
	 * Starts or skips the query for one kind. While that kind's folder array is null, a loader
	 * with id equal to type is started and the listener fires later from the load method;
	 * otherwise the listener fires at once on the cached data. For images, forceReload uses
	 * restartLoader, which drops earlier loader data and queries again, while initLoader reuses an
	 * existing loader with the same id. An unknown type does nothing.
	 */
	public void scanMediaDir(FragmentActivity activity, int type, boolean forceReload){
		this.activity = activity;
		
		// The type travels in the bundle because onCreateLoader picks its query from it rather
		// than from the loader id.
		Bundle args = new Bundle();
		args.putInt("type", type);
		
		switch (type) {
		case IMAGE_TYPE:
			if(imageFolders==null || forceReload){
				if(forceReload){
					this.activity.getSupportLoaderManager().restartLoader(0, args, this);
				}else{
					this.activity.getSupportLoaderManager().initLoader(0, args, this);
				}
			}else if(imageListener!=null){
				imageListener.finish();
			}
			break;
		case AUDIO_TYPE:
			if(audioFolders==null){
				this.activity.getSupportLoaderManager().initLoader(1, args, this);
			}else if(audioListener!=null){
				audioListener.finish();
			}
			break;
		case VIDEO_TYPE:
			if(videoFolders==null){
				this.activity.getSupportLoaderManager().initLoader(2, args, this);
			}else if(videoListener!=null){
				videoListener.finish();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Clears selections and recent lists but keeps the folder arrays and maps, so a later
	 * scanMediaDir without forceReload reports the cached folders instead of querying; every
	 * checked flag becomes false.
	 */
	public static void clearAllData(){
		sharedImageDir = "";
		sharedAudioDir = "";
		sharedVideoDir = "";
		currentImageList = null;
		recentImages = null;
		if(imageFolderChecked != null){
			for(int i=0; i<imageFolderChecked.length; i++){
				imageFolderChecked[i] = false;
			}
		}
		currentAudioList = null;
		recentAudios = null;
		if(audioFolderChecked != null){
			for(int i=0; i<audioFolderChecked.length; i++){
				audioFolderChecked[i] = false;
			}
		}
		currentVideoList = null;
		recentVideos = null;
		if(videoFolderChecked != null){
			for(int i=0; i<videoFolderChecked.length; i++){
				videoFolderChecked[i] = false;
			}
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int arg0, Bundle arg1) {
		CursorLoader loader = null;
		switch (arg1.getInt("type")) {
			case IMAGE_TYPE:
				loader = new CursorLoader(activity, 
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI, IMAGE_PROJECTION, 
						null, 
						null, 
						MediaStore.Images.Media.DATE_ADDED + " DESC");
				break;
			case AUDIO_TYPE:
				loader = new CursorLoader(activity, 
						MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, AUDIO_PROJECTION, 
						null, 
						null, 
						MediaStore.Audio.Media.DATE_ADDED + " DESC");
				break;
			case VIDEO_TYPE:
				loader = new CursorLoader(activity, 
						MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VIDEO_PROJECTION, 
						null, 
						null, 
						MediaStore.Video.Media.DATE_ADDED + " DESC");
				break;
			default:
				break;
		}
		return loader;
	}

	@Override
	public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
		// Routing works because scanMediaDir uses each type constant as the loader id.
		switch (loader.getId()) {
			case IMAGE_TYPE:
				loadImages(loader, cursor);
				break;
			case AUDIO_TYPE:
				loadAudios(loader, cursor);
				break;
			case VIDEO_TYPE:
				loadVideos(loader, cursor);
				break;
			default:
				break;
		}
	}

	private void loadImages(Loader<Cursor> loader, Cursor cursor) {
		// Thumbnail rows are first gathered into a map from image id to thumbnail path, so each
		// image finds its thumbnail with one lookup; if an id has several rows, the last one read
		// wins.
		Cursor thumbCursor = MediaStore.Images.Thumbnails.query(activity.getContentResolver(), MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, THUMBNAIL_PROJECTION); 
		Map<String, String> thumbs = new HashMap<String, String>();
		try {
			if(thumbCursor != null && !thumbCursor.isClosed()){
				while (thumbCursor.moveToNext()) {
					thumbs.put(thumbCursor.getString(0), thumbCursor.getString(1));
				}
			}
			
			// The selection string must be read before the checked flags below are computed from
			// it.
			sharedImageDir = SharedDirs.getSharedImageDir(activity);
			
			if(cursor != null && !cursor.isClosed()){
				// The map is cleared only when a usable cursor arrived; otherwise the previous
				// folders are kept.
				imageFolderItems.clear();
				while(cursor.moveToNext()){
					// DATA is the full file path: the item keeps the file name as its name and the
					// parent's absolute path as its path, while the parent's bare name is the
					// grouping key.
					File f = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)));
					String id = cursor.getString(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
					// The SIZE column, the file length in bytes, is what goes into the item's
					// length.
					int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.SIZE));
					int orientation = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.ORIENTATION));

					File fileParent = f.getParentFile();
					MediaInfo mediaInfo = new MediaInfo();
					mediaInfo.setId(id);
					mediaInfo.setType(MediaInfo.MediaType.IMAGE);
					mediaInfo.setName(f.getName());
					mediaInfo.setPath(fileParent.getAbsolutePath());
					mediaInfo.setLength(width);
					mediaInfo.setOrientation(orientation);
					// Images with no thumbnail row get no thumb path.
					if(thumbs.containsKey(id)){
						mediaInfo.setThumbPath(thumbs.get(id));
					}
					// The first image of a folder creates its list and later ones append, keeping
					// the cursor's newest-first order.
					if(imageFolderItems.containsKey(fileParent.getName())){
						imageFolderItems.get(fileParent.getName()).add(mediaInfo);
					}else{
						List<MediaInfo> l = new ArrayList<MediaInfo>();
						l.add(mediaInfo);
						imageFolderItems.put(fileParent.getName(), l);
					}
				}
				// Both arrays take the count of distinct folder names, which keeps them parallel.
				imageFolders = new String[imageFolderItems.size()];
				imageFolderChecked = new boolean[imageFolderItems.size()];
				
				// For example "Camera,Download" splits into two names, so only those folders start
				// checked.
				String [] checked = sharedImageDir.split(",");
				
				int index = 0;
				// After all folders are listed, Camera is moved to slot 0 by swapping: whatever
				// folder held slot 0 moves to Camera's old slot. Screenshots is then moved the same
				// way to slot 1, or to slot 0 when there is only one folder. Each checked flag
				// moves with its folder.
				for(String key : imageFolderItems.keySet()){
					// HashMap key order is unspecified, so positions here are arbitrary until the
					// moves below.
					imageFolders[index] = key;
					imageFolderChecked[index] = false;
					for(int i=0; i<checked.length; i++){
						if(!checked[i].equals(key))continue;
						imageFolderChecked[index] = true;
						break;
					}
					++index;
				}
				moveImageFolder("Camera", 0);
				moveImageFolder("Screenshots", imageFolders.length>1?1:0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
			if(thumbCursor != null){
				thumbCursor.close();
			}
		}
		
		// This runs after the finally block whether or not an exception was caught and printed
		// above.
		if(imageListener!=null){
			imageListener.finish();
		}
	}
	
	/**
	 * Swaps the named folder with the one at index to, carrying its checked flag along; an absent
	 * name changes nothing. Example: [A, Camera, B] with ("Camera", 0) becomes [Camera, A, B];
	 * then [Camera, A, Screenshots] with ("Screenshots", 1) becomes [Camera, Screenshots, A].
	 */
	private static void moveImageFolder(String key, int to){
		for(int i=0; i<imageFolders.length; i++){
			if(!key.equals(imageFolders[i]))continue;
			imageFolders[i] = imageFolders[to];
			imageFolders[to] = key;
			boolean c = imageFolderChecked[i];
			imageFolderChecked[i] = imageFolderChecked[to];
			imageFolderChecked[to] = c;
			break;
		}
	}
	
	/**
	 * Same flow as loadImages, but with no thumbnail query and no folder reordering; audio folders
	 * keep HashMap key order.
	 */
	private void loadAudios(Loader<Cursor> loader, Cursor cursor) {
		sharedAudioDir = SharedDirs.getSharedAudioDir(activity);
		
		try {
			if(cursor != null && !cursor.isClosed()){
				audioFolderItems.clear();
				while(cursor.moveToNext()){
					File f = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DATA)));
					String id = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns._ID));
					int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.SIZE));
					int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.DURATION));
					String album = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM));
					String albumId = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.AudioColumns.ALBUM_ID));
					
					File fileParent = f.getParentFile();
					String thumbPath = "content://media/external/audio/media/"+id+"/albumart";
					MediaInfo mediaInfo = new MediaInfo();
					mediaInfo.setId(id);
					mediaInfo.setType(MediaInfo.MediaType.AUDIO);
					mediaInfo.setName(f.getName());
					mediaInfo.setPath(fileParent.getAbsolutePath());
					mediaInfo.setLength(width);
					mediaInfo.setDuration(duration);
					// The album name is kept in the thumb magic field, and saveRecently writes it
					// out under "album".
					mediaInfo.setThumbMagic(album);
					mediaInfo.setAlbumId(albumId);
					mediaInfo.setThumbPath(thumbPath);
					if(audioFolderItems.containsKey(fileParent.getName())){
						audioFolderItems.get(fileParent.getName()).add(mediaInfo);
					}else{
						List<MediaInfo> l = new ArrayList<MediaInfo>();
						l.add(mediaInfo);
						audioFolderItems.put(fileParent.getName(), l);
					}
				}
				audioFolders = new String[audioFolderItems.size()];
				audioFolderChecked = new boolean[audioFolderItems.size()];
				
				String [] checked = sharedAudioDir.split(",");
				
				int index = 0;
				for(String key : audioFolderItems.keySet()){
					audioFolders[index] = key;
					audioFolderChecked[index] = false;
					for(int i=0; i<checked.length; i++){
						if(!checked[i].equals(key))continue;
						audioFolderChecked[index] = true;
						break;
					}
					++index;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		if(audioListener!=null){
			audioListener.finish();
		}
	}
	
	/**
	 * Mirrors loadAudios for video, setting only length and duration beyond the common fields; no
	 * thumbnail or album data is set.
	 */
	private void loadVideos(Loader<Cursor> loader, Cursor cursor) {
		sharedVideoDir = SharedDirs.getSharedVideoDir(activity);
		
		try {
			if(cursor != null && !cursor.isClosed()){
				videoFolderItems.clear();
				while(cursor.moveToNext()){
					File f = new File(cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA)));
					String id = cursor.getString(cursor.getColumnIndex(MediaStore.Video.VideoColumns._ID));
					int width = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE));
					int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION));
					
					File fileParent = f.getParentFile();
					MediaInfo mediaInfo = new MediaInfo();
					mediaInfo.setId(id);
					mediaInfo.setType(MediaInfo.MediaType.VIDEO);
					mediaInfo.setName(f.getName());
					mediaInfo.setPath(fileParent.getAbsolutePath());
					mediaInfo.setLength(width);
					mediaInfo.setDuration(duration);
					if(videoFolderItems.containsKey(fileParent.getName())){
						videoFolderItems.get(fileParent.getName()).add(mediaInfo);
					}else{
						List<MediaInfo> l = new ArrayList<MediaInfo>();
						l.add(mediaInfo);
						videoFolderItems.put(fileParent.getName(), l);
					}
				}
				videoFolders = new String[videoFolderItems.size()];
				videoFolderChecked = new boolean[videoFolderItems.size()];
				
				String [] checked = sharedVideoDir.split(",");
				
				int index = 0;
				for(String key : videoFolderItems.keySet()){
					videoFolders[index] = key;
					videoFolderChecked[index] = false;
					for(int i=0; i<checked.length; i++){
						if(!checked[i].equals(key))continue;
						videoFolderChecked[index] = true;
						break;
					}
					++index;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			if(cursor != null){
				cursor.close();
			}
		}
		
		if(videoListener!=null){
			videoListener.finish();
		}
	}

	@Override
	public void onLoaderReset(Loader<Cursor> loader) {
		// Abandon stops the loader from delivering further results; the static lists built by the
		// last load are separate objects and stay as they are.
		loader.abandon();
	}
	
	/**
	 * With isCurrentList true, the lists of the folders named in sharedImageDir are appended in
	 * that string's order and stored in currentImageList, and names with no folder entry are
	 * skipped, so "Camera,Missing" yields just Camera's items. With false it returns recentImages
	 * itself. Both paths return null instead of an empty list, and an empty result leaves
	 * currentImageList unchanged.
	 */
	public List<MediaInfo> getCurrentImageList(boolean isCurrentList){
		List<MediaInfo> list = null;
		if(isCurrentList){
			// Needs a finished image load with at least one folder and a non-empty selection;
			// otherwise list stays null and null is returned.
			if(imageFolders != null && imageFolders.length != 0 && !"".equals(sharedImageDir)){
				long start = System.nanoTime();
			
				list = new ArrayList<MediaInfo>();
				String[] d = sharedImageDir.split(",");
				for(int i=0; i<d.length; i++){
					if(imageFolderItems.get(d[i]) != null){
						list.addAll(imageFolderItems.get(d[i]));
					}
				}
				
				long end = System.nanoTime();
				long timeSpan = end - start;
			}
			if(list == null || list.size() == 0){
				return null;
			}else{
				currentImageList = list;
			}
		}else{
			list = recentImages;
			if(list == null || list.size() == 0){
				return null;
			}
		}
		return list;
	}
	
	/**
	 * Same rules as getCurrentImageList, over the audio map, sharedAudioDir and recentAudios.
	 */
	public List<MediaInfo> getCurrentAudioList(boolean isCurrentList){
		List<MediaInfo> list = null;
		if(isCurrentList){
			if(audioFolders != null && audioFolders.length != 0 && !"".equals(sharedAudioDir)){
				list = new ArrayList<MediaInfo>();
				String[] d = sharedAudioDir.split(",");
				for(int i=0; i<d.length; i++){
					if(audioFolderItems.get(d[i]) != null){
						list.addAll(audioFolderItems.get(d[i]));
					}
				}
			}
			if(list == null || list.size() == 0){
				return null;
			}else{
				currentAudioList = list;
			}
		}else{
			list = recentAudios;
			if(list == null || list.size() == 0){
				return null;
			}
		}
		return list;
	}
	
	/**
	 * Same rules as getCurrentImageList, over the video map, sharedVideoDir and recentVideos.
	 */
	public List<MediaInfo> getCurrentVideoList(boolean isCurrentList){
		List<MediaInfo> list = null;
		if(isCurrentList){
			if(videoFolders != null && videoFolders.length != 0 && !"".equals(sharedVideoDir)){
				list = new ArrayList<MediaInfo>();
				String[] d = sharedVideoDir.split(",");
				for(int i=0; i<d.length; i++){
					if(videoFolderItems.get(d[i]) != null){
						list.addAll(videoFolderItems.get(d[i]));
					}
				}
			}
			if(list == null || list.size() == 0){
				return null;
			}else{
				currentVideoList = list;
			}
		}else{
			list = recentVideos;
			if(list == null || list.size() == 0){
				return null;
			}
		}
		return list;
	}
	
	/**
	 * Reads the whole file into memory, parses it as one JSON object and rebuilds only the list
	 * for mediaType, replacing any list already held. A missing or unparsable file is caught and
	 * printed, which leaves that list as it was, possibly null. A missing array key gives an empty
	 * list, and absent entry fields take the opt getters' defaults.
	 */
	public static void getRecentlyList(Context ctx, int mediaType){
		try (FileInputStream fis = ctx.openFileInput(RECENTLY_FILE_NAME)) {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte [] buffer = new byte[1024];
			int len;
			while((len=fis.read(buffer)) != -1){
				baos.write(buffer, 0, len);
			}
			baos.close();
			byte [] recentlyArr = baos.toByteArray();
			
			// Bytes are decoded with the platform default charset, the same one saveRecently's
			// getBytes encodes with.
			JSONObject json = new JSONObject(new String(recentlyArr));
			switch (mediaType) {
				case IMAGE_TYPE:
					JSONArray array = json.optJSONArray("image_array");
					recentImages = new ArrayList<MediaInfo>(30);
					if(array != null){
						for (int i = 0; i < array.length(); i++) {
							json = array.optJSONObject(i);
							MediaInfo mediaInfo = new MediaInfo();
							mediaInfo.setName(json.optString("name"));
							mediaInfo.setId(json.optString("id"));
							mediaInfo.setPath(json.optString("path"));
							mediaInfo.setThumbPath(json.optString("thumbpath"));
							mediaInfo.setType(MediaInfo.MediaType.IMAGE);
							mediaInfo.setLength(json.optInt("length"));
							mediaInfo.setOrientation(json.optInt("orientation"));
							
							recentImages.add(mediaInfo);
						}
					}
					break;
				case AUDIO_TYPE:
					array = json.optJSONArray("audio_array");
					recentAudios = new ArrayList<MediaInfo>(30);
					if(array != null){
						for (int i = 0; i < array.length(); i++) {
							json = array.optJSONObject(i);
							MediaInfo mediaInfo = new MediaInfo();
							mediaInfo.setName(json.optString("name"));
							mediaInfo.setId(json.optString("id"));
							mediaInfo.setPath(json.optString("path"));
							mediaInfo.setType(MediaInfo.MediaType.AUDIO);
							mediaInfo.setLength(json.optInt("length"));
							mediaInfo.setDuration(json.optInt("duration"));
							mediaInfo.setThumbMagic(json.optString("album"));
							mediaInfo.setAlbumId(json.optString("album_id"));
							// The album art URI is rebuilt from the stored id in the same form
							// loadAudios uses.
							String thumbPath = "content://media/external/audio/media/" + json.optString("id") + "/albumart";
							mediaInfo.setThumbPath(thumbPath);
							
							recentAudios.add(mediaInfo);
						}
					}
					break;
				case VIDEO_TYPE:
					array = json.optJSONArray("video_array");
					recentVideos = new ArrayList<MediaInfo>(30);
					if(array != null){
						for (int i = 0; i < array.length(); i++) {
							json = array.optJSONObject(i);
							MediaInfo mediaInfo = new MediaInfo();
							mediaInfo.setName(json.optString("name"));
							mediaInfo.setId(json.optString("id"));
							mediaInfo.setPath(json.optString("path"));
							mediaInfo.setType(MediaInfo.MediaType.VIDEO);
							mediaInfo.setLength(json.optInt("length"));
							mediaInfo.setDuration(json.optInt("duration"));
							
							recentVideos.add(mediaInfo);
						}
					}
					break;

				default:
					break;
			}			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Moves an item to the front of its kind's recent list, first loading the list from file if it
	 * is not in memory, or creating it empty. A prior entry with the same id is removed, so ids
	 * stay unique; break follows the removal at once, which ends the for-each before the change to
	 * the list is detected. Only memory changes until saveRecently runs.
	 */
	public static void addToRecently(MediaInfo mediaInfo){
		switch (mediaInfo.getType()) {
			case IMAGE:
				if(recentImages == null)getRecentlyList(MyApplication.instance.getApplicationContext(), IMAGE_TYPE);
				if(recentImages == null) recentImages = new ArrayList<MediaInfo>(30);
				for(MediaInfo info : recentImages){
					if(info.getId().equals(mediaInfo.getId())){
						recentImages.remove(info);
						break;
					}
				}
				// The list never grows past 29 entries: at 29 the last one is dropped before the
				// insert, so 29 becomes 28 and then 29 again. A removed duplicate already brings
				// the size under 29, so nothing else is dropped.
				if(recentImages.size() == 29){
					recentImages.remove(recentImages.size()-1);
				}
				recentImages.add(0, mediaInfo);
				break;
			case AUDIO:
				if(recentAudios == null)getRecentlyList(MyApplication.instance.getApplicationContext(), AUDIO_TYPE);
				if(recentAudios == null) recentAudios = new ArrayList<MediaInfo>(30);
				for(MediaInfo info : recentAudios){
					if(info.getId().equals(mediaInfo.getId())){
						recentAudios.remove(info);
						break;
					}
				}
				if(recentAudios.size() == 29){
					recentAudios.remove(recentAudios.size()-1);
				}
				recentAudios.add(0, mediaInfo);
				break;
			case VIDEO:
				if(recentVideos == null)getRecentlyList(MyApplication.instance.getApplicationContext(), VIDEO_TYPE);
				if(recentVideos == null)recentVideos = new ArrayList<MediaInfo>(30);
				for(MediaInfo info : recentVideos){
					if(info.getId().equals(mediaInfo.getId())){
						recentVideos.remove(info);
						break;
					}
				}
				if(recentVideos.size() == 29){
					recentVideos.remove(recentVideos.size()-1);
				}
				recentVideos.add(0, mediaInfo);
				break;
			default:
				break;
		}
	}
	
	/**
	 * Writes all three recent lists to the private file as one JSON object, replacing its content.
	 * Lists not yet in memory are loaded first so that saving one kind keeps the stored entries of
	 * the others. image_array and audio_array are always written, empty when their list is null,
	 * while video_array is written only when recentVideos exists; getRecentlyList reads a missing
	 * key back as an empty list.
	 */
	public static void saveRecently(){
		Context ctx = MyApplication.instance.getApplicationContext();
		if(recentImages == null)getRecentlyList(ctx, IMAGE_TYPE);
		if(recentAudios == null)getRecentlyList(ctx, AUDIO_TYPE);
		if(recentVideos == null)getRecentlyList(ctx, VIDEO_TYPE);
		JSONObject json = new JSONObject();
		try {
			JSONArray array = new JSONArray();
			if(recentImages != null){
				for (int i = 0; i < recentImages.size(); i++) {
					MediaInfo mediaInfo = recentImages.get(i);
					JSONObject j_obj = new JSONObject();
					j_obj.put("id", mediaInfo.getId());
					j_obj.put("name", mediaInfo.getName());
					j_obj.put("path", mediaInfo.getPath());
					j_obj.put("length", mediaInfo.getLength());
					// Only image entries store a thumbnail path; audio rebuilds its URI from the
					// id when read, and video stores none.
					j_obj.put("thumbpath", mediaInfo.getThumbPath());
					j_obj.put("orientation", mediaInfo.getOrientation());
					array.put(i, j_obj);
				}
			}
			json.put("image_array", array);
			
			array = new JSONArray();
			if(recentAudios != null){
				for (int i = 0; i < recentAudios.size(); i++) {
					MediaInfo mediaInfo = recentAudios.get(i);
					JSONObject j_obj = new JSONObject();
					j_obj.put("id", mediaInfo.getId());
					j_obj.put("name", mediaInfo.getName());
					j_obj.put("path", mediaInfo.getPath());
					j_obj.put("length", mediaInfo.getLength());
					j_obj.put("duration", mediaInfo.getDuration());
					j_obj.put("album",mediaInfo.getThumbMagic());
					j_obj.put("album_id", mediaInfo.getAlbumId());
					array.put(i, j_obj);
				}
			}
			json.put("audio_array", array);
			
			array = new JSONArray();
			if(recentVideos != null){
				for (int i = 0; i < recentVideos.size(); i++) {
					MediaInfo mediaInfo = recentVideos.get(i);
					JSONObject j_obj = new JSONObject();
					j_obj.put("id", mediaInfo.getId());
					j_obj.put("name", mediaInfo.getName());
					j_obj.put("path", mediaInfo.getPath());
					j_obj.put("length", mediaInfo.getLength());
					j_obj.put("duration", mediaInfo.getDuration());
					array.put(i, j_obj);
				}
				json.put("video_array", array);
			}
			
			// MODE_PRIVATE replaces the file's previous content, and write errors are caught and
			// printed like the rest of this method.
			FileOutputStream fos = MyApplication.instance.openFileOutput(RECENTLY_FILE_NAME, Context.MODE_PRIVATE);
			fos.write(json.toString().getBytes());
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Only the file is deleted; the in-memory lists remain, so a later saveRecently writes them
	 * back.
	 */
	public static void clearRecently(){
		MyApplication.instance.deleteFile(RECENTLY_FILE_NAME);
	}
	
	public void setImageLoadFinished(OnFinishListener listener){
		this.imageListener = listener;
	}
	
	public void setAudioLoadFinished(OnFinishListener listener){
		this.audioListener = listener;
	}
	
	public void setVideoLoadFinished(OnFinishListener listener){
		this.videoListener = listener;
	}
	
	/**
	 * The callback carries no data, so receivers read the static fields for the results.
	 */
	public interface OnFinishListener{
		public void finish();
	}
}
