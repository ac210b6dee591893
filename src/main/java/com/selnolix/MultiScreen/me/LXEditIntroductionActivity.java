/*
 * Lets the user edit a profile introduction and send it to the server. The field is prefilled from
 * MicroEyeshotDataManager, and a non-empty text goes to an UploadIntroductionTask. That task calls
 * HttpDataUtil.uploaduserinfo off the main thread, parses the XML reply with
 * UploaduserinfoXMLParser, and reports the outcome back on the main thread. onCreate must call
 * initView before initOnClick and loadIntroduction, because both read the views that initView
 * looks up. On success the screen logs an analytics event and closes itself.
 */
package com.selnolix.MultiScreen.me;

import common.IntroductionClickListener;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;
import com.elvatro.servicejar.video.DebugUtil;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import common.AnalyticsHelper;
import com.selnolix.MultiScreen.microEyeshot.data.UploaduserinfoXMLParser;
import com.umeng.analytics.MobclickAgent;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.BaseActivity;
import com.selnolix.MultiScreen.R;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

public class LXEditIntroductionActivity extends BaseActivity{
	/**
	 * Created lazily by the first upload and then reused by later uploads, so one parser instance
	 * outlives each task.
	 */
	private UploaduserinfoXMLParser responseParser;
	private EditText introductionInput;
	private LinearLayout backLayout;
	private TextView okView;
	private ImageView clearView;
	private static String  logTag = LXEditIntroductionActivity.class.getSimpleName();
	
	/**
	 * One listener object, built with this activity, handles the back, OK and clear views alike.
	 */
	private View.OnClickListener clickListener = new IntroductionClickListener(this);
	/**
	 * Static accessor for the private input field, so code outside this class can read or change
	 * it through the activity instance.
	 */
	public static EditText getIntroductionInput(
			LXEditIntroductionActivity mAct) {
		return mAct.introductionInput;
	}

	  @Override protected void onCreate (Bundle savedInstanceState)
      {
          super.onCreate (savedInstanceState);
         getSupportActionBar().hide();
         setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
          setContentView(R.layout.lx_edit_introduction_activity);
          initView();
          initOnClick();
          loadIntroduction();
         
         
      }
	  public void initView(){
		  backLayout = (LinearLayout) findViewById(R.id.layout_back_edit_introduction);
		  okView = (TextView) findViewById(R.id.img_ok_edit_introduction);
		  introductionInput = (EditText) findViewById(R.id.et_input_introduction);
		  clearView = (ImageView) findViewById(R.id.img_clear_introduction);
		  introductionInput.performClick();
	  }
	  public void initOnClick(){
		  backLayout.setOnClickListener(clickListener);
		  okView.setOnClickListener(clickListener);
		  clearView.setOnClickListener(clickListener);
	  }
	  /**
	   * Leaves the field at its layout default when the stored introduction is null or empty.
	   * Otherwise it moves the cursor past the last character so typing appends.
	   */
	  private void loadIntroduction(){
		  String introduction =MicroEyeshotDataManager.getInstance().getIntroduction();
		  if(!TextUtils.isEmpty(introduction)){
			 introductionInput.setText(introduction);
			 introductionInput.setSelection(introduction.length());
		  }
	  }
	  
	  public void uploadIntroduction(){
		  String data =introductionInput.getText().toString();
		  
		  // toString never returns null, so only the empty case shows the hint toast and skips the
		  // upload. Whitespace-only text still counts as non-empty and is sent.
		  if(data ==null|| data.length()==0){
			  Toast mToast = Toast.makeText(this, getResources().getString(R.string.lx_introduce_tips), Toast.LENGTH_SHORT);
				mToast.setGravity(Gravity.TOP, 10, 100);
				mToast.show();
		  }else{
			   new UploadIntroductionTask().execute(new String[]{data});
		  }
	  }
	  class UploadIntroductionTask extends AsyncTask<Object, Object, Object>{
		 String content ="";

		 private UploadIntroductionTask() {}

		  /**
		   * Runs on the background thread. It returns the parser's update flag, and a parse
		   * exception is only printed, so the flag is still read afterwards.
		   */
		  protected Boolean upload(String... args) {
			  content = args[0];
	    	  // The introduction is passed as the last of the six fields after the user id. The
	    	  // other five are empty strings.
	    	  String data = HttpDataUtil.uploaduserinfo(MicroEyeshotDataManager.getInstance().getUserid(LXEditIntroductionActivity.this), "", "", "", "", "", content);
	          DebugUtil.debug(logTag, "data:" +data);
	          	if(responseParser ==null){
	          		responseParser = new UploaduserinfoXMLParser();
	          	}
	          // The reply is turned into bytes with the platform default charset before parsing.
	          InputStream in=new ByteArrayInputStream(data.getBytes());
	          try {
				responseParser.parse(in);
			} catch (Exception e) {
				e.printStackTrace();
			}
	          return responseParser.isUpdata();
	     }
		@Override
		protected Object doInBackground(Object... params) {
			return upload((String[])params);
		}
		@Override
		protected void onPostExecute(Object result) {
			   // Runs on the main thread with the Boolean from upload, so toasts and finish are
			   // safe to call here.
			   onUploadResult((Boolean) result);
		}
		 /**
		  * A true result shows a success toast, records the edit under the "My_Edit_Information"
		  * event, and closes the screen. A false result only shows a failure toast and keeps the
		  * text for another try.
		  */
		 protected void onUploadResult(Boolean result){
	    	  DebugUtil.debug(logTag,"success:" + result );
	    	  if(result ){
	    		  Toast.makeText(LXEditIntroductionActivity.this,"修改成功",Toast.LENGTH_SHORT).show();
	    		  AnalyticsHelper.onMobclickAgentEvent(getApplicationContext(),"My_Edit_Information","Edit_Type",getResources().getString(R.string.umeng_person_edit_introduce));
	    		  finish();
	    	  }else{
	    		  Toast.makeText(LXEditIntroductionActivity.this,"修改失败",Toast.LENGTH_SHORT).show();
	    	  }
	      }
	  }
	 @SuppressWarnings("static-access")
	@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) {
			// Back closes the screen directly and returns false, so any upload still running does
			// not keep it open.
			if( keyCode == event.KEYCODE_BACK ){
				finish();
				return false;
			}
			return super.onKeyDown(keyCode, event);
		}
	  @Override
		public void onResume() {
			// The page start and end calls are paired through onResume and onPause, both using the
			// class name as the page name.
			MobclickAgent.onPageStart( logTag);
			super.onResume();
			
		}
	  @Override
		public void onPause() {
			MobclickAgent.onPageEnd( logTag);
			super.onPause();
		}
}
