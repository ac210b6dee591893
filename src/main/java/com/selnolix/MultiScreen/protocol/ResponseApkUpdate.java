/*
 * Decodes a 0x5000 reply that lists APKs. format reads the header and takes a 4-byte APK type that
 * follows a 2-byte sub-type. It then passes the XML text after those fields to parserData, which
 * appends one ApkInfo per apk element to apkList. The list is never cleared, so decoding another
 * reply into the same object adds to the earlier entries. printf returns null and sizeOf returns
 * 0.
 */
package com.selnolix.MultiScreen.protocol;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/***********************************回复命令*****************************************/
public class ResponseApkUpdate  extends BaseProtocol{

	/**
	 * ReadIn overwrites these initial values with the received header.
	 */
	private NetHeader head = new NetHeader((short) 0, (short) 0x5000);
	private int 	      apkType;
	
	/**
	 * parserData fills this list, and entries keep the order of the apk elements.
	 */
	public List<ApkInfo> apkList = new ArrayList<ApkInfo>();
	
	private static final String TAG = "ResponseApkUpdate";

	@Override
	public String printf(byte[] buffer) {
	     return null;
	}

		/*
	 * From class BaseProtocol
	 * */
	@Override
	public void format(byte[] buffer) {
		head.ReadIn(buffer, 0);
		// The body must be long enough for the 2-byte sub-type and the 4-byte type, and the
		// declared body must fit in the buffer. If either check fails, nothing is read and apkType
		// and apkList keep their values.
		if (head.data_len >= 6 && head.sizeOf() + head.data_len <= buffer.length)
		{
			//apk类型
		    byte[] arr = new byte[5];
		    System.arraycopy(buffer, head.sizeOf()+2, arr, 0, 4);
			arr[4] = '\0';
			apkType = byteToInt(arr); 
			
			// Everything after the first 6 body bytes is text, so a body length of 106 yields 100
			// bytes.
			byte[] rt = new byte[head.data_len-6];
			System.arraycopy(buffer, head.sizeOf()+6, rt, 0, head.data_len-6);

			try {
				// The XML is found by searching the body after the APK type for the first '<', not by offset.
				// If there is none, the method returns and apkList is left unchanged.
				String temp = new String(rt,"utf-8");
				int index = (temp.indexOf("<"));
				if (index < 0) {
					return;
				}
				String stemp = temp.substring(index);

				// Before parsing, the substring goes through getBytes with the platform default
				// charset and is decoded back as UTF-8.
				String news = new String(stemp.getBytes(),"utf-8");
				parserData(news);		
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}

		}
		
	}
  
	@Override
	public int sizeOf() {
		return 0;
	}
	
