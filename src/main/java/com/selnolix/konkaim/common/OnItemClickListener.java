/*
 * Callback for RecyclerView item clicks; onItemSelected passes no position or item.
 */
package com.selnolix.konkaim.common;

//recycleview点击事件
public interface OnItemClickListener {

    void onItemSelected();
}
