/*
 * Lets the user edit their personal introduction. initData fills the field with the introduction
 * held by MicroEyeshotDataManager. Confirming sends any non-empty text through
 * UploaduserinfoAsyncTask, which uploads it in the last argument of uploaduserinfo with the other
 * fields blank, parses the XML reply and returns the parser's isUpdata flag. On success a toast
 * shows and the screen closes; on failure a toast shows and the text stays for another try.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.data.UploaduserinfoXMLParser;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.elvatro.servicejar.video.DebugUtil;

import java.io.ByteArrayInputStream;

public class LXEditIntroductionActivity extends BaseActionBarActivity {

	private static String TAG=LXEditIntroductionActivity.class.getSimpleName();
	
	private LinearLayout mBack_layout;
	
	private TextView mOk_img;
	
	private EditText mEdit_et;
	
	/**
	 * Created on the first upload and reused for later uploads from the same screen.
	 */
	private UploaduserinfoXMLParser mUploaduserinfoXMLParser;
	
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Must come before setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			setContentView(R.layout.lx_edit_introduction_activity);
			initView();
			initOnClick();
			initData();
		}
		
		public void initView() {
			mBack_layout=(LinearLayout)findViewById(R.id.layout_back_edit_introduction);
			mOk_img=(TextView)findViewById(R.id.img_ok_edit_introduction);
			mEdit_et=(EditText)findViewById(R.id.et_input_introduction);
			
			mEdit_et.performClick();
		}
		
		
		
		public void initOnClick() {
			mBack_layout.setOnClickListener(onClickListener);
			mOk_img.setOnClickListener(onClickListener);
		}
		
		
		/**
		 * 初始化数据啊  --- 初始化个人简介哈
		 */
		private void initData(){
			String degree=MicroEyeshotDataManager.getInstance().getIntroduction();
			if(!TextUtils.isEmpty(degree)){
				mEdit_et.setText(degree);
				// Puts the cursor after the existing text so typing continues at its end.
				mEdit_et.setSelection(degree.length());
			}
		}
		
		
		/**
		 * 
		* <p>
		* 点击事件  返回啊，还有确定键
		 */
		private OnClickListener onClickListener=new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.layout_back_edit_introduction://返回
					finish();
					break;
					
				case R.id.img_ok_edit_introduction://提交
					uploadIntroduction();
					
					break;
				}
			}
		};
		
		
		/**
		 * 上传个人简介啊
		 */
		public void uploadIntroduction(){
			String introduction=mEdit_et.getText().toString();
			
			// Only a zero-length string is refused; text made only of spaces is still uploaded.
			if(introduction!=null && introduction.length()!=0){
				new UploaduserinfoAsyncTask().execute(introduction);
			}else{
				  Toast toast = Toast.makeText(this,
				  getResources().getString(R.string.lx_introduce_tips),
				  Toast.LENGTH_SHORT);
				  toast.setGravity(Gravity.TOP, 10,
				  100);
				  toast.show();
			}
			
		}
		
		
		/**
		 * 上传个人简介啊
         */
		private class UploaduserinfoAsyncTask extends AsyncTask<String, Void, Boolean>{

			String  content="";
			
			@Override
			protected Boolean doInBackground(String... params) {
				content=params[0];
				String userid=MicroEyeshotDataManager.getInstance().getUserid();
				// Only the last argument carries the new introduction; every other field is sent
				// as an empty string.
				String data=HttpDataUtil.uploaduserinfo(userid, "", "", "", "", "", content);
				DebugUtil.debug(TAG, "data:"+data);
				if(mUploaduserinfoXMLParser==null){
					mUploaduserinfoXMLParser=new UploaduserinfoXMLParser();
				}
				try {
					// A parse error is only printed, and the return value is whatever isUpdata
					// reports afterwards.
					mUploaduserinfoXMLParser.parse(new ByteArrayInputStream(data.getBytes()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				return mUploaduserinfoXMLParser.isUpdata();
			}
			
			
			@Override
			protected void onPostExecute(Boolean result) {
				DebugUtil.debug(TAG, "success:"+result);
				if(result){
					Toast.makeText(LXEditIntroductionActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
					// The screen closes only after a confirmed update, so a failed one keeps the
					// user's text.
					finish();	
				}else{
					Toast.makeText(LXEditIntroductionActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			
		}
		
		
}
