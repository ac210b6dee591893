/*
 * Checks a server for a newer app build and reacts on the UI thread. A worker thread built by init
 * fetches update XML, parses it into an UpdateAppInfo, posts the result to mHandler and records
 * the server version and check time in UpdateSharedPreferences. The handler then closes the
 * checking dialog and shows an update offer, a failure dialog or a toast. start gates the network
 * check on a pending DownloadManager download and on stored preferences, while startDirect always
 * fetches.
 */
package com.selnolix.MultiScreen.update;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.Xml;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.ui.MainActivity;
import com.selnolix.MultiScreen.ui.base.AlertDialog;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.util.DownLoadUtils;
import com.selnolix.MultiScreen.util.HttpUtil;

import java.io.StringReader;
import java.text.DecimalFormat;

import org.xmlpull.v1.XmlPullParser;

public class Update {
	private static final String TAG = "Update";
	private Dialog alertDialog;
	/**
	 * Static and replaced on every getInstance call, so dialogs and toasts use the latest caller's
	 * context even though the singleton was built earlier.
	 */
	private static Context mContext;
	private static Update mUpdate;
	private DownLoadUtils mDownLoadUtils;
	
	public static final int UPDATE_FAIL = 0X6B;
	public static final int UPDATE_SUCCEED = 0X6A;
	public static final int UPDATE_TIP = 0X6D;
	public static final int NO_UPDATE = 0X6C;
	public static final int UPDATE_TIME_OUT = 0X6E;
	
	public Update(Context context){
		mContext = context;
		mDownLoadUtils = new DownLoadUtils(mContext);
		// mThreadEnd is true whenever no check thread is running; init sets it to false and the
		// worker sets it back on every exit path.
		mThreadEnd = true;
	}
	
	/**
	 * Returns one shared Update, built on the first call; later calls only swap the static
	 * context.
	 */
	public static Update getInstance(Context context){
		mContext = context;
		if (mUpdate == null) {
			mUpdate = new Update(context);
		}
		return mUpdate;
	}
	
	private Thread mThread;
    public boolean mThreadEnd = false;
	/**
	 * Builds a fresh, unstarted Thread on every call, since a Thread object can be started only
	 * once; the caller must start it.
	 */
	public Thread getThreadInstance(){
		init();
		return mThread;
	}

