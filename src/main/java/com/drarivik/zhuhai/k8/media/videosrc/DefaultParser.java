/*
 * IParser base whose fragment lookup reads a map from bit rate to fragment list. The protected
 * constructor creates that map and the rate list empty, and subclasses or same-package code fill
 * them through the protected fields. setLocalParser stores the given parser in a protected field
 * as well.
 */
package com.drarivik.zhuhai.k8.media.videosrc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DefaultParser implements IParser
{
	protected DefaultParser()
	{	
		mBitRateList=new ArrayList<BIT_RATE>();
		mMapLists=new HashMap< BIT_RATE, List<Fragment> >();
	}

	@Override
	public List<BIT_RATE> getSupportRate() {
		return mBitRateList;
	}

	@Override
	public List<LANGUAGE> getSupportLang() {
		return null;
	}
	@Override
	public List<Fragment> getMediaFragments(LANGUAGE language, BIT_RATE rate) {
		// Remains null when the map is empty or holds no entry for the chosen rate; the language
		// argument is never read.
		List<Fragment>  list = null;
		if (!mMapLists.isEmpty())
		{
			// With no rate given, takes the first key present in the order HIGH, NORMAL, LOW, HD,
			// else UNDEF: a map holding only LOW and HD returns the LOW list.
			if (rate == null)
			{			
				if( mMapLists.containsKey(BIT_RATE.HIGH))
								rate  = BIT_RATE.HIGH;
	  	        else if( mMapLists.containsKey(BIT_RATE.NORMAL))
	  	        		rate = BIT_RATE.NORMAL;
	  	        else if( mMapLists.containsKey(BIT_RATE.LOW))
	  	        		rate = BIT_RATE.LOW;
	  	        else if( mMapLists.containsKey(BIT_RATE.HD))
	                		rate = BIT_RATE.HD;
	  	        else
	                		rate = BIT_RATE.UNDEF;
			}
			list = mMapLists.get(rate);
		}
		return list;
	}
	
	@Override
	public int parse(String url,boolean isMainUrl) {
           return  -1; 
	}

	@Override
	public void setLocalParser(BaseLocalParser localparser) {
		mLocalParser  = localparser;
	}
	
	@Override
	public Fragment getNextFragment(LANGUAGE language, BIT_RATE rate) {
		return null;
	}
	
	@Override
	public int getVersionCode() {
		return 0;
	}
	
	    protected BaseLocalParser mLocalParser;
	    protected List<BIT_RATE>  mBitRateList;
	    protected Map<BIT_RATE,List<Fragment>>  mMapLists;
	@Override
	public int parse_async(int taskID, String url,
			boolean isThirdParty, OnParseListener listener) {
		return -1;
	}
}
