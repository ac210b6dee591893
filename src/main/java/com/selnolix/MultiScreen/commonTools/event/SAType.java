package com.selnolix.MultiScreen.commonTools.event;

/**
 * SA扫描结果中应用的推荐类型
 * 
 */
public enum SAType {
	/** 推荐 */
	RECOMMEND,
	/** 不推荐 */
	NO_RECOMMEND
}
