/*
 * Shows a phone-contact list in a RecyclerView as a mix of letter header rows, contact rows and
 * one footer count row, and lets the user invite or add each contact. getDefItemViewType and
 * onCreateDefViewHolder map each item class to a view type and a holder, and convert fills that
 * holder. Adding a friend chains three asynchronous steps: a server lookup of the account id by
 * phone number, a NIM user-info fetch for that id, then a NIM direct friend add. When that add
 * succeeds, the row button turns into a disabled added state. The server lookup is bound to the
 * hosting activity's lifecycle, so the adapter's context must be an RxAppCompatActivity.
 */
package com.selnolix.konkaim.ui.home.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.solart.turbo.BaseTurboAdapter;
import cc.solart.turbo.BaseViewHolder;

import com.selnolix.konkaim.R;
import com.selnolix.konkaim.http.HttpManager;
import com.selnolix.konkaim.http.bean.ResultModel;
import com.selnolix.konkaim.manager.LogUtil;
import com.selnolix.konkaim.manager.UserManager;
import com.selnolix.konkaim.ui.UtilKt;
import com.selnolix.konkaim.ui.home.bean.FootBean;
import com.selnolix.konkaim.ui.home.bean.PhoneAddress;
import com.selnolix.konkaim.ui.home.bean.Pinned;
import com.selnolix.konkaim.util.ToastUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import io.reactivex.disposables.Disposable;
import unnamed.AppLogUtil;
import io.reactivex.Observer;

public class AddressAdapter extends BaseTurboAdapter<Object, BaseViewHolder> {

    /**
     * View type ids returned by getDefItemViewType and matched in onCreateDefViewHolder; they only
     * need to differ from each other.
     */
    private static final int ADDRESS = 1;
    private static final int PINNED = 2;
    private static final int FOOT = 3;

    /**
     * Four avatar backgrounds; convert picks one with random.nextInt(4), so that bound must stay
     * equal to this array's length.
     */
    private static final int[] avatarBg = new int[]{R.drawable.icon_address_01, R.drawable.icon_address_02, R.drawable.icon_address_03, R.drawable.icon_address_04};

