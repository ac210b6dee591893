package com.selnolix.MultiScreen.microEyeshot;

import android.os.Bundle;

/**
 * <p>Class: ActivityProcessInterface</p>
 * <p>Description: Activity的创建流程</p>
 */
public interface ActivityProcessInterface {
    /**
     * 将初始化View的操作放在此处进行
     * @param savedInstanceState Bundle类型的参数
     */
    public void initView(Bundle savedInstanceState);
    /** 监听控件事件的地方 */
    public void initEvent();
    /** 初始化传递过来的数据等操作 */
    public void initData();
}