	public void init() {
		mThreadEnd = false;
		mCancelThread = false;
		mThread = new Thread(){
			@Override
			public void run() {
				DebugUtil.debug(TAG, "init run()");
				Message msg = new Message();
				// The host prefix of the update URL is replaced by the backend.url system property
				// when that property is set, and left as it is otherwise.
				String  retContent = HttpUtil.httpGetData(Config.UPDATE_SERVER.replace("http://update.example", System.getProperty("backend.url", "http://update.example")));
				// The result starts as a failure and becomes UPDATE_SUCCEED only when the
				// successful tag reads "yes".
				msg.what = UPDATE_FAIL;
				// A null response or an explicit "no" returns without posting anything, so an open
				// checking dialog stays until its 30-second timeout message shows the failure
				// dialog.
				if((retContent == null) || (retContent.contains("<successful>no</successful>"))){
					DebugUtil.debug(TAG, "onPostExecute statusCode != 200");
					mThreadEnd = true;
					return;
				}

				DebugUtil.debug(TAG, "retContent = " + retContent);
				
				UpdateAppInfo appinfo = null;
				XmlPullParser pullParser = Xml.newPullParser();  				 
				try {
					pullParser.setInput(new StringReader(retContent)); //为Pull解释器设置要解析的XML数据  
					int event = pullParser.getEventType();
					appinfo = new UpdateAppInfo();
					String tagName = null;
					// nextText leaves the parser on the element's END_TAG, so each following guard
					// normally skips nextTag, and next() then moves past that end tag; tags not
					// listed are ignored.
					while (event != XmlPullParser.END_DOCUMENT) {			
						switch (event) {		
							case XmlPullParser.START_TAG:				
								tagName = pullParser.getName();				
								if ("successful".equals(tagName)) {
									if("yes".equals(pullParser.nextText())) {
										msg.what = UPDATE_SUCCEED;
									} else {
										// Any value other than "yes" marks the info as failed and
										// keeps the failure code; this break leaves only the
										// switch, so later tags are still parsed.
										appinfo.setSucceed(false);
										break;
									}
									if(pullParser.getEventType() != XmlPullParser.END_TAG)
										pullParser.nextTag();
								} 
								else if ("serveraddr".equals(tagName)) {
									appinfo.setServeraddr(pullParser.nextText());
									if(pullParser.getEventType() != XmlPullParser.END_TAG)
										pullParser.nextTag();
								}
								else if ("productid".equals(tagName)) {
									appinfo.setProductid(pullParser.nextText());
									if(pullParser.getEventType() != XmlPullParser.END_TAG)
										pullParser.nextTag();
								}
								else if ("productname".equals(tagName)) {
										appinfo.setProductname(pullParser.nextText());
									if(pullParser.getEventType() != XmlPullParser.END_TAG)
										pullParser.nextTag();
								}
								else if ("apkname".equals(tagName)) {
										appinfo.setApkname(pullParser.nextText());
									if(pullParser.getEventType() != XmlPullParser.END_TAG)
										pullParser.nextTag();
								}
								else if ("versionName".equals(tagName)) {
										appinfo.setVersionName(pullParser.nextText());
									if(pullParser.getEventType() != XmlPullParser.END_TAG)
										pullParser.nextTag();
								}
								else if ("versionCode".equals(tagName)) {
										appinfo.setVersionCode(pullParser.nextText());
									if(pullParser.getEventType() != XmlPullParser.END_TAG)
										pullParser.nextTag();
								}
								else if ("downloadurl".equals(tagName)) {
										appinfo.setDownloadurl(pullParser.nextText());
									if(pullParser.getEventType() != XmlPullParser.END_TAG)
										pullParser.nextTag();
								}
								else if ("filesize".equals(tagName)) {
										appinfo.setFilesize(pullParser.nextText());
										Log.v(TAG, "filesize = "+appinfo.getFilesize());
									if(pullParser.getEventType() != XmlPullParser.END_TAG)
										pullParser.nextTag();
								}
								else if ("updatecontent".equals(tagName)) {
										appinfo.setFilecontent(pullParser.nextText());
									if(pullParser.getEventType() != XmlPullParser.END_TAG)
										pullParser.nextTag();
								}
								else if ("updatetime".equals(tagName)) {
										appinfo.setFiledate(pullParser.nextText());
									if(pullParser.getEventType() != XmlPullParser.END_TAG)
										pullParser.nextTag();
								}
							break;		
						case XmlPullParser.END_TAG:
						default:
							break;			
					}		
					try {
						event = pullParser.next(); //进入下一个元素并触发相应事件
					} catch (Exception e) {
						e.printStackTrace();
						// An error while advancing ends the loop, keeping every field read so far.
						event = XmlPullParser.END_DOCUMENT;
					}		
				}
				} catch (NullPointerException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Cancellation is checked only after parsing, so cancelling the checking dialog
				// suppresses the result message and the preference writes but not the network
				// request.
				if(mCancelThread) {
					mThreadEnd = true;
					return;
				}
				
				// A response missing version name, version code, download URL or server address is
				// reported as a failure even when successful was "yes".
				if (appinfo.getVersionName() == null 
						|| appinfo.getVersionCode() == null
						|| appinfo.getDownloadurl() == null
						|| appinfo.getServeraddr() == null
						|| appinfo.getServeraddr() == null
						) {
					msg.what = UPDATE_FAIL;
				}
				
				msg.obj = appinfo;	
				// The message is posted before the preferences are written, so the handler may run
				// before they are stored.
				mHandler.sendMessage(msg);
				if (appinfo.getVersionCode() !=null) {
					try {
						// Both writes share one try, so a non-numeric version code such as "abc"
						// skips the stored check time as well as the version.
						UpdateSharedPreferences.updateVersion(mContext, Integer.parseInt(appinfo.getVersionCode().trim()),appinfo.getVersionName());
						UpdateSharedPreferences.updateDate(mContext, System.currentTimeMillis());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
				}
				

				mThreadEnd = true;
			}
		};
	}
	
	/**
	 * Does nothing while an update download is still active. Otherwise it runs the network check
	 * when isNeedToPoint returns true, or, when it does not and the stored version code is newer,
	 * only posts UPDATE_TIP so the main screen can flag the update.
	 */
	public void start() {
		if (!checkIsDownloading()) {
			    if (UpdateSharedPreferences.isNeedToPoint(mContext)) {
					getThreadInstance();
					mThread.start();
				} else if(UpdateSharedPreferences.isVersionCodeNewer(mContext)){
					Message msg = Message.obtain();
					msg.what = UPDATE_TIP;
					mHandler.sendMessage(msg);
				}	
		}	
	}
	
	public void closeDlg() {
		if(alertDialog!=null && alertDialog.isShowing()){
			alertDialog.dismiss();
		}
	}
	
	/**
	 * Skips the download and preference checks and always runs a fresh network check.
	 */
	public void startDirect() {
		getThreadInstance();
		mThread.start();
	}
	
	/**
	 * Looks up the download id stored in preferences; -1 means none is stored. Each row overwrites
	 * the result, so the last row decides. Any exception leaves the value set so far, and the
	 * cursor is always closed.
	 */
	private boolean checkIsDownloading() {
		boolean isDownloading = false;
		// DownloadManager exists only from API level 9, so older devices always report no
		// download.
		if(Build.VERSION.SDK_INT >= 9){
			
		
			DownloadManager downloadManager;
			Cursor cursor = null;
			int statusCode;
			int reason;
			Long mDownloadId = UpdateSharedPreferences.getDownloadId(mContext);
			try {
				if (mDownloadId != -1) {
					downloadManager = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
					DownloadManager.Query query = new DownloadManager.Query();
					query.setFilterById(mDownloadId);
					cursor = downloadManager.query(query);
					if (cursor == null) {
						return false;
					}
					while (cursor.moveToNext()) {
						// 正在下载，等待下载，下载完成，下载失败
						statusCode = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
						switch (statusCode) {
						case DownloadManager.STATUS_PAUSED:
							// 下载暂停了，除原因未知外都视为仍在下载
							reason = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_REASON));
							// A paused download still counts as in progress unless its reason is
							// PAUSED_UNKNOWN.
							isDownloading = (DownloadManager.PAUSED_UNKNOWN != reason);
							break;
						case DownloadManager.STATUS_PENDING:
							// 等待中
						case DownloadManager.STATUS_RUNNING:
							// 正在下载
							isDownloading = true;
							break;
						case DownloadManager.STATUS_SUCCESSFUL:
							// 下载完毕
							isDownloading = false;
							break;
						case DownloadManager.STATUS_FAILED:
							// 下载失败
							isDownloading = false;
							break;
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if(cursor != null){
					cursor.close();
				}
			}
		}
		return isDownloading;
	}
	
    /**
     * Set by the checking dialog's cancel listener and cleared by init; the worker reads it once
     * parsing is done.
     */
    public boolean mCancelThread = false;
	/**
	 * Replaces any open dialog with a spinner and arms the UPDATE_TIME_OUT message; cancelling the
	 * spinner flags the worker and removes that pending timeout, so no failure dialog follows.
	 */
	public void showCheckingDialog(String msg){
		if(alertDialog!=null && alertDialog.isShowing()){
			alertDialog.cancel();
		}
		alertDialog = new ProgressDialog(mContext);
		mHandler.sendEmptyMessageDelayed(UPDATE_TIME_OUT, 30000L);  //30s时间超时,提示
		
		((ProgressDialog)alertDialog).setProgressStyle(ProgressDialog.STYLE_SPINNER);			
		((ProgressDialog)alertDialog).setMessage(msg);
		alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				// The flag is set on the singleton, which is the instance whose worker checks it.
				mUpdate.mCancelThread = true; //设置取消标志位为true
				dialog.dismiss();
				Log.v(TAG, "取消更新！！！！");  
				mHandler.removeMessages(UPDATE_TIME_OUT);
			}
		});
		alertDialog.show();
	}
	
