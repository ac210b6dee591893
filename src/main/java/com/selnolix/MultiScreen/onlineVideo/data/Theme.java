/*
 * Plain data holder for a themed group of videos, with public mutable fields; the list starts
 * empty, never null.
 */
package com.selnolix.MultiScreen.onlineVideo.data;

import java.util.ArrayList;
import java.util.List;

public class Theme {

	public String verticalPosterURL;

	public String crossPosterURL;

	public String themeName;

	public int videoCount;

	public String description;

	public String brief;

	public List<HotVideo> videoList = new ArrayList<HotVideo>();

}
