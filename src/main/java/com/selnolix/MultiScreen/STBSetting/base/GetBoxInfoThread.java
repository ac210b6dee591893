/*
 * Background worker for the box step: it fetches its URL, parses the box elements of the reply
 * into an id-to-name map and posts that map to the handler.
 */
package com.selnolix.MultiScreen.STBSetting.base;

import com.selnolix.MultiScreen.util.HttpUtil;

import android.os.Handler;
import android.os.Message;

public class GetBoxInfoThread extends GetSTBInfoThread
{

	public GetBoxInfoThread(String url, Handler handler)
	{
		super(url, handler);
	}

	@Override
	protected void doWork()
	{
		String strBoxs = HttpUtil.httpGetData(mUrl);// 3.获取对应运营商的盒子
		Message m3 = new Message();
		// The handler turns this ordinal back into MSG_STB.BOX.
		m3.what = GetSTBInfoInterface.MSG_STB.BOX.ordinal();
		m3.obj = parse(strBoxs, "box");
		mHandler.sendMessage(m3);
	}

}
