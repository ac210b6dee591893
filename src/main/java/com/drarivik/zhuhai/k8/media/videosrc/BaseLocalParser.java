/*
 * Abstract contract for a local parser: parse a URL, report supported rates and languages, and
 * hand out media fragments.
 */
package com.drarivik.zhuhai.k8.media.videosrc;

import java.util.List;

abstract public class BaseLocalParser
{
	abstract  public  List<Fragment> getMediaFragments(LANGUAGE language,BIT_RATE rate);
	abstract  public  List<BIT_RATE> getSupportRate();
	abstract  public  List<LANGUAGE> getSupportLang();
	abstract  public  int parse(String url);
    abstract  public Fragment getNextFragment(LANGUAGE language,BIT_RATE rate);
}
