/*
 * A screen where the user types an IPv4 address, which is checked and then pinged with the system
 * ping command on an AsyncTask after a 1.2 s pause. Results come back as Messages to a Handler
 * created on the main thread. That handler stops the waiting animation, shows a success or failure
 * icon, colour and text, and logs an analytics event. The check button's current text decides what
 * a tap does.
 */
package com.selnolix.MultiScreen;

import com.elvatro.servicejar.video.DebugUtil;
import com.umeng.analytics.MobclickAgent;
import common.AnalyticsHelper;

import androidx.appcompat.app.ActionBar;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

public class PingActivity extends BaseActivity implements View.OnClickListener {

	private ImageView animIcon;
	private TextView tipsText;
	private EditText ipInput;
	private TextView checkButton;
	private ImageView errorIcon;
	private AnimationDrawable waitingAnimation;

	/**
	 * MSG_RESULT carries the raw ping output and MSG_DONE carries the localized success or failure
	 * string. handleMessage acts only on MSG_DONE.
	 */
	private static final int MSG_RESULT = 0;
	private static final int MSG_DONE = 1;
	/**
	 * Created during field initialization on the main thread, so the Handler uses the main looper.
	 * Messages sent from PingTask's worker thread are therefore handled on the UI thread.
	 */
	private PingResultHandler resultHandler = new PingResultHandler(this);
	private static String TAG = "PingActivity";

