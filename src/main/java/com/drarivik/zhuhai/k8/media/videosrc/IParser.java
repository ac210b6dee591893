/*
 * Parser contract like BaseLocalParser's, adding a flagged synchronous parse, an asynchronous
 * parse reporting through OnParseListener under a caller-chosen task ID, a local-parser hook and a
 * version code.
 */
package com.drarivik.zhuhai.k8.media.videosrc;

import java.util.List;

 public interface IParser
{
	abstract  public  List<Fragment> getMediaFragments(LANGUAGE language,BIT_RATE rate);
	abstract  public  List<BIT_RATE> getSupportRate();
	abstract  public  List<LANGUAGE> getSupportLang();	
	
	abstract  public  int parse(String url, boolean ifParseUrl);
	abstract  public  int parse_async(int taskID, String url, boolean ifParseUrl, OnParseListener listener);
	abstract  public Fragment getNextFragment(LANGUAGE language,BIT_RATE rate);
	abstract  public void setLocalParser(BaseLocalParser localparser);
	abstract  public int  getVersionCode();
}
