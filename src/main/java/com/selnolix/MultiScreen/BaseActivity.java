package com.selnolix.MultiScreen;

import androidx.appcompat.app.AppCompatActivity;

/** Base of the older screens in this package. */
public class BaseActivity extends AppCompatActivity {
}
