/*
 * Shows a welcome screen with the app's version name, then posts a task to run one second after
 * creation; the task is removed if the activity is destroyed before it runs.
 */
package com.selnolix.MultiScreen;

import com.elvatro.servicejar.video.DebugUtil;
import __.WelcomeHandler;
import __.WelcomeRunnable;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

public class WelcomeActivity extends Activity{
    private static final String TAG = "WelcomeActivity";
    private final int delayMillis = 1000;
    Runnable delayedTask = new WelcomeRunnable(this);
    Handler handler = new WelcomeHandler(this);
    private TextView versionText;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);

		// The version view is optional in the layout; when it is absent or the package lookup
		// fails, its text is left as the layout set it.
		versionText = (TextView) findViewById(R.id.wel_version_name);
		if(versionText != null) {
            try {
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                versionText.setText(pInfo.versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
		
	    handler.postDelayed(delayedTask, delayMillis);
		
    }
    
    @Override
    public void onResume() {
		DebugUtil.debug(TAG, "onResume()");
		
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Removing the pending task stops it from running against a destroyed activity when the
        // user leaves within the 1000 ms delay.
        handler.removeCallbacks(delayedTask);
        super.onDestroy();
    }    
    
    private boolean isReady() {
    	return true;
    }
}