    /**
     * Second and third steps of adding a friend: fetches the NIM user info for one account, then
     * adds that user as a friend and restyles the given button on success.
     */
    private void NIM_SearchAccount(String account, TextView textView) {

        ArrayList<String> arrayList = new ArrayList<>();
        arrayList.add(account);
        //获取用户信息
        NIMClient.getService(UserService.class).fetchUserInfo(arrayList).setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
            @Override
            public void onResult(int code, List<NimUserInfo> users, Throwable exception) {
                // With no user list nothing is logged or shown. A 415 code is logged as a network
                // failure and a 200 with an empty list as not found; any other outcome goes on to
                // use the first user.
                if (users == null) return;
                if (415 == code) {
                    LogUtil.e("搜索账号失败，请检查网络状态");
                    return;
                }
                if (200 == code && users.size() == 0) {
                    LogUtil.d("搜索不到账号");
                    return;
                }
                LogUtil.d("搜索到账号" + users.get(0).getAccount());
                // Adding one's own account is refused with a toast, by comparing against the
                // logged-in account.
                if (UserManager.getInstance().getLoginAccount().equals(users.get(0).getAccount())) {
                    ToastUtil.showShortToast(mContext, R.string.can_not_add_self);
                } else {
                    // Uses VerifyType.DIRECT_ADD with an empty message. On code 200 the button
                    // gets the same added look that convert gives existing friends and is
                    // disabled; any other code logs and toasts a failure.
                    NIMClient.getService(FriendService.class).addFriend(new AddFriendData(users.get(0).getAccount(), VerifyType.DIRECT_ADD, "")).setCallback(new RequestCallbackWrapper<Void>() {
                        @Override
                        public void onResult(int code, Void result, Throwable exception) {
                            if (200 == code) {
                                textView.setText("已添加");
                                textView.setBackground(mContext.getDrawable(R.drawable.icon_address_btn_bg_1));
                                textView.setTextColor(Color.parseColor("#DEDEDE"));
                                textView.setEnabled(false);
                            } else {
                                AppLogUtil.d("devlog >> 添加失败");
                                ToastUtil.showShortToast(mContext, "添加失败");
                            }
                        }
                    });
                }

            }
        });
    }

    /**
     * Invite action bound to rows of contacts who are not app users.
     */
    private void shareApp(View view) {
        UtilKt.shareApp(mContext);
    }

    /**
     * First step of adding a friend: asks the server for the account id that matches the phone
     * number. The cast requires the context to be an RxAppCompatActivity, and bindToLifecycle ties
     * the subscription to that activity's lifecycle.
     */
    private void addFriend(String phone, TextView textView) {
        HttpManager.getInstance().getAccIdByMobile(phone).compose(((RxAppCompatActivity) mContext).bindToLifecycle()).subscribe(new Observer<ResultModel>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            // A failed lookup is only logged; the user sees no message.
            @Override
            public void onError(Throwable e) {
                AppLogUtil.d("devlog>> get accid onerror");
            }

            @Override
            public void onNext(ResultModel resultModel) {
                AppLogUtil.d("devlog>> addFriend selnolix code " + resultModel.getCode());
                // Only the string code "200" continues to the NIM lookup with the returned accid;
                // any other code is logged above and otherwise ignored.
                switch (resultModel.getCode()) {
                    case "200":
                        NIM_SearchAccount(resultModel.getAccid(), textView);
                        break;
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Runs the phone number through UtilKt.mobilesFilter before the lookup and passes the row's
     * button so that the result can restyle it.
     */
    private void addFriendByPhone(PhoneAddress phoneAddressShow, AddressHolder addressHolder, View view) {
        addFriend(UtilKt.mobilesFilter(phoneAddressShow.getTelPhone()), addressHolder.address_btn);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item) {
        if (item instanceof PhoneAddress) {
            AddressHolder addressHolder = (AddressHolder) baseViewHolder;
            PhoneAddress phoneAddressShow = (PhoneAddress) item;
            addressHolder.address_name.setText(phoneAddressShow.getName());
            addressHolder.address_line_show.setVisibility(phoneAddressShow.isShowLine() ? View.VISIBLE : View.GONE);
            // Hidden first because holders are recycled. The top divider shows only when the item
            // directly follows a letter header: with data [Pinned A, Ann, Amy], Ann gets the line
            // and Amy does not. Items that are not found or sit at index 0 keep it hidden.
            addressHolder.address_line_top_show.setVisibility(View.GONE);
            if (getData().indexOf(item) != -1)
                if (getData().indexOf(item) != 0)
                    if (getData().get(getData().indexOf(item) - 1) instanceof Pinned) {
                        addressHolder.address_line_top_show.setVisibility(View.VISIBLE);
                    }
            // The avatar shows the last non-space character of the name. Only a to z is
            // uppercased; other characters, such as CJK, are kept. For example, "li lei" becomes
            // "lilei", then "i", then "I". A name that is empty or all spaces shows no avatar text.
            String avatarText = phoneAddressShow.getName().replace(" ", "");
            String lastWord = avatarText.isEmpty() ? "" : String.valueOf(avatarText.charAt(avatarText.length() - 1));

            if (!avatarText.isEmpty() && avatarText.charAt(avatarText.length() - 1) >= 'a' && avatarText.charAt(avatarText.length() - 1) <= 'z') {
                addressHolder.address_avatar.setText(lastWord.toUpperCase());
            } else {
                addressHolder.address_avatar.setText(lastWord);
            }
            // A new random background is picked on every bind, so the same contact can change
            // color when its row is bound again.
            addressHolder.address_avatar.setBackground(mContext.getDrawable(avatarBg[random.nextInt(4)]));
            // Re-enabled on each bind because a successful add disables the button, and the holder
            // may be reused for another contact.
            addressHolder.address_btn.setEnabled(true);
            // Three button states: non-users get an invite button that shares the app, friends get
            // an added label with no click listener, and other users get an add button that starts
            // the phone lookup.
            if (!phoneAddressShow.isSelnolixUser()) {
                addressHolder.address_selnolix.setVisibility(View.GONE);
                addressHolder.address_btn.setText("邀请");
                addressHolder.address_btn.setTextColor(Color.parseColor("#ffffff"));
                addressHolder.address_btn.setBackground(mContext.getDrawable(R.drawable.icon_address_btn_bg_selectr));
                addressHolder.address_btn.setOnClickListener(view -> shareApp(view));
            } else {
                if (phoneAddressShow.isYourFriend()) {
                    addressHolder.address_btn.setText("已添加");
                    addressHolder.address_btn.setTextColor(Color.parseColor("#DEDEDE"));
                    addressHolder.address_btn.setBackground(mContext.getDrawable(R.drawable.icon_address_btn_bg_1));
                    addressHolder.address_btn.setOnClickListener(null);
                    addressHolder.address_selnolix.setVisibility(View.VISIBLE);
                } else {
                    addressHolder.address_selnolix.setVisibility(View.VISIBLE);
                    addressHolder.address_btn.setText("添加");
                    addressHolder.address_btn.setBackground(mContext.getDrawable(R.drawable.icon_address_btn_bg_selectr1));
                    addressHolder.address_btn.setTextColor(Color.parseColor("#21ADE9"));
                    addressHolder.address_btn.setOnClickListener(view -> addFriendByPhone(phoneAddressShow, addressHolder, view));
                }
            }
        } else if (item instanceof Pinned) {// 分组字母
            // Header rows reuse ContactsAdapter's PinnedHolder and show the group string
            // unchanged.
            ContactsAdapter.PinnedHolder pinnedHolder = (ContactsAdapter.PinnedHolder) baseViewHolder;
            pinnedHolder.contact_py_tip.setText(((Pinned) item).getPys());
        } else {
            // Any item that is neither PhoneAddress nor Pinned is cast to FootBean, so the list
            // must hold only these three classes.
            FootHolder footHolder = (FootHolder) baseViewHolder;
            FootBean footBean = (FootBean) item;
            footHolder.number.setText("共有" + footBean.getNumber() + "个联系人");
        }
    }

    /**
     * Maps by item class; anything that is not PhoneAddress or Pinned becomes FOOT.
     */
    @Override
    public int getDefItemViewType(int position) {
        Object obj = getItem(position);
        if (obj instanceof PhoneAddress) {
            return ADDRESS;
        } else if (obj instanceof Pinned) {
            return PINNED;
        } else {
            return FOOT;
        }
    }

    /**
     * Linear scan for the first Pinned header whose group string equals letter. It returns that
     * header's data index, or -1 if there is none. For data [Pinned A, Ann, Pinned B, Bob], "B"
     * returns 2.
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

    /**
     * Inflates the layout for each view type; FOOT is also the fallback for any other type.
     */
    @Override
    public BaseViewHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ADDRESS) {
            return new AddressHolder(inflateItemView(R.layout.item_address_show, parent));
        } else if (viewType == PINNED) {
            return new ContactsAdapter.PinnedHolder(inflateItemView(R.layout.item_pinned_header, parent));
        } else {
            return new FootHolder(inflateItemView(R.layout.item_address_footer_view, parent));
        }
    }

    /**
     * Used by convert to pick avatar backgrounds.
     */
    private Random random = new Random();

    public AddressAdapter(Context context) {
        super(context);
    }

    public AddressAdapter(Context mContext, List<Object> list) {
        super(mContext, list);
    }

    /**
     * Field initializers run after super(itemView), so findViewById can already search the
     * inflated item view.
     */
    public static class AddressHolder extends BaseViewHolder {
        public TextView address_name = findViewById(R.id.address_name);
        public TextView address_avatar = findViewById(R.id.address_avatar_show);
        public TextView address_btn = findViewById(R.id.addree_btn);
        public View address_line_show = findViewById(R.id.view_line_show);
        public View address_line_top_show = findViewById(R.id.view_line_top_show);
        public TextView address_selnolix = findViewById(R.id.address_selnolix);

        public AddressHolder(View itemView) {
            super(itemView);
        }
    }

    public static class FootHolder extends BaseViewHolder {

        public TextView number = findViewById(R.id.footer_address_number);

        public FootHolder(View itemView) {
            super(itemView);
        }
    }
}
