/*
 * Holds the views of one contact row for ContactsAdapter: name, avatar, bottom divider and top
 * divider.
 */
package com.selnolix.konkaim.ui.home.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cc.solart.turbo.BaseViewHolder;

import com.selnolix.konkaim.R;

public class ContactsHolder extends BaseViewHolder {
    public TextView contact_name = findViewById(R.id.contact_name);
    public ImageView contact_avatar = findViewById(R.id.contact_avatar);
    public View contact_show_line = findViewById(R.id.contact_show_line);

    /**
     * ContactsAdapter shows this only when the row directly follows a group header.
     */
    public View showTopView = findViewById(R.id.contact_show_top_line);


    public ContactsHolder(View itemView) {
        super(itemView);
    }
}
