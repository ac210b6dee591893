/*
 * Binds contact search results into rows through BaseRecyclerAdapter, which supplies the data
 * binding for the item layout and the cell click callback. Each row shows the contact's name, the
 * mobile number that UserManager holds for its account, and a circular avatar loaded with Glide.
 */
package com.selnolix.konkaim.ui.home.adapter;

import android.content.Context;
import android.view.View;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.common.BaseRecyclerAdapter;
import com.selnolix.konkaim.databinding.ItemContactSearchBinding;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.ui.home.bean.Contact;
import com.selnolix.konkaim.util.GlideCircleTransform;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import kotlin.Unit;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import android.graphics.drawable.Drawable;
import kotlin.jvm.functions.Function1;

public final class SearchAdapter extends BaseRecyclerAdapter<Contact, ItemContactSearchBinding> {
    private final List<Contact> list;
    private final Context context;
    private final List<Contact> baseList;

    public SearchAdapter(List<Contact> list, Context context, Function1<? super Integer, Unit> onCellClick) {
        // Gives the base class the row layout and the click callback.
        super(R.layout.item_contact_search, onCellClick);
        this.list = list;
        this.context = context;
        // list and baseList both hold the same list object passed in, so changes to it show
        // through either one.
        this.baseList = list;
    }

    @Override
    public List<Contact> getBaseList() {
        return baseList;
    }

    public final Context getContext() {
        return context;
    }

    public final List<Contact> getList() {
        return list;
    }

    @Override
    public void bindData(ItemContactSearchBinding binding, int position) {
        binding.name.setText(getBaseList().get(position).getName());
        // The phone number is not read from Contact; it is looked up by account in UserManager.
        binding.phoneNumber.setText(UserManager.getInstance().getUserMobileByAccid(getBaseList().get(position).getAccount()));
        RequestBuilder<Drawable> request = Glide.with(context).load(getBaseList().get(position).getAvatar());
        int avatarDefault = R.drawable.avatar_default;
        request.placeholder(avatarDefault).error(avatarDefault).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                .transform(new GlideCircleTransform()).into(binding.avatar);
        // Dividers only above the first and below the last row
        binding.topView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        // With three rows, only position 2 gets the bottom divider; a single row shows both
        // dividers.
        binding.bottomView.setVisibility(position != getBaseList().size() - 1 ? View.GONE : View.VISIBLE);
    }
}
