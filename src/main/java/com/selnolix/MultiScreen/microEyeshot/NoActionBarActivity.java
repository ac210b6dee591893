package com.selnolix.MultiScreen.microEyeshot;

import android.os.Bundle;
import android.view.Window;

/**
 * <p>Class: NoActionBarActivity</p>
 * <p>Description: Activity基类, 不带ActionBar; 子类在onCreate中自行调用initView、initEvent、initData</p>
 */
public class NoActionBarActivity extends androidx.appcompat.app.AppCompatActivity implements ActivityProcessInterface {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
    }

    @Override
    public void initEvent() {
    }

    @Override
    public void initData() {
    }
}
