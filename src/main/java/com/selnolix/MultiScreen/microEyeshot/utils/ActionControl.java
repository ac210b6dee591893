/*
 * Sends a media address to a connected TV as a framed play-file command, and checks whether the
 * TV's business code allows this feature. sendUrlToTv first needs the shared service and a live
 * connection, then calls isSupportMicrovideo, which may show its own toast. Only when both pass is
 * the command built, sent, confirmed with a toast and logged as a statistics event. The shared
 * state comes from the static MyApplication fields multiService, instance and businessCode.
 */
package com.selnolix.MultiScreen.microEyeshot.utils;

import android.os.RemoteException;
import android.text.TextUtils;
import android.widget.Toast;

import com.selnolix.MultiScreen.MultiScreenControl;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.protocol.PlayFile;
import com.selnolix.MultiScreen.util.BusinessCode;
import com.elvatro.servicejar.video.DebugUtil;

/**
* 描述:图传所需要的一些协议
*/
public class ActionControl extends MultiScreenControl {
    private static final String TAG="ActionControl";

    /**
     * Returns true only once the command has been handed to sendCtrCmd. A null service, empty url,
     * no connection, unsupported TV or RemoteException all give false, and only the no-connection
     * case shows its toast here.
     */
    public static boolean sendUrlToTv(String url, String name) {
        if (MyApplication.multiService != null && !TextUtils.isEmpty(url)) {
            try {
                if (MyApplication.multiService.isDevConnect()) { // 检测遥控器是否连接上电视
                        if (isSupportMicrovideo()) {
                            // The name and an &MM marker follow a ## separator, e.g. url "a.mp4"
                            // with name "b" becomes "a.mp4##b&MM". A null name is written as the
                            // text null.
                            url += "##" + name + "&MM";
                            // The length is the byte count in the platform default charset, not
                            // the char count, so non-ASCII names make it larger than url.length().
                            PlayFile playFileCmd = new PlayFile(
                                    url.getBytes().length);
                            playFileCmd.SetData(url.getBytes().length, 0,
                                    url, MyApplication.instance.getLocalIpAddress());
                            // The buffer is sized from the command after SetData, then format
                            // writes the command's bytes into it.
                            byte[] data = new byte[playFileCmd.sizeOf()];
                            playFileCmd.format(data);
                            MyApplication.multiService.sendCtrCmd(data);
                            DebugUtil.debug(TAG, "cmd " + playFileCmd.printf(data));
                            String share_to_tv_success = MyApplication.instance.getString(R.string.share_to_tv_success);
                            Toast.makeText(MyApplication.instance.getApplicationContext(), share_to_tv_success, Toast.LENGTH_SHORT).show();
                            /**友盟统计*/
                            UMengEventControl.onMobclickAgentEvent(MyApplication.instance.getApplicationContext(), UMengEventControl.MICROEYESHOT_SEND_TV,
                                    UMengEventControl.MICROEYESHOT_VIDEONAME, name);
                            return true;
                        }
                } else {
                    Toast.makeText(MyApplication.instance, MyApplication.instance.getString(R.string.tv_notv_notice_to_conn), Toast.LENGTH_SHORT).show();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Returns false without a toast while businessCode is null. Only a known code that lacks
     * MICROVIDEO shows the toast and records the event.
     */
    public static boolean isSupportMicrovideo() {
        if(MyApplication.instance.businessCode != null){
            // Any count above zero from isExistBusiness counts as supported; zero or less leads to
            // the rejection toast.
            if( (MyApplication.instance.businessCode.isExistBusiness(BusinessCode.BusinessType.MICROVIDEO) > 0)) {
                DebugUtil.debug(TAG, "isSupportMicrovideo yes");
                return true;
            }else {
                String not_support = MyApplication.instance.getApplicationContext()
                        .getResources()
                        .getString(R.string.tv_not_support);
                Toast.makeText(MyApplication.instance.getApplicationContext(), not_support, Toast.LENGTH_LONG).show();
                /**友盟统计*/
                UMengEventControl.onMobclickAgentEvent(MyApplication.instance.getApplicationContext(), UMengEventControl.MICROEYESHOT_TV_CANNOT_PLAY);
                return false;
            }
        }
        return false;
    }

}
