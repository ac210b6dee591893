package com.selnolix.MultiScreen.base;

/** The model screens' name for the web page (title and loading_url extras) of com.selnolix.MultiScreen.WebActivity. */
public class StartActivity extends com.selnolix.MultiScreen.WebActivity {
}
