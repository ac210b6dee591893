/*
 * Fragment logic for a TV tools screen: it sends JSON command packets to the TV through
 * IntelligentSendTool and receives the replies as EventBus events, registered in init and dropped
 * in uninit. Replies start worker threads that post stepped values to one main-thread Handler,
 * which updates the memory, storage and acceleration views. An acceleration run sends the begin
 * command and queues a 10-second timeout message. Its progress thread holds at 90 until the end
 * event calls accOver. Cancel and onDestroy remove the timeout and abort the thread.
 */
package com.selnolix.MultiScreen.commonTools;

import android.os.Handler;
import android.os.Message;
import android.text.format.Formatter;
import android.util.Log;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.commonTools.event.OKGetTVSystemInfoEvent;
import com.selnolix.MultiScreen.commonTools.event.OKOneKeyAcceleratBeginEvent;
import com.selnolix.MultiScreen.commonTools.event.OKOneKeyAcceleratEndEvent;
import com.selnolix.MultiScreen.commonTools.ui.CommonToolsFramentUI;
import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import com.selnolix.MultiScreen.protocol.JsonPacket;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.HashMap;

public class CommonToolsFrament extends CommonToolsFramentUI
{
	private static final String TAG = "CommonToolsFrament";
	
	private Handler mHandler = new Handler()
	{	
		@Override
		public void handleMessage(Message msg)
		{
			// msg.what carries a UI_MSG ordinal, so the enum's declaration order must stay in step
			// with every sender; a value outside the enum would throw here.
			switch (UI_MSG.values()[msg.what]) 
			{			
				case Inherent_progress:
					mSystemInherentProgress.setProgress(msg.arg1);
					break;
					
				case Storage_progress:
					mStorageSpaceProgress.setProgress(msg.arg1);
					break;
				case OneKeyAccelerate_progress:
					mAccPerNum.setText(String.valueOf(msg.arg1));
					// Value 100 is only posted after accOver() released the hold at 90, so this is
					// the point where the run is really finished and the pending timeout can be
					// dropped.
					if(msg.arg1 >= 100)
					{
						oneKeyAcceleratEndUpadteUI();
						mHandler.removeMessages(UI_MSG.AccOutTime.ordinal());
					}
														
					break;				

					/*判断加速是否超时*/
				case AccOutTime:
					// Runs when no 100 arrived within 10 s of oneKeyAccelerateBegin; it only
					// updates the UI and shows a toast, and the progress thread keeps waiting.
					oneKeyAccOutTiemUpdateUI();						
					Toast.makeText(CommonToolsFrament.this.getActivity(),
									getString(R.string.tool_acc_out_time), 
									Toast.LENGTH_SHORT)
									.show();
					
				default:
					break;
			}
			
			super.handleMessage(msg);
		}
		
	};
	/**
	 * Last memory and storage values reported by the TV; each becomes the target of a progress
	 * animation.
	 */
	private int mCurrentMem;
	private int mCurrentStorage;

	/*进度条*/
	private class InherentProgress extends Thread
	{
		private int mProg = 0;
		
		public InherentProgress(int prog)
		{
			mProg = prog;
		}
		
		@Override
		public void run()
		{
			// Posts every value from 0 to the target inclusive, 10 ms apart, so a target of 60
			// sends 61 messages over about 0.6 s; a negative target posts nothing.
			for(int i=0;i <= mProg;i++)
			{						
				Message msg = new Message();					
				msg.what = UI_MSG.Inherent_progress.ordinal();					
				msg.arg1 = i;					
				mHandler.sendMessage(msg);
				try
				{
					Thread.sleep(10);
				} 
					catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				
			}
			
			super.run();
		}
		
	};
	
	private class StorageSpaceProgress extends Thread
	{
		private int mProg = 0;
		
		public StorageSpaceProgress(int prog)
		{
			mProg = prog;
		}
		
		@Override
		public void run()
		{
			// Same stepping as the memory bar; both threads run at once and interleave their
			// messages on the same handler.
			for(int i=0;i <= mProg;i++)
			{						
				Message msg = new Message();					
				msg.what = UI_MSG.Storage_progress.ordinal();					
				msg.arg1 = i;					
				mHandler.sendMessage(msg);
				try
				{
					Thread.sleep(10);
				} 
					catch (InterruptedException e)
				{
					e.printStackTrace();
				}
				
			}
			
			super.run();
		}
		
	};
	
	/**
	 * Current acceleration thread; each successful begin event aborts the previous one before
	 * replacing it, so two never animate together.
	 */
	private OneKeyAccelerateProgress mAccProgress;

	private class OneKeyAccelerateProgress extends Thread
	{
		private int mProg = 0;
		/**
		 * Volatile because these flags are set from the UI or event thread and polled by the loop
		 * in run().
		 */
		private volatile boolean mIsOver = false;
		private volatile boolean mIsRunning = true;
		
		public OneKeyAccelerateProgress(int prog)
		{
			// The stored value is not read by run(), which always counts from 1 to 100.
			mProg = prog;
		}
		
		public void accOver()
		{
			mIsOver = true;
		}
		
		public void abort()
		{
			mIsRunning = false;
		}
		
