/*
 * Concrete grid of one category's videos, created through newInstance with the starting URL, the
 * category name and the video type. handleModel appends each page to itemList, sets hasMore from
 * the response's end flag and passes the page to the paging callback. baseUrl keeps the starting
 * URL, so a pull on an empty grid or a load with no URL starts from it again. Item clicks open
 * VideoDetailActivity, and visibility changes report page start and end to analytics.
 */
package com.selnolix.kkmultiScreen.model.video;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.common.view.LoadingView;
import com.selnolix.kkmultiScreen.data.entity.video.Classify2VideoItem;
import com.selnolix.kkmultiScreen.data.entity.video.Classify2VideoModel;
import com.selnolix.kkmultiScreen.data.entity.video.VideoType;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import unnamed.AboutTracker;
import unnamed.AnalyticsHelper;
import unnamed.ApiUrls;
import unnamed.SelnolixMoreAdapter;
import unnamed.Logger;
import unnamed.PageStateHelper;

public class SelnolixMoreFragment extends SelnolixGridFragment<Classify2VideoItem> {

    public SelnolixMoreAdapter adapter;
    public String baseUrl = null;
    public VideoType videoType;
    public String categoryName;


    public static SelnolixMoreFragment newInstance(String url,String categoryName,VideoType videoType) {
        SelnolixMoreFragment f = new SelnolixMoreFragment();
        f.setUrl(url);
        // Kept apart because the inherited url is rewritten page by page.
        f.baseUrl = url;
        f.videoType = videoType;
        f.categoryName = categoryName;
        return f;
    }

    @Override
    public void handleModel(Classify2VideoModel model) {
        if (model != null){
            List<Classify2VideoItem> itemInfof = model.getData().getInfos();
            Logger.object(itemInfof);
            itemList.addAll(itemInfof);
            // isEnd 0 means more pages follow. Any other value, such as 1, sets hasMore false so
            // the controller stops calling loadMore.
            if (model.getData().getIsEnd() == 0){
                hasMore = true;
            }else{
                hasMore =false;
            }
            // Only the new page goes to the callback, while itemList collects every page received.
            loadHelper.sendData(itemInfof);
           if (loadingView != null && getActivity() != null){
               loadingView.loadState(LoadingView.LoadState.SUCCESS);
           }
        }else{
          // A null model shows NO_DATA, not the failure page.
          if (loadingView != null && getActivity() != null){
              loadingView.loadState(LoadingView.LoadState.NO_DATA);
          }
        }
    }

    @Override
    public void onPullRefresh() {
        // 如果数据集为空
        if (itemList.isEmpty()){
            // Both here and in the base, a pull acts only on an empty grid; the URL is first reset
            // to the starting one.
            setUrl(baseUrl);
        }
        super.onPullRefresh();
    }

    @Override
    public void initData() {
        super.initData();
        // The adapter survives repeated initData calls, but the base rebuilds the controller each
        // time, so the adapter is attached to each new controller that has none.
        if (adapter == null){
            adapter = new SelnolixMoreAdapter(getActivity(), null ,videoType);
        }

        if (refreshHelper.getAdapter() == null){
            refreshHelper.setAdapter(adapter,new PageStateHelper());
        }
    }

    @Override
    public void initView(View v) {
        super.initView(v);
        // Runs after the base has bound listView, which this spacing call needs.
        int horizontalSpacing = (int) getActivity().getResources().getDimension(R.dimen.mid_width);
        listView.setHorizontalSpacing(horizontalSpacing);
    }

    @Override
    public void onLoadData() {
        if (TextUtils.isEmpty(getUrl())){
            setUrl(baseUrl);
        }
        super.onLoadData();
    }

    @Override
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
       Logger.i("more: ===================onItemClick");
       if (adapter == null) return;
       // The position indexes the adapter directly. A null adapter or a null item ends the click.
       Classify2VideoItem item = (Classify2VideoItem) adapter.getItem(position);
       if (item == null) return;
        Intent intent = new Intent(getActivity(), VideoDetailActivity.class);
        intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_video_detail");
        intent.putExtra("title", item.getTitle());
        intent.putExtra("url", ApiUrls.getSelnolixVideoDetail(item.getId()));
        intent.putExtra("source", 4);
        // videoType is sent as its ordinal int, or as the string "TV" when no type was given.
        if (videoType != null){
            intent.putExtra("videoType", videoType.ordinal());
        }else{
            intent.putExtra("videoType", "TV");
        }

       intent.putExtra("firstClassfy",getActivity().getResources().getString(R.string.umeng_from_category_more));
       intent.putExtra("enter_way",getActivity().getResources().getString(R.string.umeng_from_category_more));
       //友盟统计播放来源
       intent.putExtra("umengFrom","category_more");
       // search_list is added only when a video type is known.
       if (videoType != null){
           intent.putExtra("search_list",videoType.ordinal());
       }

        Logger.i("umeng event log from %s", SelnolixMoreFragment.class.getName());

       getActivity().startActivity(intent);
        AnalyticsHelper.onEvent(getActivity(), "Video_Guess_Taste", "Action",getActivity().getResources().getString(R.string.umeng_video_into_detail));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Without a video type nothing is reported. The analytics page name is "type:category".
        if (videoType != null){
            if (isVisibleToUser){
                Logger.i("more: "+ categoryName+ "isVisibleToUser");
                MobclickAgent.onPageStart(videoType.getName()+":"+categoryName);
                AnalyticsHelper.onEvent(getContext(), "Video_Video_Classify_Second",videoType.getName(),categoryName);
                AboutTracker.classFY2Enter(videoType.getName(),categoryName,getContext());
            }else{
                MobclickAgent.onPageEnd(videoType.getName()+":"+categoryName);
                Logger.i("more: "+ categoryName+ "isNoVisibleToUser");
            }
        }
    }


}
