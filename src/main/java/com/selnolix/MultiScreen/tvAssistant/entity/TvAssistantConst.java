/*
 * Shared constants for the TV assistant: integer codes for install results, handler messages and
 * scan kinds; string keys and event ids used when recording analytics; and an action string. The
 * nested Version class answers isSelnolixTV from the device type reported by
 * MyApplication.multiService.
 */
package com.selnolix.MultiScreen.tvAssistant.entity;

import android.os.RemoteException;

import com.selnolix.MultiScreen.MyApplication;

/**
 * 公共常量类
 */

public class TvAssistantConst {

    /**
     * 安装/卸载结果状态
     */
    public static final int INSTALL_UNINSTALL_RESULT_STATE      = 32;

    /**
     * Values overlap across groups here; RESULT_STATE_CANCEL_UNINSTALL_FAIL and GET_DEVICE_INFO
     * are both 6, and SCAN_TV_APP_INFO shares 5 with a result code. A code is therefore
     * unambiguous only within its own group.
     */
    public static final int RESULT_STATE_INSTALL_SUCCESS        = 1;    //  安装成功返回的结果Code

    public static final int RESULT_STATE_UNINSTALL_SUCCESS      = 2;    //  卸载成功返回的结果Code

    public static final int RESULT_STATE_INSTALL_FAIL           = 3;    //  安装失败返回的结果Code

    public static final int RESULT_STATE_UNINSTALL_FAIL         = 4;    //  卸载失败返回的结果Code

    public static final int RESULT_STATE_CANCEL_INSTALL_SUCCESS = 5;    //  取消安装返回的结果Code

    public static final int RESULT_STATE_CANCEL_UNINSTALL_FAIL  = 6;    //  取消卸载返回的结果Code

    public static final int UPDATAE_PROGRESS                    = 34;   //  获取更新进度

    public static final int GET_DEVICE_INFO                     = 6;    //  获取设备信息

    public static final int REFRESH_MYAPP_UI                    = 20;   //  更新我的应用界面

    public static final int UPDATE_MANAGER_TIP                  = 17;   //  弹出管理器应用更新提示信息

    public static final int UPDATE_REFRESH_MANAGER              = 18;   //  刷新管理界面

    public static final int REFRESH_LIST_UI                     = 21;   //  更新应用管理ListView UI

    public static final int SEND_OPERATE_MESSAGE                = 16;   //  发送操作消息

    public static final String CONTROL_FROM_TV                  = "com.selnolix.MultiScreen.tvAssistant.ACTION_CONTROL_FROM_TV";

    public static final int TV_CONNECT_CHANGE                   = 19;

    public static final int SCAN_TV_APP_INFO                    = 5;    //  扫描TV应用信息

    public static final int SCAN_TV_APP_INFO_UPDATE             = 1;    //  扫描TV应用信息(可更新列表)

    public static final int SCAN_TV_APP_INFO_INSTALL            = 2;    //  扫描TV应用信息(已安装列表)

    public static final int SCAN_TV_APP_INFO_UNINSTALL          = 3;    //  扫描TV应用信息(未安装列表)

    /**
     * The three TV_PACKAGE_ keys name the entries of the parameter map that MyAppAdapter sends
     * with the TV_OPEN event.
     */
    public static final String TV_PACKAGE_NAME                  = "tv_package_name";

    public static final String TV_PACKAGE_PKGNAME               = "tv_package_pkgname";

    public static final String TV_PACKAGE_TYPE                  = "tv_package_type";

    public static final String TV_TO_INSTALL                    = "tv_to_install";

    public static final String TV_UPDATE_ALL                    = "tv_undate_all";

    public static final String TV_UPDATE                        = "tv_update";

    public static final String TV_UNINSTALL                     = "tv_uninstall";

    public static final String TV_OPEN                          = "tv_open";

    public static final String TV_SEARCH_BTN                    = "tv_search_btn";

    public static final String TV_CANCEL_DOWNLOAD               = "tv_cancel_download";

    public static final String TV_CATEGORY                      = "tv_category";

    public static final String TV_SEARCH_KEYWORD                = "tv_search_keyword";

    public static final String TV_SEARCH_HISTORY                = "tv_search_history";

    public static class Version {
        /**
         * Public and not final, so any code may reassign it; it starts equal to COMMON_5_0.
         */
        public static int    VERSION_INT   = 16;
        public static final int COMMON_5_0 = 16;
        public static final int SELNOLIX_5_0  = 17;

        /**
         * The argument is ignored; the result is the same as isSelnolixTV().
         */
        public static boolean isSelnolixTV(int ver) {
            return isSelnolixTV();
        }

        /**
         * Starts as true and becomes false only when the service is bound and reports a device
         * type other than 0x2ff. A RemoteException from the service also yields true.
         */
        public static boolean isSelnolixTV() {
            boolean ret = true;
            try {
                if (MyApplication.multiService != null) {
                    if (MyApplication.multiService.getConnDevInfo().getType() != 0x2ff) {
                        ret = false;
                    } else {
                        ret = true;
                    }
                }
            } catch (RemoteException e) {
                ret = true;
            }
            return ret;
        }
    }
}