  /**
   * Walks the XML with a pull parser. Each apk start tag opens a new ApkInfo, known child tags set
   * its fields while it is open, and the matching end tag appends it. Child tags outside an apk
   * element are ignored, and a repeated child tag overwrites the earlier value. An
   * XmlPullParserException or IOException is printed and ends the walk, leaving entries already
   * appended in apkList.
   */
  public void parserData(final String data)
{
  	XmlPullParser parser = Xml.newPullParser();
  	ApkInfo apk=null;
  	// Every '&' that does not start an entity reference is removed before parsing; references
  	// such as "&amp;" are kept and decoded by the parser.
  	String xml = data.replaceAll("&(?!(?:amp|lt|gt|quot|apos|#[0-9]+|#x[0-9a-fA-F]+);)", "");

  	try {     		          		
  		parser.setInput(new StringReader(xml));
  		int type = parser.getEventType();  		

  		while ( type != XmlPullParser.END_DOCUMENT) {
  			switch (type) {  			
  		    case XmlPullParser.START_TAG:
  		    	// A nested apk start tag would replace the ApkInfo still being filled.
  		    	if(("apk").equals(parser.getName())) {
  		    		apk= new ApkInfo();

  		        }
  		        if (apk != null) {
  		        	if (("id").equals(parser.getName()))
  		        	{
  		        		// nextText returns the element's text and moves the parser to its end tag,
  		        		// so the next() at the bottom of the loop continues after the child
  		        		// element.
  		        		String id = parser.nextText();
  		        		apk.setId(id);
  		        	}
  		        	else if (("pkgName").equals(parser.getName()))
  		        	{
  		        		String pkgName = parser.nextText();
  		        		apk.setPkgname(pkgName);
  		        	}
  		        	else if (("displayName").equals(parser.getName()))
  		        	{
  		        		String displayName = parser.nextText();
  		        		apk.setDisplayname(displayName);
  		        	}
  		        	else if (("pkgSize").equals(parser.getName()))
  		        	{
  		        		String pkgSize = parser.nextText();
  		        		apk.setPkgsize(pkgSize);
  		        	}
  		        	else if (("versionCode").equals(parser.getName()))
  		        	{
  		        		// Non-numeric text makes Long.parseLong throw NumberFormatException, which
  		        		// neither catch clause handles, so the exception leaves parserData.
  		        		long versionCode = Long.parseLong(parser.nextText());
  		        		apk.setVersioncode(versionCode);
  		        	}
  		        	else if (("versionName").equals(parser.getName()))
  		        	{
  		        		String versionName = parser.nextText();
  		        		apk.setVersionname(versionName);
  		        	}  		        	
  		        	else if (("link").equals(parser.getName()))
  		        	{
  		        		String link = parser.nextText();
  		        		apk.setLink(link);
  		        	}
  		        	else if (("iconLink").equals(parser.getName()))
  		        	{
  		        		String iconLink = parser.nextText();
  		        		apk.setIconLink(iconLink);
  		        	}
  		        	else if (("installStatus").equals(parser.getName()))
  		        	{
  		        		// parseBoolean yields true only for "true" in any letter case, and any
  		        		// other text gives false.
  		        		boolean installStatus = Boolean.parseBoolean(parser.nextText());
  		        		apk.setInstallStatus(installStatus);
  		        	}
  		        	else if (("apkpath").equals(parser.getName()))
  		        	{
  		        		String apkpath = parser.nextText();
  		        		apk.setApkpath(apkpath);
  		        	}
  		        }
  		        break;
  		    case XmlPullParser.END_TAG:
  		    	 if(("apk").equals(parser.getName())) {
  		    		 // Clearing apk after adding it makes later child tags be ignored until the
  		    		 // next apk start tag.
  		    		 apkList.add(apk);
  		    		 apk = null;
  		    	 }
  		    	 break;
  		    default:
  		    	break;
  		    }  		    
  		    type = parser.next();
  		}
  	} catch (XmlPullParserException e) {
  		e.printStackTrace();
  	} catch (IOException e) {
  		e.printStackTrace();
  	}
  }
  
  /**
   * Holds one apk element's values, all as text except versioncode (long) and installStatus
   * (boolean). Fields not present in the XML stay null, 0 or false. It is a non-static inner
   * class, so each instance belongs to a ResponseApkUpdate.
   */
  public class ApkInfo
  {
  	private String id;  	
  	private String pkgname;
  	private String displayname;  	
  	private String pkgsize;
  	private long	versioncode;
  	private String versionname;
  	private String apkpath;
  	private String link;
  	private String iconLink;
  	private boolean installStatus;

  	

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPkgname() {
		return pkgname;
	}
	public void setPkgname(String pkgname) {
		this.pkgname = pkgname;
	}
	public String getDisplayname() {
		return displayname;
	}
	public void setDisplayname(String displayname) {
		this.displayname = displayname;
	}
  	public String getPkgsize() {
		return pkgsize;
	}
	public void setPkgsize(String pkgsize) {
		this.pkgsize = pkgsize;
	}
	public long getVersioncode() {
		return versioncode;
	}
	public void setVersioncode(long versioncode) {
		this.versioncode = versioncode;
	}
	public String getVersionname() {
		return versionname;
	}
	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}
	public String getApkpath() {
		return apkpath;
	}
	public void setApkpath(String apkpath) {
		this.apkpath = apkpath;
	}
 
	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
	public String getIconLink() {
		return iconLink;
	}
	public void setIconLink(String iconLink) {
		this.iconLink = iconLink;
	}
	public boolean isInstallStatus() {
		return installStatus;
	}
	public void setInstallStatus(boolean installStatus) {
		this.installStatus = installStatus;
	}	
  }

}
