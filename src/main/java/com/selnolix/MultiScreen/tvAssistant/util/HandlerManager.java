/*
 * Keeps one process-wide registry of Android Handlers keyed by string tags, and forwards messages
 * either to the tags a caller names or to every registered handler. The instance is created on the
 * first getHandlerManager call and held in a static field. Handlers stay registered until
 * removeHandler drops their tag.
 */
package com.selnolix.MultiScreen.tvAssistant.util;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.elvatro.servicejar.video.DebugUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HandlerManager {
	private static HandlerManager mHandlerManager = null;
	private Map<String,Handler> handlerMap =new HashMap<String,Handler>();
    
	public static final int CONNECT_CLOSE_CODE = 60;
	public static final int CONNECT_OPEN_CODE  = 61;
	public static final int CONNECT_FAILED_CODE  = 62;
	public static final int BESTV_USERID  = 63;
	
	private HandlerManager(){
		
	}
	
	/**
	 * Creates the instance on the first call; later calls return that same object.
	 */
	public static HandlerManager getHandlerManager(){
		if(mHandlerManager ==null){
			mHandlerManager = new HandlerManager();
		}
		return mHandlerManager;
	}
	
	/**
	 * The first handler registered under a tag stays; a later addHandler with the same tag is
	 * ignored until removeHandler clears it.
	 */
	public void addHandler(String tag,Handler mHandler){

		if(!handlerMap.containsKey(tag)){
			handlerMap.put(tag, mHandler);
		}

	}
	
	public void removeHandler(String key){
		handlerMap.remove(key);
	}
	
	/**
	 * Calling with no keys gives an empty array, not null, so nothing is sent. Only an explicit
	 * null array broadcasts to every registered tag. Tags with no handler are skipped.
	 */
	public void sendMessage(int what,Bundle b,String... sendKey){
		if(sendKey != null){
			for(String key:sendKey){
				sendMessage(key,what,b);
			}
		}else{
			Set<String> keys = handlerMap.keySet();
			if(keys != null && !keys.isEmpty()){
				for(String key:keys){
					sendMessage(key,what,b);
				}
			}else{
				DebugUtil.debug("HandlerManager", "keys = null");
			}
		}
	}
	
	/**
	 * Same key rules as the overload above. msg itself is never enqueued; each recipient gets its
	 * own copy.
	 */
	public void sendMessage(Message msg,String... sendKey){
		if(sendKey != null){
			for(String key:sendKey){
				DebugUtil.debug("HandlerManager", "key:"+key);
				sendMessage(key,msg);
			}
		}else{
			Set<String> keys = handlerMap.keySet();
			if(keys != null && !keys.isEmpty()){
				for(String key:keys){
					DebugUtil.debug("HandlerManager", "key:"+key);
					sendMessage(key,msg);
				}
			}else{
				DebugUtil.debug("HandlerManager", "keys = null");
			}
		}
	}
	
	private void sendMessage(String key,Message msg){
		if(key !=null){
			Handler handler = handlerMap.get(key);
			if(handler !=null){
				DebugUtil.debug("HandlerManager", "handler:"+handler);
				// Message.obtain(msg) makes a copy, because one Message instance can sit in only
				// one queue at a time. This lets the same msg reach several handlers.
				handler.sendMessage(Message.obtain(msg));
			}else{
				DebugUtil.debug("HandlerManager", "handler = null");
			}
		}
	}
	
	private void sendMessage(String key,int what,Bundle b){
		if(key !=null){
			Handler handler = handlerMap.get(key);
			if(handler !=null){
				// A fresh pooled Message is taken for each handler, all carrying the same what and
				// Bundle.
				Message msg = Message.obtain();
				msg.what = what;
				msg.setData(b);
				handler.sendMessage(msg);
			}
		}
	}
}
