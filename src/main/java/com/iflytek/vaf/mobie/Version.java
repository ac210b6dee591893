/*
 * Holds the peer's version numbers, parsed by load from JSON keys Major, Minor and Revision; a
 * parse error or missing key leaves the remaining fields unchanged.
 */
package com.iflytek.vaf.mobie;

import org.json.JSONException;
import org.json.JSONObject;

public class Version {
	static public int	Major;
	static public int	Minor;
	static public int	Revision;
	
	static public final void load( String str ) {
		try {
			JSONObject version = new JSONObject( str );
			
			Major = version.getInt( "Major" );
			Minor = version.getInt( "Minor" );
			Revision = version.getInt( "Revision" );
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
