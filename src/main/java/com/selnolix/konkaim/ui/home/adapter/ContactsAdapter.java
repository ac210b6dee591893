/*
 * Feeds the main contacts list, which holds a head row of four shortcuts, letter group headers,
 * contact rows and a footer count. getDefItemViewType picks a view type from the item class,
 * onCreateDefViewHolder inflates the matching holder, and convert chooses what to bind from the
 * holder's class. Tapping a contact row starts a chat after network checks, and tapping its avatar
 * or name opens the detail screen with the contact's NIM user info. The head row's shortcuts open
 * the address book, contact search, group chat selection and add-contact screens.
 */
package com.selnolix.konkaim.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.ui.BaseActivity;
import com.selnolix.konkaim.ui.UtilKt;
import com.selnolix.konkaim.ui.contacts.activity.AddContactNewActivity;
import com.selnolix.konkaim.ui.contacts.activity.ContactsDetailNewActivity;
import com.selnolix.konkaim.ui.home.activity.AddressActivity;
import com.selnolix.konkaim.ui.home.activity.SearchContactActivity;
import com.selnolix.konkaim.ui.home.bean.Contact;
import com.selnolix.konkaim.ui.home.bean.FootBean;
import com.selnolix.konkaim.ui.home.bean.Pinned;
import com.selnolix.konkaim.ui.p2m.select.TeamChatSelectNewActivity;
import com.selnolix.konkaim.util.DisplayUtils;
import com.selnolix.konkaim.util.GlideCircleTransform;
import com.selnolix.konkaim.util.NetUtil;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import unnamed.AppLogUtil;

public class ContactsAdapter extends BaseTurboAdapter<Object, BaseViewHolder> {

    /**
     * View type ids; HEAD is the fallback for any item that is not a Contact, Pinned or FootBean.
     */
    private static final int CONTACT = 1;
    private static final int PINNED = 2;
    private static final int FOOT = 3;
    private static final int HEAD = 4;

    /**
     * With no network it shows a tip through BaseActivity, so the context must be a BaseActivity.
     * On a mobile data connection it hands the contact to UtilKt.showMobileNetTip; otherwise it
     * passes the NIM user info to UtilKt.chooseSingleChatType.
     */
    private void startChat(Contact fromjsonContact, View view) {
        AppLogUtil.d("devlog >> is 4G = " + UtilKt.isMobileConnect(mContext));
        if (!NetUtil.isNetworkAvailable(mContext)) {
            ((BaseActivity) mContext).showTip(mContext.getString(R.string.check_network_tip));
            return;
        }

        if (UtilKt.isMobileConnect(mContext)) {
            UtilKt.showMobileNetTip(mContext,fromjsonContact);
        } else {
            UtilKt.chooseSingleChatType(mContext, fromjsonContact.getNimUserInfo());
        }
    }

    /**
     * Avatar taps and name taps both open the detail screen, with the contact's NimUserInfo stored
     * under the detail activity's key.
     */
    private void openContactDetail(Contact fromjsonContact, View view) {
        Intent toDetail = new Intent(mContext, ContactsDetailNewActivity.class);
        toDetail.putExtra(ContactsDetailNewActivity.Companion.getKEY_NIM_USER_INFO(), fromjsonContact.getNimUserInfo());
        mContext.startActivity(toDetail);
    }

    private void openContactDetailFromName(Contact fromjsonContact, View view) {
        Intent toDetail = new Intent(mContext, ContactsDetailNewActivity.class);
        toDetail.putExtra(ContactsDetailNewActivity.Companion.getKEY_NIM_USER_INFO(), fromjsonContact.getNimUserInfo());
        mContext.startActivity(toDetail);
    }

    private void openAddressPage(View view) {
        mContext.startActivity(new Intent(mContext, AddressActivity.class));
    }

    private void openSearchContact(View view) {
        SearchContactActivity.Companion.startSearchContactActivity(mContext, "");
    }

    private void openTeamChat(View view) {
        mContext.startActivity(new Intent(mContext, TeamChatSelectNewActivity.class));
    }

