/*
 * Describes one theme: its name, two poster URLs, a video count, texts and a list of HotVideo
 * items.
 */
package com.selnolix.MultiScreen.data.entity.video;

import java.util.ArrayList;
import java.util.List;

public class Theme {

	public String themeName;
	public String crossPosterURL;
	public String verticalPosterURL;
	public int videoCount;
	public String brief;
	public String description;
	/**
	 * Starts as an empty list, not null, so items can be added at once.
	 */
	public List<HotVideo> videoList = new ArrayList<HotVideo>();
	
}
