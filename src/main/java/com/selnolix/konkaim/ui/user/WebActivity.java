package com.selnolix.konkaim.ui.user;

import android.os.Bundle;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.databinding.ActivityWebBinding;
import com.selnolix.konkaim.ui.BaseActivity;

/** Shows the page at KEY_LOAD_URL, such as the user agreement, inside the app. */
public class WebActivity extends BaseActivity {
    public static final String KEY_LOAD_URL = "KEY_LOAD_URL";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWebBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_web);
        binding.ivBack.setOnClickListener(v -> finish());
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(getIntent().getStringExtra(KEY_LOAD_URL));
    }
}