    private void openAddContact(View view) {
        mContext.startActivity(new Intent(mContext, AddContactNewActivity.class));
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item) {
        // Dispatches on the holder class rather than the item, so each item must match the holder
        // that its view type produced.
        if (baseViewHolder instanceof ContactsHolder) {
            ContactsHolder contactsHolder = (ContactsHolder) baseViewHolder;
            Contact fromjsonContact = (Contact) item;
            // The top divider appears only when the previous item is a header. The index - 1
            // lookup needs every contact to sit after position 0, because a contact first in the
            // data would read index -1.
            if (getData().get(getData().indexOf(item) - 1) instanceof Pinned) {
                contactsHolder.showTopView.setVisibility(View.VISIBLE);
            } else {
                contactsHolder.showTopView.setVisibility(View.GONE);
            }
            contactsHolder.contact_name.setText(fromjsonContact.getName());
            contactsHolder.contact_show_line.setVisibility(fromjsonContact.isShowLine() ? View.VISIBLE : View.GONE);
            // Handlers are set on every bind so that a recycled holder always acts on the contact
            // it currently shows.
            contactsHolder.itemView.setOnClickListener((view) -> {
                startChat(fromjsonContact, view);
            });

            contactsHolder.contact_avatar.setOnClickListener(v -> openContactDetail(fromjsonContact, v));
            contactsHolder.contact_name.setOnClickListener(v -> openContactDetailFromName(fromjsonContact, v));
            // Shows the default avatar while loading and on failure, and crops the result to a
            // circle.
            RequestBuilder<Drawable> options = Glide.with(mContext).load(fromjsonContact.getAvatar()).placeholder(R.drawable.avatar_default).error(R.drawable.avatar_default).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
            options.transform(new GlideCircleTransform()).into(contactsHolder.contact_avatar);
        } else if (baseViewHolder instanceof PinnedHolder) {
            Pinned pinned = (Pinned) item;
            AppLogUtil.d("devlog >> 当前pys = " + pinned.getPys());
            // The header string "!" marks the favorites group, which shows the 收藏 label at 12sp
            // with a 13dp icon instead of a letter. Other headers clear any icon and text size
            // left from a favorites header on the recycled view, then show the letter at 14sp.
            if (pinned.getPys().equals("!")) {
                ((PinnedHolder) baseViewHolder).contact_py_tip.setText("收藏");
                ((PinnedHolder) baseViewHolder).contact_py_tip.setTextSize(12);
                ((PinnedHolder) baseViewHolder).contact_py_tip.setCompoundDrawablePadding(DisplayUtils.dp2px(mContext, 5));
                Drawable drawable = mContext.getResources().getDrawable(R.drawable.collection_contacts_normal);
                drawable.setBounds(0, 0, DisplayUtils.dp2px(mContext, 13), DisplayUtils.dp2px(mContext, 13));//这一步必须要做,否则不会显示.

                ((PinnedHolder) baseViewHolder).contact_py_tip.setCompoundDrawables(drawable, null, null, null);
            } else {
                ((PinnedHolder) baseViewHolder).contact_py_tip.setCompoundDrawables(null, null, null, null);
                ((PinnedHolder) baseViewHolder).contact_py_tip.setTextSize(14);
                ((PinnedHolder) baseViewHolder).contact_py_tip.setText(pinned.getPys());
            }

        } else if (baseViewHolder instanceof FootHolder) {
            FootHolder footHolder = (FootHolder) baseViewHolder;
            // Footer text built from the FootBean count; a count of 25 reads 共有25个联系人.
            FootBean footBean = (FootBean) item;
            footHolder.number.setText("共有" + footBean.getNumber() + "个联系人");
        } else {
            // Every remaining holder is the head row; its four shortcuts are wired here.
            HeadHolder headHolder = (HeadHolder) baseViewHolder;
            headHolder.address.setOnClickListener(v -> openAddressPage(v));
            headHolder.search.setOnClickListener(v -> openSearchContact(v));
            headHolder.chatTeam.setOnClickListener(v -> openTeamChat(v));
            headHolder.addContact.setOnClickListener(v -> openAddContact(v));
        }
    }

    /**
     * The id is simply the position, so an item's id changes whenever items before it are added or
     * removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getDefItemViewType(int position) {
        Object obj = getItem(position);
        if (obj instanceof Contact) {
            return CONTACT;
        } else if (obj instanceof Pinned) {
            return PINNED;
        } else if (obj instanceof FootBean) {
            return FOOT;
        } else {
            return HEAD;
        }
    }

    /**
     * Same scan as in AddressAdapter: returns the index of the first header whose string equals
     * letter, or -1; passing "!" finds the favorites header.
     */
    public int getLetterPosition(String letter) {
        int letterPostion = -1;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i) instanceof Pinned) {
                if (((Pinned) getData().get(i)).getPys().equals(letter)) {
                    letterPostion = i;
                    break;
                }
            }
        }
        return letterPostion;
    }

    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == CONTACT) {
            return new ContactsHolder(inflateItemView(R.layout.new_item_contact, parent));
        } else if (viewType == PINNED) {
            return new PinnedHolder(inflateItemView(R.layout.item_pinned_header, parent));
        } else if (viewType == FOOT) {
            return new FootHolder(inflateItemView(R.layout.item_address_footer_view, parent));
        } else {
            return new HeadHolder(inflateItemView(R.layout.contacts_head_view, parent));
        }
    }

    public ContactsAdapter(Context context) {
        super(context);
    }

    public ContactsAdapter(Context mContext, List<Object> list) {
        super(mContext, list);
    }

    /**
     * Letter header holder, also reused by AddressAdapter for its header rows.
     */
    public static class PinnedHolder extends BaseViewHolder {
        public TextView contact_py_tip = findViewById(R.id.contact_py_tip);

        public PinnedHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FootHolder extends BaseViewHolder {

        public TextView number = findViewById(R.id.footer_address_number);

        public FootHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The four tappable shortcut areas of the head row, wired in convert.
     */
    public static class HeadHolder extends BaseViewHolder {

        public ConstraintLayout search = findViewById(R.id.search_contact);
        public ConstraintLayout addContact = findViewById(R.id.addContacts);
        public ConstraintLayout chatTeam = findViewById(R.id.startTeamChat);
        public ConstraintLayout address = findViewById(R.id.address);


        public HeadHolder(View itemView) {
            super(itemView);
        }
    }
}
