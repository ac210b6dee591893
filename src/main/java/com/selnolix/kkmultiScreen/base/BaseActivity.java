package com.selnolix.kkmultiScreen.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

/** Common parent of the screens of this version of the app. */
public class BaseActivity extends AppCompatActivity {

    /** Shows a short message at the bottom of the screen that holds the view. */
    public void showMessage(View view, int messageId) {
        Snackbar.make(view, messageId, Snackbar.LENGTH_SHORT).show();
    }

    /** The Baidu cloud page's name for showMessage. */
    public void showTip(View view, int messageId) {
        showMessage(view, messageId);
    }
}
