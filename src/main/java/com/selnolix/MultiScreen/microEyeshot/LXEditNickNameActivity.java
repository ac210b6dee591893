/*
 * Lets the user change their nickname. onCreate fills the field with the current name and puts the
 * cursor at its end. Confirming passes the text through MyStringUtils.replaceBlank, refuses an
 * empty result or one longer than MAX_USER_NAME bytes in GBK, and otherwise runs
 * UploaduserinfoAsyncTask, which sends the name as the third argument of uploaduserinfo and parses
 * the reply. Only after the server confirms is the name saved through UserInfoSaveAndRead and
 * cached in MicroEyeshotDataManager before the screen closes; the clear button just empties the
 * field.
 */
package com.selnolix.MultiScreen.microEyeshot;

import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.data.MicroEyeshotDataManager;
import com.selnolix.MultiScreen.microEyeshot.data.UploaduserinfoXMLParser;
import com.selnolix.MultiScreen.microEyeshot.data.UserInfoSaveAndRead;
import com.selnolix.MultiScreen.microEyeshot.utils.HttpDataUtil;
import com.selnolix.MultiScreen.microEyeshot.utils.MyStringUtils;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.elvatro.servicejar.video.DebugUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class LXEditNickNameActivity extends BaseActionBarActivity {
	
	private static String  TAG=LXEditNickNameActivity.class.getSimpleName();
	
	/**
	 * Limit in GBK bytes, not characters: a Chinese character takes 2 bytes and an ASCII letter 1,
	 * so 8 Chinese characters or 16 letters fit.
	 */
	private static int MAX_USER_NAME=16;
	
	private LinearLayout mBack_layout;
	
	private TextView mOk_img;
	
	private ImageView mClear_img;
	
	private EditText mInput_et;
	
	private UploaduserinfoXMLParser  mUploaduserinfoXMLParser;
	
	/**
	 * The cleaned name from the last confirm tap.
	 */
	private String userName;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.lx_edit_nickname_activity);
		initView();
		initOnClick();
		String name=MicroEyeshotDataManager.getInstance().getUserName();
		mInput_et.setText(name);
		// Puts the cursor after the current name.
		mInput_et.setSelection(name.length());
	}
	
	
	private void initView(){
		mBack_layout=(LinearLayout)findViewById(R.id.layout_back_edit_nickname);
		mOk_img=(TextView)findViewById(R.id.img_ok_edit_nickname);
		mClear_img=(ImageView)findViewById(R.id.img_clear_nickame);
		mInput_et=(EditText)findViewById(R.id.et_input_nickname);
	}
	
	private void initOnClick(){
		mBack_layout.setOnClickListener(onClickListener);
		mOk_img.setOnClickListener(onClickListener);
		mClear_img.setOnClickListener(onClickListener);
	}
	
	private OnClickListener onClickListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.layout_back_edit_nickname: //返回
				finish();
				break;
				
			case R.id.img_ok_edit_nickname://提交
				// getBytes("GBK") can throw UnsupportedEncodingException, an IOException, which is
				// only printed here.
				try {
					uploadNickname();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
				
			case R.id.img_clear_nickame: //清理输入框
				clearData();
				break;
			}
		}
	};
	
	
	 
	/**
	 * 上传昵称哈
	 * @throws IOException 
	 */
	private void uploadNickname() throws IOException {
		userName=mInput_et.getText().toString();
		// The length check and the upload both use the value returned by replaceBlank, not the raw
		// field text.
		userName=MyStringUtils.replaceBlank(userName);
		if(userName!=null && userName.length()!=0){
			// Example: 9 Chinese characters encode to 18 bytes and are refused; 8 encode to 16 and
			// are accepted.
			if(userName.getBytes("GBK").length>MAX_USER_NAME){ //限制昵称的输入长度啊
				  Toast toast = Toast.makeText(this,
				  "同学，昵称过长了", 0);
				  toast.setGravity(Gravity.TOP, 10,
				  100);
				  toast.show();
			}else{
				new UploaduserinfoAsyncTask().execute(userName);	
			}
			
		}else{
			  Toast toast = Toast.makeText(this,
					  "同学，请看清题意：请输入昵称，昵称，好吗？",0);
					  toast.setGravity(Gravity.TOP, 10,
					  100);
					  toast.show();
		}
	}
	/**
	 * 清楚输入框里面的内容
	 */
	private void clearData(){
		mInput_et.setText("");
	}
	
	
	/**
	 * 用户更新昵称的后台任务
	 */
	private class UploaduserinfoAsyncTask extends AsyncTask<String, Void, Boolean>{
        
		/**
		 * Kept from doInBackground so onPostExecute saves exactly the name that was sent.
		 */
		String nickname="";
		
		@Override
		protected Boolean doInBackground(String... params) {
			nickname=params[0];
			String userid=MicroEyeshotDataManager.getInstance().getUserid();
			String data=HttpDataUtil.uploaduserinfo(userid, "", nickname, "", "", "", "");
			DebugUtil.debug(TAG, "data:"+data);
			// Created on the first upload and reused for later uploads from this screen.
			if(mUploaduserinfoXMLParser==null){
				mUploaduserinfoXMLParser=new UploaduserinfoXMLParser();
			}
			try {
				mUploaduserinfoXMLParser.parse(new ByteArrayInputStream(data.getBytes()));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mUploaduserinfoXMLParser.isUpdata();
		}
		
		
		@Override
		protected void onPostExecute(Boolean result) {
			if(result){
				Toast.makeText(LXEditNickNameActivity.this, "修改昵称成功", Toast.LENGTH_SHORT).show();
				// Local storage and the cached name change only on success, so a failed upload
				// leaves the old name in both.
				UserInfoSaveAndRead.saveLoginInfo(LXEditNickNameActivity.this,nickname, "", "", "");
				MicroEyeshotDataManager.getInstance().setUserName(nickname);
				finish();	
			}else{
				Toast.makeText(LXEditNickNameActivity.this, "修改失败", Toast.LENGTH_SHORT).show();
			}
		}
		
		
	}	
}
