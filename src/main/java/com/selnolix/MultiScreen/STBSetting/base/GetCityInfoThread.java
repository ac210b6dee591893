/*
 * Background worker for the city step: it fetches its URL and posts the city elements of the reply
 * to the handler as an id-to-name map.
 */
package com.selnolix.MultiScreen.STBSetting.base;

import com.selnolix.MultiScreen.util.HttpUtil;

import android.os.Handler;
import android.os.Message;

public class GetCityInfoThread extends GetSTBInfoThread
{

	public GetCityInfoThread(String url, Handler handler)
	{
		super(url, handler);
	}

	@Override
	protected void doWork()
	{
		String strCitys = HttpUtil.httpGetData(mUrl);// 1.获取对应省ID的市
		Message m2 = new Message();
		m2.what = GetSTBInfoInterface.MSG_STB.CITY.ordinal();
		// parse turns a null reply into an empty map, so the message still carries a map.
		m2.obj = parse(strCitys, "city");
		mHandler.sendMessage(m2);
	}

}
