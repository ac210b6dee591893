package com.selnolix.MultiScreen.microEyeshot.tool.json;

import com.selnolix.kkmultiScreen.data.entity.video.CategoryDataModel;

/**
 * 分类"更多"页的数据: 分类的分页信息与其中的视频(cates).
 */
public class RecommendFocusDataModel extends CategoryDataModel {
}
