/*
 * Shows the apps installed on the connected TV in a pull-to-refresh list, or a placeholder layout
 * while no TV is connected. setUpViews wires the listeners, builds the adapter from
 * MyApplication.installedApks and publishes this fragment's handler as
 * TvApkDownloadManager.handler; onDestroyView removes that registration only if it is still this
 * handler. onResume checks the service connection and asks apkDownloadManager for the TV's apk
 * list when the connected IP is new or has changed. The handler rebuilds or updates the list on
 * message 21 and reloads on 32, while delayed message 16 either ends the header refresh or
 * forwards 512/8 to the handler given through setmHandler.
 */
package com.selnolix.MultiScreen.app;

import __.MyAppAdapter;
import __.MyAppClickListener;
import __.MyAppFooterRefreshListener;
import __.MyAppHeaderRefreshListener;
import __.MyAppPullCallback;
import __.MyAppTouchListener;
import com.umeng.analytics.MobclickAgent;
import com.selnolix.MultiScreen.tvAssistant.entity.TvAssistantHandler;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.app.util.TvApkDownloadManager;
import com.selnolix.MultiScreen.views.PullToRefreshView;
import com.selnolix.MultiScreen.views.TvRecommendListView;

public class MyAppFragment extends Fragment{
	
	public static final String TAG = "MyAppFragment";
    private RelativeLayout noTvLayout;//没有电视时显示界面
    private RelativeLayout noTvButtonLayout;
    /**
     * Last TV IP seen; null means no connection has been handled yet, so the next connected resume
     * always triggers a reload.
     */
    private String connectedIp = null;
    private MyAppAdapter adapter;
    /**
     * Outer handler supplied through setmHandler; sendMessage drops messages while it is null.
     */
    private Handler messageHandler;
    private PullToRefreshView pullToRefreshView;
    private TvRecommendListView listView;
    /**
     * True from onResume until onDestroyView; updateGridView ignores data changes outside that
     * window.
     */
    private boolean resumed = false;
    /**
     * The value 16 matches the literal used by scheduleHeaderRefresh and reloadTvApks, which is
     * what lets MyAppHandler match their messages.
     */
    private static final int MSG_WHAT_REFRESH = 16;
    
