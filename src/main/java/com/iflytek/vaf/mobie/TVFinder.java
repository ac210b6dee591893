/*
 * Discovers TVs on the local network by UDP broadcast and keeps the responders in a map keyed by
 * IP. init starts a background thread that repeatedly broadcasts "hi tv" to port 3402 and posts
 * each reply to a Handler, which stores it in MAP. A repeating task clears MAP every 120 s, so TVs
 * that stop answering drop out, and findTV returns a snapshot array of the current entries.
 */
package com.iflytek.vaf.mobie;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class TVFinder {
	
	/**
	 * Takes the display text from the reply's JSON "info" field and the IP from the sender
	 * address; if the reply is not JSON, the raw reply text becomes the IP and info is empty.
	 */
	static public class TVInfo {
		private String strIp	= null;
		private String strInfo	= null;
		public TVInfo( String strResInfo, String strConnInfo ) {
			try {
				JSONObject json = new JSONObject( strResInfo );
				strInfo	= json.optString( "info" );
				strIp	= strConnInfo;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if ( strIp == null ) {
				strIp	= strResInfo;
				strInfo	= "";
			}
		}
		
		public String	getInfo() {
			return strInfo;
		}
		
		public String	getIp() {
			return strIp;
		}
	}
	
	static private final int	MSG_ADDIP 	= 10;
	
	/**
	 * Written only on gMainHandle's thread, by the reply handler and the clearing task.
	 */
	static private HashMap<String, TVInfo>	MAP	= new HashMap<String, TVInfo>();
	
	static private boolean	isinit	= false;
	
	static private Handler gMainHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_ADDIP:
            	final TVInfo tv = (TVInfo)msg.obj;
            	MAP.put( tv.getIp(), tv );
            	break;
            default:
                super.handleMessage(msg);
            }
		}
	};
	
	/**
	 * The flag keeps repeated calls from starting more discovery threads or clearing tasks.
	 */
	static public void init() {
		if ( isinit )
			return;
		
		isinit = true;
		
		// broadcasts a discovery request and collects the answering TVs
		new Thread( new Runnable() {
			
			@Override
			public void run() {
				while ( true ) {
					DatagramSocket sock=null;
					try {
						sock = new DatagramSocket();
						sock.setSoTimeout( 1000 * 20 );
					} catch (SocketException e1) { 
					}
					
					if (sock==null) {
						try {
							Thread.sleep(2000);
						} catch (InterruptedException e) {
						}
						continue;
					}
						
					try {
						final String strReq = "hi tv";
						Log.d( "UPNP", "Start" );
						sock.send( new DatagramPacket( strReq.getBytes("ASCII"), strReq.length(), InetAddress.getByName("255.255.255.255"), 3402) );
						
						// Each receive waits up to 10 s; the timeout exception ends the reply
						// loop, closes the socket and, after 2 s, triggers a new broadcast.
						sock.setSoTimeout( 10*1000 );
						while (true) {
							Thread.sleep(200);
							byte[] buf = new byte[4096];
							// Only 2048 of the 4096-byte buffer are offered, so longer replies are
							// cut to 2048 bytes.
							DatagramPacket dp=new DatagramPacket(buf,2048);
							sock.receive(dp);
							String strMsg = new String(buf,dp.getOffset(),dp.getLength());
							TVInfo tv = new TVInfo( strMsg, dp.getAddress().getHostAddress() );
							Message msg = gMainHandle.obtainMessage( MSG_ADDIP );
							msg.obj = tv;
							gMainHandle.sendMessage( msg );
						}
					} catch (Exception e) {
					} finally { 
						if (sock!=null)
							sock.close(); 
					} 
					
					try {
						Thread.sleep(2000);
					} catch (InterruptedException e) {
					}
				}
			}
		} ).start();
		
		gMainHandle.postDelayed( new Runnable() {
			
			@Override
			public void run() {
				MAP.clear();
				
				gMainHandle.postDelayed( this, 120 * 1000 );
			}
		} , 120 * 1000 );
	}
	
	/**
	 * Sizes the array from the current key count, so an empty map yields an empty array.
	 */
	static public TVInfo[]	findTV() {
		if ( MAP.keySet() != null ) {
			TVInfo[]	arrtv = new TVInfo[ MAP.keySet().size() ];
			MAP.values().toArray( arrtv );
			return arrtv;
		}
		
		return null;
	}
}
