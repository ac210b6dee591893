/*
 * Contract for views that can show a tip message to the user.
 */
package com.selnolix.konkaim.ui;

public interface BaseView {

    void showTip(String msg);
}
