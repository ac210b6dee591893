/*
 * Background worker for the first step: it fetches the province list and posts the parsed
 * id-to-name map to the handler, tagged PROVINCE.
 */
package com.selnolix.MultiScreen.STBSetting.base;

import com.selnolix.MultiScreen.util.HttpUtil;

import android.os.Handler;
import android.os.Message;

public class GetProvinceInfoThread extends GetSTBInfoThread
{

	public GetProvinceInfoThread(String url, Handler handler)
	{
		super(url, handler);
	}

	@Override
	protected void doWork()
	{
		String strProvince = HttpUtil.httpGetData(mUrl);// 获取省ID
		Message m0 = new Message();
		m0.what = GetSTBInfoInterface.MSG_STB.PROVINCE.ordinal();
		// The handler later removes one entry from this map before passing it on.
		m0.obj = parse(strProvince, "province");
		mHandler.sendMessage(m0);
	}
}