	/**
	 * Replaces the current dialog with a non-cancelable notice that only its confirm button
	 * closes.
	 */
	private void showCheckFailDialog() {
		if(alertDialog != null && alertDialog.isShowing()){
			alertDialog.cancel();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("升级信息");
		builder.setCancelable(false);
		builder.setMessage("获取新版本失败，请稍后再试！");
		builder.setNegativeButton(mContext.getResources().getText(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alertDialog = builder.create();// 创建对话框
		alertDialog.show();
	}
	
	private void showInfo(UpdateAppInfo appinfo){
		
		// The size stays "0" when filesize is missing or not a number; otherwise getSizeStr
		// formats it.
		String size = "0";
		if (appinfo.getFilesize() != null) {
			try {
				int sizeInt = Integer.valueOf(appinfo.getFilesize());
				size = getSizeStr(sizeInt);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		
		final UpdateAppInfo appInfo = appinfo;
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.Mydialog);
		builder.setTitle("发现新版本");
		String message = "";
		String messagedate = "";
		String messagefilesize = "";
		String messageversion = "";
		
		if (appinfo.getFilecontent() != null) {
			 message = appinfo.getFilecontent();
		}
		
		if (appinfo.getVersionCode() != null && appinfo.getVersionName() != null) {
			messageversion = "\n\n" + "版本：" + appinfo.getVersionName();
		}
		
		if (appinfo.getFiledate() != null) {
			// Only the first ten characters of the update time are shown, so a longer timestamp
			// keeps just its leading ten characters.
			messagedate = "\n"+"更新日期:" + appinfo.getFiledate().substring(0, Math.min(10, appinfo.getFiledate().length()));
		}
		
		// size is never null at this point, so the size line is always included.
		if (size != null) {
			messagefilesize = "\n软件大小:" + size;
		}
			
		builder.setMessage(message+messageversion+messagedate+messagefilesize);
		builder.setNegativeButton("立即更新", new DialogInterface.OnClickListener() {
			@SuppressLint("NewApi")
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The download is started only on API level 9 or later, matching the
				// DownloadManager check; any failure is printed, not shown to the user.
				if(Build.VERSION.SDK_INT >= 9){
					try {
						 mDownLoadUtils.checkAndDownLoad(appInfo);
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("error");
					}			
				}
			}
		});

		builder.setPositiveButton("下次再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		alertDialog = builder.create();// 创建对话框
		alertDialog.show();
		}

	/**
	 * Created without a Looper argument, so it binds to the Looper of the thread that constructs
	 * this Update; constructing it on a thread with no Looper throws.
	 */
	public Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
          switch (msg.what) {
          case UPDATE_TIP:{
        	  // A tip only sets the global flag and tells MainActivity; no dialog is shown.
        	  MyApplication.isNeedUpdate = true;
       		 if (mContext instanceof MainActivity) {
       			((MainActivity)mContext).hasNewVersion();
       		}
          }
        	  break;
          case UPDATE_SUCCEED: {
        	  UpdateAppInfo appinfo = (UpdateAppInfo)msg.obj;
        	  if (alertDialog != null && alertDialog.isShowing()) {
        		  alertDialog.cancel();
        	  }
        	  // Config.getUpdate decides whether to offer the update; when it does not, the
        	  // "already newest" toast is skipped if the context is MainActivity, so a check
        	  // started from that screen shows nothing.
        	  if(Config.getUpdate(mContext, appinfo)){//判断是否弹出升级提示窗口 
        		  MyApplication.isNeedUpdate = true;
        		  if (mContext instanceof MainActivity) {
        				((MainActivity)mContext).hasNewVersion();
        			}
        		  showInfo(appinfo);
        	  }
        	  else {
        		  if (!(mContext instanceof MainActivity)) {
            		  Toast.makeText(mContext, "已经是最新版本", Toast.LENGTH_SHORT).show();
				  }
        	  }
          }
          break;
          case UPDATE_FAIL:
        	  showCheckFailDialog();
        	  break;
          // A timeout shows the same failure dialog as a failed check.
          case UPDATE_TIME_OUT:
        	  showCheckFailDialog();
        	  break;
          default:				//一般情况下不会执行到，一般到不了这个地方。
        	  break;
          }
		}
	};

	/**
	 * Scales by powers of 1024 and keeps at most two decimals: 1536 gives "1.5KB", and 5000000
	 * divided by 1048576 gives "4.77MB". An int never exceeds about 2 GB, so the GB branch shows
	 * at most about "2GB".
	 */
	public String getSizeStr(int size){
		if (size == 0) {
			return "0";
		} else {
			float temp = size;
			DecimalFormat df = new DecimalFormat("0.##");
			if (size > 0 && size < 1024) {
				return df.format(temp) + "Bytes";
			} else if (size < 1024 * 1024) {
				temp = temp / 1024;
				return df.format(temp) + "KB";
			} else if (size < 1024 * 1024 * 1024) {
				temp = temp / (1024 * 1024);
				return df.format(temp) + "MB";
			} else {
				temp = temp / (1024 * 1024 * 1024);
				return df.format(temp) + "GB";
			}
		}
	}
}