		@Override
		public void run()
		{
			// At 50 ms per step the first 90 values take about 4.5 s before the hold starts.
			for(int i= 1;i <= 100;i++)
			{
				Log.d(TAG, "i" + i);
				// While the TV has not reported the end, i is reset to 90 and the loop increment
				// makes it 91 again. Nothing is sent; the thread waits 50 ms per pass until
				// accOver() or abort() is called.
				if(i > 90 && !mIsOver)
				{
					i = 90;
					if(!mIsRunning)
					{
						break;
					}
					try
					{
						Thread.sleep(50);
					} 
						catch (InterruptedException e)
					{
						e.printStackTrace();
					}
				}
				else
				{				
					Message msg = new Message();					
					msg.what = UI_MSG.OneKeyAccelerate_progress.ordinal();					
					msg.arg1 = i;					
					mHandler.sendMessage(msg);
					// After abort() the loop ends right after the value just sent.
					if(mIsRunning)
					{
						try
						{
							Thread.sleep(50);
						} 
							catch (InterruptedException e)
						{
							e.printStackTrace();
						}
					}
					else
					{
						break;
					}
				}
			
			}
			
			super.run();
		}
		
	};

	@Override
	protected void init()
	{
		EventBus.getDefault().register(this);
		
		/* collect data */
		HashMap<String,String> umengData = new HashMap<String,String>();
		umengData.put("CommonTools","进入实用工工具");
		MobclickAgent.onEvent(this.getActivity(), "common_tools", umengData);
	}

	@Override
	protected void uninit()
	{
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Dropping the timeout stops a toast from being raised for a destroyed fragment, and abort
		// lets the waiting thread leave its loop instead of holding at 90 forever.
		mHandler.removeMessages(UI_MSG.AccOutTime.ordinal());
		if(mAccProgress != null)
		{
			mAccProgress.abort();
		}
	}

	@Override
	protected void oneKeyAccelerateEnd()
	{
		// System info is requested again so the memory and storage bars show the state after
		// acceleration.
		getTvSystemInfo();
	}

	@Override
	protected void getTvSystemInfo()
	{		
		JsonPacket packet = new JsonPacket();	
		packet.cmd = 25104;		
		IntelligentSendTool.sendBuffer(packet.toBuffer());
		Log.d(TAG, "getTvSystemInfo send cmd:25104");
	}
	
	@Override
	protected void oneKeyAccelerateBegin()
	{		
		JsonPacket packet = new JsonPacket();	
		// The timeout queued below is cleared by reaching 100, by cancel or by onDestroy.
		packet.cmd = 25105;		
		IntelligentSendTool.sendBuffer(packet.toBuffer());
		Log.d(TAG, "oneKeyAccelerateBegin send cmd:25105");
		
		/*超过一定时间提示加速时间有点长*/
		mHandler.sendEmptyMessageDelayed(UI_MSG.AccOutTime.ordinal(), 10*1000);									
	}
	
	@Override
	protected void oneKeyAccelerateCancel()
	{
		// The timeout is removed first so the slow-acceleration toast cannot appear after the user
		// cancelled.
		mHandler.removeMessages(UI_MSG.AccOutTime.ordinal());
		
		JsonPacket packet = new JsonPacket();	
		packet.cmd = 25107;		
		IntelligentSendTool.sendBuffer(packet.toBuffer());
		if(mAccProgress != null)
		{
			mAccProgress.abort();
		}
	}
	
	/*事件*/
	@Subscribe
	public void onGetTVSystemInfoEvent(OKGetTVSystemInfoEvent event)
	{
		mCurrentMem = event.getMemInfo();
		mCurrentStorage = event.getStorageInfo();
				
		// Each reply starts two new threads; a second reply while the first animations run makes
		// both bars receive overlapping sequences.
		InherentProgress inhProgress = new InherentProgress(mCurrentMem);	
		inhProgress.start();
		
		StorageSpaceProgress storProgress = new StorageSpaceProgress(mCurrentStorage);	
		storProgress.start();
	}

	@Subscribe
	public void onOneKeyAccelerateBeginEvent(OKOneKeyAcceleratBeginEvent event)
	{
		// Only an accepted start creates a progress thread.
		if(event.isOK())
		{
			if(mAccProgress != null)
			{
				mAccProgress.abort();
			}
			mAccProgress = new OneKeyAccelerateProgress(1);			
			mAccProgress.start();
		}
	}

	@Subscribe
	public void onOneKeyAccelerateEndEvent(OKOneKeyAcceleratEndEvent event)
	{
		// Freed memory and storage sizes are summed and shown through formatFileSize in a readable
		// unit such as MB.
		long total = event.getMemSize() + event.getStorageSize();

		mAccOverTip.setText(getString(R.string.tool_one_key_over) 
								+ "," 
								+ getString(R.string.tool_total_acc) 
								+ Formatter.formatFileSize(getActivity(), total)
								+ getString(R.string.tool_space));
		
		if(mAccProgress != null)
		{
			// accOver lets the thread post 91 through 100, and 100 triggers the end UI update in
			// the handler.
			mAccProgress.accOver();
		}
	}
		
	/**
	 * Ordinals of these constants serve as Message.what codes.
	 */
	private enum UI_MSG
	{
		Inherent_progress,
		Storage_progress,
		OneKeyAccelerate_progress,
		AccOutTime
	}
}
