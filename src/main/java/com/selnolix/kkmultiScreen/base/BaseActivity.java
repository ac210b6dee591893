package com.selnolix.kkmultiScreen.base;

import androidx.appcompat.app.AppCompatActivity;

/** Common parent of the screens of this version of the app. */
public class BaseActivity extends AppCompatActivity {
}
