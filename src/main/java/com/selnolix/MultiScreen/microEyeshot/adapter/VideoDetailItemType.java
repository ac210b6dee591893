/*
 * Lists the kinds of row on the video detail page, each tied to a layout resource. The declaration
 * order gives each kind its ordinal, which getOrdinal returns as a view type index, and getLength
 * gives how many kinds there are.
 */
package com.selnolix.MultiScreen.microEyeshot.adapter;

import com.selnolix.MultiScreen.R;

/**
 * 视频详情页的item type
 */

public enum VideoDetailItemType implements ItemTypeInterface<VideoDetailItemType>{
    POSTER(R.layout.microeyeshot_video_detail_poster_layout),//0
    TITLE(R.layout.microeyeshot_video_detail_title_layout),//1
    DESCRIPTION(R.layout.microeyeshot_video_detail_description_layout),//2
    EPISODE(R.layout.microeyeshot_video_detail_episode_layout),//3
    HAVE_SAW(R.layout.microeyeshot_video_detail_havesaw_layout), //看了又看
    COMMENT(R.layout.microeyeshot_video_detail_comment_layout); //评论

    private int layoutId;

    /**
     * Leaves layoutId at 0.
     */
    VideoDetailItemType(){
    }

    VideoDetailItemType(int layoutId){
        this.layoutId = layoutId;
    }

    @Override
    public int getOrdinal() {
        // Reordering the constants changes these indexes.
        return ordinal();
    }

    @Override
    public VideoDetailItemType get() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return layoutId;
    }

    @Override
    public void setLayoutId(int layoutId) {
        // Changes the shared enum constant, so the new layout applies everywhere that constant is
        // used.
        this.layoutId = layoutId;
    }

    @Override
    public int getLength() {
        return values().length;
    }
}