  	/**
  	 * Created with the fragment, so the same instance is registered with and later removed from
  	 * TvApkDownloadManager across view recreations.
  	 */
  	private Handler handler = new MyAppHandler(this, "MyAppFragment");
  	private PullToRefreshView.RefreshCallback pullCallback = new MyAppPullCallback(this);
  	private PullToRefreshView.HeaderRefreshListener headerRefreshListener = new MyAppHeaderRefreshListener(this);
  	private PullToRefreshView.FooterRefreshListener footerRefreshListener = new MyAppFooterRefreshListener(this);
  	private View.OnClickListener clickListener = new MyAppClickListener(this);

  	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.tv_myapp_fragment, null);
        noTvLayout =(RelativeLayout) v.findViewById(R.id.tv_notv);
        noTvButtonLayout = (RelativeLayout)v.findViewById(R.id.tv_notv_btn);
        pullToRefreshView=(PullToRefreshView)v.findViewById(R.id.tv_myapp_grid_container);
        listView = (TvRecommendListView) v.findViewById(R.id.tv_myapp_list);
        return v;
    }
  	
  	
  	@Override
  	//统计fragment显示和隐藏时；
  	public void setUserVisibleHint(boolean isVisibleToUser) {
  		super.setUserVisibleHint(isVisibleToUser);
  		if (isVisibleToUser){
  			MobclickAgent.onPageStart(TAG);
  		}else {
  			MobclickAgent.onPageEnd(TAG);
  		}
  	}	
    
    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        refreshPropmptImageView(); 
    }
    
    
    @Override
    public void onDestroy() {
    	super.onDestroy();	
    	if(adapter != null){
    		adapter.onDestroy();
    	}
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    	super.onViewCreated(view, savedInstanceState);
    	setUpViews();
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        resumed = false;
        // Clears the static reference only when it still points here, so a registration made by
        // another instance is left in place.
        if (TvApkDownloadManager.handler == handler) {
            TvApkDownloadManager.handler = null;
        }
        // Drops pending delayed refresh messages, which would otherwise reach pullToRefreshView
        // after its view is gone.
        handler.removeCallbacksAndMessages(null);
    }
    
    private void setUpViews(){
    	pullToRefreshView.setHeaderViewTextColor(Color.rgb(172, 172, 172));
    	// Children 0 and 2 are colored by position, so this depends on PullToRefreshView keeping
    	// that child order.
    	pullToRefreshView.getChildAt(0).setBackgroundColor(Color.rgb(246, 246, 246));
    	pullToRefreshView.getChildAt(2).setBackgroundColor(Color.rgb(246, 246, 246));
      	pullToRefreshView.setFooterViewTextColor(Color.rgb(172, 172, 172));
      	pullToRefreshView.setOnHeaderRefreshListener(headerRefreshListener);
      	pullToRefreshView.setOnFooterRefreshListener(footerRefreshListener);
      	pullToRefreshView.setCallback(pullCallback);
    	
        noTvButtonLayout.setOnClickListener(clickListener);
        noTvLayout.setOnTouchListener(new MyAppTouchListener(this));
        
        // From here on TvApkDownloadManager can post messages to MyAppHandler until onDestroyView
        // clears it.
        TvApkDownloadManager.handler = handler;
        System.out.println("size  :" + MyApplication.installedApks);
        adapter = new MyAppAdapter(getActivity(), MyApplication.installedApks);
        listView.setAdapter(adapter);
        
    }
    
    private void sendMessage(int what, int arg1) {
        // Silently does nothing until setmHandler has been called.
        if (messageHandler != null) {
            Message msg = Message.obtain();
            msg.what = what;
            msg.arg1 = arg1;
            messageHandler.sendMessage(msg);
        }
    }
    
    public static void postHeaderRefresh(MyAppFragment paramMyAppFragment)
    {
      paramMyAppFragment.scheduleHeaderRefresh();
    }
    
    /**
     * One second later MyAppHandler sees what 16 with arg1 1 and ends the header refresh
     * animation.
     */
    private void scheduleHeaderRefresh()
    {
      Message localMessage = Message.obtain();
      localMessage.arg1 = 1;
      localMessage.what = 16;
      handler.sendMessageDelayed(localMessage, 1000L);
    }
    
    public static void postReloadTvApks(MyAppFragment paramMyAppFragment)
    {
    	paramMyAppFragment.reloadTvApks();
    }
    
    /**
     * Requests a fresh TV apk list, then one second later posts what 16 with arg1 2, which is
     * forwarded as 512 with arg1 8.
     */
    private void reloadTvApks(){
    	MyApplication.apkDownloadManager.getTvApk(false);
    	Message localMessage = Message.obtain();
        localMessage.arg1 = 2;
        localMessage.what = 16;
        handler.sendMessageDelayed(localMessage, 1000L);
    }
    
    /**
     * Hides the no-TV layout whenever the service reports a connection, even if no device info is
     * available yet. Example: connectedIp is "a" and the service now reports "b", so the third
     * branch stores "b" and reloads; with the same IP and a non-null installedApks nothing is
     * reloaded.
     */
    public void refreshPropmptImageView() {
            try {
                if (MyApplication.multiService != null && MyApplication.multiService.isDevConnect()) {
                    noTvLayout.setVisibility(View.GONE);
                    if(MyApplication.multiService.getConnDevInfo() == null){
                    }else if(connectedIp == null){//重新连接电视
                        connectedIp = MyApplication.multiService.getConnDevInfo().getIp();
                        reloadTvApk(1);
                     
                    }else{//没有重新连接电视
                    	// 更新gridview
                    	if(MyApplication.installedApks == null || !connectedIp.equals(MyApplication.multiService.getConnDevInfo().getIp())){
                    		connectedIp = MyApplication.multiService.getConnDevInfo().getIp();
                    		reloadTvApk(2);
                    	}
                    }
                } else {
                    noTvLayout.setVisibility(View.VISIBLE);
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    
    public void setmHandler(Handler handler) {
        this.messageHandler = handler;
    }
    

    /**
     * The flag does not change the request: callers passing 1, 2 and 3 all trigger the same
     * getTvApk(false) call.
     */
    private void reloadTvApk(int flag){
    	MyApplication.apkDownloadManager.getTvApk(false);
    }
    
    /**
     * Reloads only once setUpViews has created the adapter.
     */
    public void  RefreshUI(){
    	if(adapter != null){
    		reloadTvApk(3);
    	}
    }
    
    /**
     * Creates and attaches the adapter if none exists yet; otherwise passes it the current
     * MyApplication.installedApks.
     */
    public void updateGridViewAndCount(){
    	if(adapter != null){
    		adapter.updateData(MyApplication.installedApks);
    	}else{
    		adapter = new MyAppAdapter(getActivity(), MyApplication.installedApks);
    		listView.setAdapter(adapter);
    	}
    }
    
    public void updateGridView(){
    	// Requires a resumed fragment, a non-null list and an existing adapter; otherwise the
    	// update is skipped.
    	if(resumed && MyApplication.installedApks != null && adapter != null){
			adapter.updateData(MyApplication.installedApks);
    	}
    }
    
    /**
     * Non-static inner ImageView that shows the tv_bg_page_indicator drawable, decoded from
     * resources when it is created.
     */
    public class PageIndicatorImageView extends ImageView {

        public PageIndicatorImageView(Context context) {
            super(context);
            setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.tv_bg_page_indicator));
        }
    }
    
    /**
     * Non-static inner class, so its cases call the fragment's fields and methods directly.
     */
    class MyAppHandler extends TvAssistantHandler<MyAppFragment>{
    	
    	public MyAppHandler(MyAppFragment ref,String cookie){
    		super(ref, cookie);
    	}
    	
    	@Override
    	public void handleMessage(Message msg){
    		switch (msg.what) {
			case MyAppFragment.MSG_WHAT_REFRESH:
				// arg1 1 comes from scheduleHeaderRefresh and arg1 2 from reloadTvApks; any other
				// arg1 with what 16 is ignored.
				if(1 == msg.arg1){//refresh header
					pullToRefreshView.onHeaderRefreshComplete();
				}else if(2 == msg.arg1){
					MyAppFragment.this.sendMessage(512, 8);
				}
				break;
			case 21://重新获取可用安装应用数量
				updateGridViewAndCount();
				break;
			case 32://刷新所有界面
				RefreshUI();
				break;
			default:
				break;
			}
    	}
    }
}
