/*
 * Connects to a device described by result, which must be a ConnectInfo. handler asks
 * MyApplication for the MainService, and connectCallback then registers the two listeners on the
 * service's connector and starts connect. connectorListener either starts screen casting, shows a
 * failure toast, or hands the result data to QRCodeHandle. connectListener closes the screen on
 * success and shows a failure dialog otherwise. The two dialog methods share the dialog field and
 * cast activity to CaptureActivity, so the helper must run inside that activity.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Toast;

import com.dalritix.R;
import com.selnolix.main_server.MainService;
import com.selnolix.main_server.MyApplication;
import com.selnolix.router.RouterServices;
import com.obmeren.QRCodeHandle;
import com.zxing.activity.CaptureActivity;

public class ScreenConnectHelper extends BaseConnectHelper {
	/**
	 * Holds the one dialog on screen, either the connecting progress or the failure alert; each
	 * new one dismisses the previous.
	 */
	public Dialog dialog;

	public ScreenConnectHelper(Activity context, ParseResult parseResult, ResponseInput responseInput) {
		super(context, parseResult, responseInput);

	}

	@Override
	public void handler() {

		// The connection itself is made in connectCallback once the application supplies the
		// MainService.
		ConnectInfo connectInfo = (ConnectInfo) result;
		MyApplication.Companion.getMContext().getMainService(connectCallback);

	}

	public final MyApplication.MainServiceCallback connectCallback = new MyApplication.MainServiceCallback() {
		@Override
		public void callback(MainService mainService) {
			ConnectInfo connectInfo = (ConnectInfo) result;

			MainService.DeviceConnector connector = mainService.getConnector();
			// Both listeners are set before connect so any result from connect reaches them; a
			// result that is not a ConnectInfo fails here with ClassCastException.
			connector.setConnectResultListener(connectListener);
			connector.setGoConnectView(connectorListener);
			connector.connect(connectInfo);
		}
	};

	public MainService.ConnectCallback connectorListener = new MainService.ConnectCallback() {
		@Override
		public void callBack(ConnectResult connectResult) {

			AppLogUtil.i("claptrap yes");
			AppLogUtil.d("jdoe >> isConnectLelink = " + connectResult.isConnectLelink() + "; data = " + connectResult.getData());

			if(connectResult.isConnectLelink()) {
				// Only a data value of 5 leads to casting, and then only when the router reports
				// its init state as true; any other value shows a failure toast and goes no
				// further.
				if(connectResult.getData() == 5) {
					boolean lelinkInitState = RouterServices.Companion.getSToolBoxRouter().getLelinkInitState();
					if(lelinkInitState) {
						Toast.makeText(activity, "开始手机投屏", Toast.LENGTH_SHORT).show();
					    ThrowScreenHelper.getInstance(activity).throwScreen();
					} else {
						Toast.makeText(activity, "手机投屏失败，请重试", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(activity, "投屏失败，请确保手机与TV处在同一个wifi下", Toast.LENGTH_SHORT).show();
				}
				// The QRCodeHandle hand-off below runs only when isConnectLelink() is false, with
				// getData() passed as the "data" extra.
				return;
			}
			Intent intent = new Intent(activity, QRCodeHandle.class);
			intent.putExtra("data", connectResult.getData());
			activity.startActivity(intent);
		}
	};

	public MainService.ConnectResultListener connectListener = new MainService.ConnectResultListener() {

		@Override
		public void connectToDevice(final String ethIp, final String userName, boolean isConnectLelink) {
			// Any dialog still on screen is dismissed before the activity is finished.
			if (getDialog(ScreenConnectHelper.this) != null) {
				if (getDialog(ScreenConnectHelper.this).isShowing()) {
					getDialog(ScreenConnectHelper.this).dismiss();
				}
			}
			activity.finish();
			if (isConnectLelink) {
				ThrowScreenHelper.getInstance(activity).throwScreen();
            } else {
                // The toast text is the user name placed between the R.string.with and
                // R.string.connect_TV strings.
                Toast.makeText(activity, activity.getString(R.string.with) + userName + activity.getString(R.string.connect_TV), Toast.LENGTH_SHORT).show();
            }
		}

		@Override
		public void connectToRouter(String ssiId) {
		}

		@Override
		public void connectFailed(int reason) {
			showConnectFailDialog();
		}
	};

	/**
	 * Static accessor the inner listeners use for dialog; it returns null until a dialog has been
	 * created.
	 */
	public static Dialog getDialog(ScreenConnectHelper screenConnectHelper) {
		return screenConnectHelper.dialog;
	}

	/**
	 * Does nothing while dialog is null; outside touches never cancel it, and a cancel finishes
	 * the activity.
	 */
	public void initDialog() {
		if (dialog != null) {
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					activity.finish();
				}
			});
			dialog.show();
		}
	}

	public void showConnectFailDialog() {
		// Skips the dialog once the activity is destroyed, since it has no window to attach to.
		if (((CaptureActivity) activity).isDestroyed) {
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(activity.getString(R.string.conn_failed)).setIcon(android.R.drawable.ic_dialog_info).setMessage(activity.getString(R.string.eth_info)).setPositiveButton(activity.getString(R.string.setting), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The settings button opens Wi-Fi settings but leaves this activity running.
				Intent intent = new Intent();
				intent.setAction(android.provider.Settings.ACTION_WIFI_SETTINGS);
				activity.startActivity(intent);
			}
		}).setNegativeButton(activity.getString(R.string.cancel), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				activity.finish();
				getDialog(ScreenConnectHelper.this).dismiss();
			}
		});
		// The previous dialog is dismissed before the field is replaced, so it is not left on
		// screen with no reference to close it.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		dialog = builder.create();
		initDialog();
	}

	public void showConnectingDialog(String devName) {
		if (((CaptureActivity) activity).isDestroyed) {
			return;
		}
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		// Shows an indeterminate progress dialog with devName as its message that cannot be
		// cancelled, so the key listener below handles Back instead.
		dialog = ProgressDialog.show(activity, null, devName, true, false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					getDialog(ScreenConnectHelper.this).dismiss();
					activity.finish();
				}
				// Returning false leaves every key, Back included, to its normal handling after
				// this listener.
				return false;
			}
		});
		initDialog();
	}

}
