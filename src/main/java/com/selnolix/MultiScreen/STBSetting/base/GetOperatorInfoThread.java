/*
 * Background worker for the operator step: it downloads its URL and sends the operator elements,
 * keyed by id, to the handler.
 */
package com.selnolix.MultiScreen.STBSetting.base;

import com.selnolix.MultiScreen.util.HttpUtil;

import android.os.Handler;
import android.os.Message;

public class GetOperatorInfoThread extends GetSTBInfoThread
{

	public GetOperatorInfoThread(String url, Handler handler)
	{
		super(url, handler);
	}

	@Override
	protected void doWork()
	{
		String strOperators = HttpUtil.httpGetData(mUrl);// 2.获取对应市ID的运营商
		Message m1 = new Message();
		m1.what = GetSTBInfoInterface.MSG_STB.OPERATOR.ordinal();
		// The reply is split on the operator tag, so elements with other tags are ignored.
		m1.obj = parse(strOperators, "operator");
		mHandler.sendMessage(m1);
	}
}
