/*
 * Loads server images into ImageViews through a file cache in a tvbutler_cache_image folder on
 * external storage. It also offers text helpers for path encoding, stripping HTML-like markup from
 * descriptions and checking digit strings. getImageView first looks for a cached file named after
 * the picture, and otherwise calls getImage, which downloads the bytes with a GET, writes them to
 * the cache file and decodes them. When the address or picture is missing, or anything throws, a
 * fallback drawable chosen by whichImage is shown.
 */
package com.selnolix.MultiScreen.tvAssistant.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.util.AssistantURLUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.StringTokenizer;

public class ImageUtil {
	
	/**
	 * Resolved once when the class loads, and every cache file sits directly in this folder.
	 */
	public static File  dirPath = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+File.separator+"tvbutler_cache_image");
	
	/**
	 * whichImage values 1, 2 and 3 choose the fallback drawable, and any other value leaves the
	 * view unchanged. Both null and the literal text "null" count as missing.
	 */
	public static void getImageView(String serverAddr,String pic,ImageView imageView,int whichImage){
		
		if(serverAddr == null || serverAddr.equals("null")|| pic == null || pic.equals("null")){
				if(whichImage == 1){
					imageView.setImageResource(R.drawable.apk_cover_image);
				}else if(whichImage==2){
					imageView.setImageResource(R.drawable.default_show);
				}else if(whichImage==3){
					imageView.setImageResource(R.drawable.login);
				}
		
			}else{
				
					// pic must contain a '.' after its last '/', or substring throws. The cache
					// name is the text between them, e.g. "pics/icon.png" gives "icon".
					// "pics/a.b.png" gives "a.b".
					int start = pic.lastIndexOf("/");
					int end=pic.lastIndexOf(".");
					String iconName = pic.substring(start+1, end);
					File file = new File(dirPath,iconName);
					// A zero-length file is skipped, which covers the empty file getImage leaves
					// when a download fails after the file was opened. The key drops folder and
					// extension, so "a/x.png" and "b/x.jpg" share the cache file "x".
					if(file.exists()&&file.length()>0){
						imageView.setImageURI(Uri.fromFile(file));
						
					}else{
						try {
							Bitmap bitmap = getImage(serverAddr,pic);
							imageView.setImageBitmap(bitmap);
							
						} catch (Exception e) {
							
							if(whichImage == 1){
								imageView.setImageResource(R.drawable.apk_cover_image);
								}else if(whichImage==2){
									imageView.setImageResource(R.drawable.default_show);
								}else if(whichImage==3){
									imageView.setImageResource(R.drawable.login);
								}
							e.printStackTrace();
						}
					}
				
		}
}
	
	/**
	 * Same lookup and fallbacks as the overload above, applied to a new ImageView made from the
	 * application instance. With a whichImage outside 1 to 3 and no image found, the view is
	 * returned empty.
	 */
	public static ImageView getImageView(String serverAddr,String pic,int whichImage){
		ImageView imageView = new ImageView(MyApplication.instance);
		if(serverAddr == null || serverAddr.equals("null")|| pic == null || pic.equals("null")){
				if(whichImage == 1){
					imageView.setImageResource(R.drawable.apk_cover_image);
				}else if(whichImage==2){
					imageView.setImageResource(R.drawable.default_show);
				}else if(whichImage==3){
					imageView.setImageResource(R.drawable.login);
				}
		
			}else{
				
					int start = pic.lastIndexOf("/");
					int end=pic.lastIndexOf(".");
					String iconName = pic.substring(start+1, end);
					File file = new File(dirPath,iconName);
					if(file.exists()&&file.length()>0){
						imageView.setImageURI(Uri.fromFile(file));
						
					}else{
						try {
							Bitmap bitmap = getImage(serverAddr,pic);
							imageView.setImageBitmap(bitmap);
							
						} catch (Exception e) {
							
							if(whichImage == 1){
								imageView.setImageResource(R.drawable.apk_cover_image);
								}else if(whichImage==2){
									imageView.setImageResource(R.drawable.default_show);
								}else if(whichImage==3){
									imageView.setImageResource(R.drawable.login);
								}
							e.printStackTrace();
						}
					}
				
		}
		
		return imageView;
		
}
	
	public static Bitmap getImage(String serverAddr,String pic) throws Exception{
		
		int start = pic.lastIndexOf("/");
		int end=pic.lastIndexOf(".");
		String iconName=pic.substring(start+1, end);
		File filePath = null;
		// isCreatFile returns true only for a folder that already existed, and returns false after
		// making one, so isDirectory() checks again. If both fail, filePath stays null and the
		// FileOutputStream constructor throws, which the getImageView callers catch.
		if(isCreatFile(dirPath) || dirPath.isDirectory()){
		filePath = new File(dirPath,iconName);
		}
		
		// The cache file is opened before the download starts. If the request fails, finally still
		// closes it, leaving it empty.
		FileOutputStream fos = new FileOutputStream(filePath);
		byte[] result;
		try {
		
		String address = AssistantURLUtils.getDownImagURL(serverAddr, encodeUrl(pic));
		URL url = new URL(address);
		
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		// Waits up to 30 seconds for the connection.
		conn.setConnectTimeout(30000);
		InputStream is = conn.getInputStream();
		result = AssistantURLUtils.getContentBytes(is);
		
		fos.write(result);
		fos.flush();
		} finally {
		fos.close();
		}
		// Decodes from the downloaded bytes in memory rather than reading the file back.
		Bitmap bitmap =BitmapFactory.decodeByteArray(result, 0, result.length);
		return bitmap;
		
}
	
	/**
	 * mkdir creates only a single folder level, so the parent must already exist.
	 */
	public static Boolean isCreatFile(File dirPath){
    	Boolean isCreatDir = false;
		if(dirPath.exists()&&dirPath.isDirectory()){
			
			isCreatDir = true;
		}else{
			dirPath.mkdir();
			isCreatDir = false;
		}
		
		return isCreatDir;
		
    }
	/**
	 * Tokens are a '/' or ' ' delimiter or a run of other characters, so the symbol branches below
	 * match only a segment made of that one symbol; other segments go through URLEncoder. Example:
	 * "pics/my icon.png" gives "pics/my%20icon.png", with '/' kept so the path keeps its shape.
	 * Java always supports UTF-8, so the catch does not run.
	 */
	public static  String encodeUrl(String url) {
    	String newUri = "";
    	StringTokenizer st = new StringTokenizer(url, "/ ", true);
    	while(st.hasMoreTokens()) {
    		String tok = st.nextToken();
    		if (tok.equals("/")) 
    			newUri += "/";
    		else if (tok.equals(" "))
    			newUri += "%20";
    		else if (tok.equals("!"))
    			newUri += "%21";
    		else if (tok.equals("#"))
    			newUri += "%23";
    		else if (tok.equals("$"))
    			newUri += "%24";
    		else if (tok.equals("%"))
    			newUri += "%25";
    		else if (tok.equals("&"))
    			newUri += "%26";
    		else if (tok.equals("("))
    			newUri += "%28";
    		else if (tok.equals(")"))
    			newUri += "%29";
    		else if (tok.equals("*"))
    			newUri += "%2a";
    		else if (tok.equals("+"))
    			newUri += "%2b";
    		else if (tok.equals("+"))
    			newUri += "%2B";
    		else if (tok.equals("="))
    			newUri += "%3D";
    		else if (tok.equals("?"))
    			newUri += "%3F";
    		else{ 
    			try {
					newUri += URLEncoder.encode(tok,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					
				}
    		}
    	}
    	return newUri;
    }
	
	/**
	 * Works in three passes. First it removes opening tags like <p> and closing tags of two or
	 * more letters, joining the trimmed pieces with no separator. Then it turns <br/> and the
	 * remaining closing tags into CRLF. Last, it cuts from a '<' to the last '>' on a line and
	 * ends each non-blank piece with CRLF. Example: "<div>Hello</div><p>World</p>" gives
	 * "HelloWorld" plus CRLF, because the one-letter </p> survives the first pass and becomes the
	 * CRLF.
	 */
	public static String analyzingDescription(String oldStr){
		String[] strArrs = oldStr.split("\\<[a-z|A-Z]+\\>|\\<\\/[a-z|A-Z]{2,}\\>");
		String str = "";
		for(String strArr:strArrs){
			if(!strArr.trim().equals("")){
			str += strArr.trim();
			}
		}
		// In a replacement string each backslash escapes the next character, so what gets inserted
		// is a plain CR LF.
		String newStr = str.replaceAll("\\<br\\ *\\/\\>|\\<\\/[a-z]+\\>", "\\\r\\\n");
		String desStr = "";
		String[] arrays = newStr.split("\\<.*\\>");
		 for(String arr:arrays){
			if(!arr.trim().equals("")){
				if(arr.contains("\r\n")){
				// Runs of three or more whitespace characters, such as blank lines left between
				// tags, collapse to a single CRLF.
				arr = arr.replaceAll("[\\s\t\r\n]{3,}", "\r\n");
				}
			desStr += arr.trim()+"\r\n";
			}
		}
		return desStr;
	}
	
	/**
	 * Scans from the last character backwards and returns false at the first non-digit. An empty
	 * string returns true, because the index drops below zero at once. Character.isDigit also
	 * accepts non-ASCII digits. Example: "123" is true, while "-5" and "12a" are false.
	 */
	public static boolean isNumeric(String str){
		int i = str.length();
		do{
		   if (--i<0){
			return true;
		   }
		}
		while(Character.isDigit(str.charAt(i)));
		
		
		return false;
		
    }
}
