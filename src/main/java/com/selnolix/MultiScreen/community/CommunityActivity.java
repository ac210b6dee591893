/*
 * Opens the community screen in portrait with no title bar. When the app's own account is logged
 * in and the community is not, it first logs the community in with that account's name, id and
 * avatar URL. It then gets the community SDK, sets the layout and adds a community main fragment,
 * with its back button visible, into the container view.
 */
package com.selnolix.MultiScreen.community;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.onlineVideo.data.MicroEyeshotDataManager;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.ui.fragments.CommunityMainFragment;

import unnamed.LoginHelper;
import unnamed.ShareHelper;

public class CommunityActivity extends FragmentActivity {

    /**
     * Public and static, assigned in onCreate; it stays null until an instance of this activity
     * has run onCreate.
     */
    public static CommunitySDK sdk ;
    public static String communityTag = "MsCommunity";
    private MicroEyeshotDataManager dataManager;
    private LoginHelper loginHelper;
    private ShareHelper shareHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation and the no-title feature are requested before super.onCreate and
        // setContentView, because requestWindowFeature must run before any content is added or the
        // platform throws.
        setRequestedOrientation(ActivityInfo.


                SCREEN_ORIENTATION_PORTRAIT
        );
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        dataManager = MicroEyeshotDataManager.getInstance();

        loginHelper = new LoginHelper(this);
        // selfShare runs on every creation, before the login check below.
        shareHelper = new ShareHelper(this);
        //自分分享
        shareHelper.selfShare();

        /**启动社区时，判断是否已经登录微视并且当前没有登录社会留言板，如果已经登录了微视并且当前没有登录社交留言版，则使用已经登录的微视帐号作为留言版的登录帐号*/
        if (dataManager.getLoginOrNot() && !CommonUtils.isLogin(this)) {
            // All three values are read from the data manager's stored login and passed together,
            // so the community account is the same one the app is logged in with.
            String name = dataManager.getUserName(this);
            String id = dataManager.getUserid(this);
            String headUrl = dataManager.getHeadUrl(this);
            loginHelper.loginCommunity(name,id,headUrl);
        }

        sdk = CommunityFactory.getCommSDK(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community);


        CommunityMainFragment communityMainFragment = new CommunityMainFragment();
        //显示首页左边的按钮，如果为GONE,则会完全隐藏
        communityMainFragment.setBackButtonVisibility(View.VISIBLE);
        // setContentView must run first so that R.id.container exists when the fragment is added
        // to it.
        getSupportFragmentManager().beginTransaction().add(R.id.container, communityMainFragment).commit();
    }
}