	private class PingTask extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			return runPing(params);
		}

		protected String runPing(String... params) {
			String string = "";
			try {
				// Keeps the waiting animation running at least 1.2 s before the ping starts. An
				// interruption is only logged and the ping still runs.
				Thread.sleep(1200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			string = ping(params[0]);
			Message msg = Message.obtain();
			msg.what = MSG_DONE;
			msg.obj = string;
			// The result reaches the UI through resultHandler, not through onPostExecute.
			resultHandler.sendMessage(msg);
			return string;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.ping_layout);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd(TAG);
		super.onPause();
	}

	private void initViews() {
		ActionBar aBar = getSupportActionBar();
		aBar.setDisplayHomeAsUpEnabled(true);
		aBar.setDisplayShowHomeEnabled(false);

		animIcon = (ImageView) findViewById(R.id.img_ani);
		tipsText = (TextView) findViewById(R.id.txt_tips);
		ipInput = (EditText) findViewById(R.id.et_input);
		ipInput.setInputType(InputType.TYPE_CLASS_TEXT);
		checkButton = (TextView) findViewById(R.id.txt_check_btn);
		errorIcon = (ImageView) findViewById(R.id.img_error_ip);

		animIcon.setBackgroundResource(R.drawable.icon_ping_waiting);
		checkButton.setOnClickListener(this);
		errorIcon.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_error_ip:
			ipInput.setText("");
			errorIcon.setVisibility(View.GONE);
			break;
		case R.id.txt_check_btn:
			// The label is compared with string resources. Both the initial label and "check
			// again" start a ping, while the attempt_connect label does nothing.
			if (checkButton.getText()
					.equals(getResources().getString(R.string.check_again))) {
				startPing();
			} else if (checkButton.getText().equals(
					getResources().getString(R.string.attempt_connect))) {

			} else if (checkButton.getText().equals(
					getResources().getString(R.string.tv_start_ping))) {
				startPing();
			}
			break;
		}
	}

	private void startPing() {
		String ip = ipInput.getText().toString();
		if (validateIp(ip)) {
			tipsText.setVisibility(View.VISIBLE);
			tipsText.setTextColor(Color.parseColor("#00abec"));
			tipsText.setText(getResources().getString(R.string.ping_running));
			animIcon.setBackgroundDrawable(null);
			// ani_do_check must be an AnimationDrawable for the cast two lines below to succeed.
			animIcon.setImageResource(R.drawable.ani_do_check);

			waitingAnimation = (AnimationDrawable) animIcon.getDrawable();
			waitingAnimation.start();
			new PingTask().execute(ip);
		} else {
			errorIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result = false;
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			result = true;
			break;
		default:
			result = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	public String ping(String ip) {
		String str = "";
		Process process = null;
		try {
			// Sends 2 echo requests with a 10 second deadline. waitFor blocks until the command
			// exits, and only then is its output read.
			process = Runtime.getRuntime().exec(
					"ping -c " + 2 + " -w " + 10 + " " + ip);
			int status = process.waitFor();
			InputStream is = process.getInputStream();
			BufferedReader reader = new BufferedReader(
					new InputStreamReader(is));
			StringBuffer buffer = new StringBuffer();
			String line = "";
			while ((line = reader.readLine()) != null) {
				buffer.append(line);
			}
			DebugUtil.debug(TAG, "Return" + " ============" + buffer.toString());
			Message msg = Message.obtain();
			msg.what = MSG_RESULT;
			msg.obj = buffer.toString();
			resultHandler.sendMessage(msg);
			// Exit status 0 maps to the success string and any other status to the failure string.
			// If exec or waitFor throws, the method returns "".
			if (status == 0) {
				str = getResources().getString(R.string.ping_success);
			} else {
				str = getResources().getString(R.string.ping_failed);
			}
			return str;
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			if (process != null) {
				process.destroy();
			}
		}
		return str;
	}

	private boolean validateIp(String ip) {
		boolean isValid = false;
		if (ip.length() == 0) {
			Toast.makeText(PingActivity.this,
					getResources().getString(R.string.input_correct_ip),
					Toast.LENGTH_SHORT).show();
			return isValid;
		}
		// The empty check above runs before trimming. An input of "  " therefore trims to "",
		// splits into one segment and is rejected by the count check.
		ip = ip.trim();
		String[] segments = ip.split("\\."); // 按.分割字符串
		if (segments.length != 4) { // 如果长度不为4，表明IP不合法
			Toast.makeText(PingActivity.this,
					getResources().getString(R.string.input_correct_ip),
					Toast.LENGTH_SHORT).show();
			return isValid;
		}

		for (int i = 0; i < 4; i++) {
			try {
				int segValue = Integer.parseInt(segments[i]);
				if (i == 0) {
					if (segValue <= 0 || segValue > 255) {
						Toast.makeText(PingActivity.this,
								getResources()
										.getString(R.string.input_correct_ip),
								Toast.LENGTH_SHORT).show();
						return isValid;
					}
				} else {
					if (segValue < 0 || segValue > 255) {
						Toast.makeText(PingActivity.this,
								getResources()
										.getString(R.string.input_correct_ip),
								Toast.LENGTH_SHORT).show();
						return isValid;
					}
				}
			} catch (NumberFormatException e) {
				Toast.makeText(PingActivity.this,
						getResources().getString(R.string.input_correct_ip),
						Toast.LENGTH_SHORT).show();
				return isValid;
			}
		}
		isValid = true;
		return isValid;
	}

	class PingResultHandler extends Handler {

		/**
		 * handleMessage returns early once this reference no longer yields the activity.
		 */
		private final WeakReference<PingActivity> activityRef;

		public PingResultHandler(PingActivity activity) {
			activityRef = new WeakReference<PingActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			PingActivity activity = activityRef.get();
			if (activity == null) {
				return;
			}
			switch (msg.what) {
			case MSG_DONE:
				// waitingAnimation is set in startPing, which is the only code that starts a
				// PingTask, so it is non-null when MSG_DONE arrives.
				waitingAnimation.stop();
				tipsText.setVisibility(View.VISIBLE);
				String result = (String) msg.obj;
				if (getResources().getString(R.string.ping_success).equals(
						result)) {
					tipsText.setTextColor(Color.parseColor("#5edb5e"));
					animIcon.setBackgroundDrawable(null);
					animIcon.setImageResource(R.drawable.icon_ping_sucess);
					checkButton.setText(getResources().getString(
							R.string.check_again));
					AnalyticsHelper.onMobclickAgentEvent(PingActivity.this,
							"Devices_Net_Ping", "Ping_Result",
							getResources().getString(R.string.ping_success));
				} else if (getResources().getString(R.string.ping_failed)
						.equals(result)) {
					tipsText.setTextColor(Color.parseColor("#fd7b74"));
					animIcon.setBackgroundDrawable(null);
					animIcon.setImageResource(R.drawable.icon_ping_failed);
					checkButton.setText(getResources().getString(
							R.string.check_again));
					AnalyticsHelper.onMobclickAgentEvent(PingActivity.this,
							"Devices_Net_Ping", "Ping_Result", getResources()
									.getString(R.string.ping_failed));
				}
				// When the result is neither string, as with "" after an exception, the icon,
				// colour and button keep their running state and only the text changes.
				tipsText.setText(result);
				break;
			}
		}
	}
}
