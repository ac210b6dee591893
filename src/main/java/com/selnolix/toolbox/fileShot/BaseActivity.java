package com.selnolix.toolbox.fileShot;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the toolbox screens: an AppCompat activity (the screens set their own action bar). */
public class BaseActivity extends AppCompatActivity {
}
