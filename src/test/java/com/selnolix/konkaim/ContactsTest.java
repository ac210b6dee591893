package com.selnolix.konkaim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.Manifest;
import android.os.Looper;
import android.widget.Switch;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.Device;
import com.netease.nimlib.sdk.NIMSDK;
import com.netease.nimlib.sdk.NimServer;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.msg.SystemMessageService;
import com.netease.nimlib.sdk.msg.constant.SystemMessageType;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.selnolix.konkaim.databinding.ActivityAddContactNewBinding;
import com.selnolix.konkaim.databinding.ActivityContactDetailNewBinding;
import com.selnolix.konkaim.databinding.FragmentContactAliasBinding;
import com.selnolix.konkaim.databinding.FragmentContactDetailBinding;
import com.selnolix.konkaim.ui.contacts.activity.AddContactNewActivity;
import com.selnolix.konkaim.ui.contacts.fragment.ContactAliasFragment;
import com.selnolix.konkaim.ui.contacts.fragment.ContactsDetailFragment;
import com.selnolix.konkaim.ui.contacts.activity.ContactsDetailNewActivity;
import com.selnolix.konkaim.ui.contacts.activity.FriendRequestDetailActivity;
import com.selnolix.konkaim.ui.home.activity.AddressActivity;
import com.selnolix.konkaim.ui.home.activity.HomeActivity;
import com.selnolix.konkaim.ui.home.bean.PhoneAddress;
import com.selnolix.konkaim.ui.home.viewModel.AddressViewModel;
import com.selnolix.konkaim.ui.home.adapter.ContactsAdapter;
import com.selnolix.konkaim.ui.home.bean.Contact;
import com.selnolix.konkaim.util.UnPeekLiveData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ContactsTest {
    private static final String ME = "kk13800000001";
    private static final String FRIEND = "kk13800000002";
    private Device peer;
    private Intent home;

    @Before
    public void setUp() throws Exception {
        ImTest.startIm();
        peer = ImTest.peer("13800000002");
        home = ImTest.signIn("13800000001");
    }

    @After
    public void tearDown() {
        ImTest.stopIm();
    }

    private void befriend() {
        peer.getService(FriendService.class).addFriend(new AddFriendData(ME, VerifyType.DIRECT_ADD, ""));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ContactsDetailNewActivity openDetail() {
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), ContactsDetailNewActivity.class)
                .putExtra(ContactsDetailNewActivity.Companion.getKEY_NIM_USER_INFO(), NIMSDK.getUserService().getUserInfo(FRIEND));
        return Robolectric.buildActivity(ContactsDetailNewActivity.class, detail).setup().get();
    }

    @Test
    public void homeListsTheFriends() {
        befriend();
        HomeActivity screen = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        RecyclerView list = screen.findViewById(R.id.contactsRecycle);
        ContactsAdapter adapter = (ContactsAdapter) list.getAdapter();
        ImTest.waitFor(() -> adapter.getData().stream().anyMatch(o -> o instanceof Contact && FRIEND.equals(((Contact) o).getAccount())));
    }

    @Test
    public void addingByPhoneNumberMakesBothFriends() {
        AddContactNewActivity screen = Robolectric.buildActivity(AddContactNewActivity.class).setup().get();
        ActivityAddContactNewBinding views = ImTest.binding(screen);
        views.phoneNumber.setText("13800000002");
        views.addContact.performClick();
        ImTest.waitFor(() -> NimServer.friendsOf(ME).containsKey(FRIEND));
        assertTrue(NimServer.friendsOf(FRIEND).containsKey(ME));
    }

    @Test
    public void acceptingAFriendRequestMakesBothFriends() {
        peer.getService(FriendService.class).addFriend(new AddFriendData(ME, VerifyType.VERIFY_REQUEST, "hi"));
        List<SystemMessage>[] requests = new List[1];
        NIMSDK.getFriendService();
        com.netease.nimlib.sdk.NIMClient.getService(SystemMessageService.class)
                .querySystemMessageByType(Collections.singletonList(SystemMessageType.AddFriend), 0, 10)
                .setCallback(new com.netease.nimlib.sdk.RequestCallbackWrapper<List<SystemMessage>>() {
                    @Override
                    public void onResult(int code, List<SystemMessage> result, Throwable exception) {
                        requests[0] = result;
                    }
                });
        ImTest.waitFor(() -> requests[0] != null);
        Intent detail = new Intent(RuntimeEnvironment.getApplication(), FriendRequestDetailActivity.class)
                .putExtra("nimUserInfo", NIMSDK.getUserService().getUserInfo(FRIEND))
                .putExtra("friendRequestMessage", requests[0].get(0))
                .putExtra("map", new HashMap<String, Boolean>());
        FriendRequestDetailActivity screen = Robolectric.buildActivity(FriendRequestDetailActivity.class, detail).setup().get();
        assertFalse(NimServer.friendsOf(ME).containsKey(FRIEND));

        screen.findViewById(R.id.btnAgree).performClick();
        ImTest.waitFor(() -> NimServer.friendsOf(ME).containsKey(FRIEND));
        assertTrue(NimServer.friendsOf(FRIEND).containsKey(ME));
    }

    @Test
    public void renamingAFriendStoresTheAlias() {
        befriend();
        ContactsDetailNewActivity screen = openDetail();
        FragmentContactDetailBinding detail = ImTest.binding(screen, ContactsDetailFragment.class);
        detail.aliasName.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentContactAliasBinding alias = ImTest.binding(screen, ContactAliasFragment.class);
        alias.aliasFix.setText("Grandpa");
        ((ActivityContactDetailNewBinding) ImTest.binding(screen)).done.performClick();
        ImTest.waitFor(() -> "Grandpa".equals(NimServer.friendsOf(ME).get(FRIEND)));
        assertEquals("Grandpa", NIMSDK.getFriendService().getFriendByAccount(FRIEND).getAlias());
    }

    @Test
    public void blacklistSwitchAddsAndRemovesTheFriend() {
        befriend();
        ContactsDetailNewActivity screen = openDetail();
        Switch blacklist = ((FragmentContactDetailBinding) ImTest.binding(screen, ContactsDetailFragment.class)).blacklistSwitch;
        blacklist.setPressed(true);
        blacklist.performClick();
        ImTest.waitFor(() -> NimServer.blackListOf(ME).contains(FRIEND));

        blacklist.setPressed(true);
        blacklist.performClick();
        ImTest.waitFor(() -> !NimServer.blackListOf(ME).contains(FRIEND));
    }

    @Test
    public void deletingAFriendRemovesItOnBothSides() {
        befriend();
        ContactsDetailNewActivity screen = openDetail();
        ((FragmentContactDetailBinding) ImTest.binding(screen, ContactsDetailFragment.class)).deleteContact.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvConfirm).performClick();
        ImTest.waitFor(() -> !NimServer.friendsOf(ME).containsKey(FRIEND));
        assertFalse(NimServer.friendsOf(FRIEND).containsKey(ME));
        assertTrue(screen.isFinishing());
    }

    /** The phone's address book: Mum (a friend), Bob (uses the app) and Zed (does not). */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{"data1", "display_name"});
            rows.addRow(new Object[]{"13800000002", "Mum"});
            rows.addRow(new Object[]{"13800000003", "Bob"});
            rows.addRow(new Object[]{"13900000009", "Zed"});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void theAddressBookMarksWhoUsesTheAppAndWhoIsAFriend() {
        befriend();
        ImTest.peer("13800000003");
        Robolectric.setupContentProvider(AddressBook.class, "com.android.contacts");
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        screen.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});

        AddressViewModel model = new ViewModelProvider(screen).get(AddressViewModel.class);
        ImTest.waitFor(() -> model.getState().getValue() == 2);
        Map<String, PhoneAddress> byName = new HashMap<>();
        for (PhoneAddress a : model.getDataList().getValue()) {
            byName.put(a.getName(), a);
        }
        assertTrue(byName.get("Mum").isSelnolixUser() && byName.get("Mum").isYourFriend());
        assertTrue(byName.get("Bob").isSelnolixUser() && !byName.get("Bob").isYourFriend());
        assertFalse(byName.get("Zed").isSelnolixUser());
    }

    /** An address book holding one contact whose name is only spaces. */
    public static class BlankNameBook extends AddressBook {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor rows = new MatrixCursor(new String[]{"data1", "display_name"});
            rows.addRow(new Object[]{"13900000009", "  "});
            return rows;
        }
    }

    @Test
    public void aContactNamedOnlySpacesIsListed() {
        Robolectric.setupContentProvider(BlankNameBook.class, "com.android.contacts");
        AddressActivity screen = Robolectric.buildActivity(AddressActivity.class).setup().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        screen.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});

        AddressViewModel model = new ViewModelProvider(screen).get(AddressViewModel.class);
        ImTest.waitFor(() -> model.getState().getValue() == 2);
        RecyclerView list = screen.findViewById(R.id.address_recycleview);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertTrue(list.getChildCount() > 0);
    }

    @Test
    public void anObserverRemovedAfterObservingForeverHearsNoMore() {
        UnPeekLiveData<String> phoneNumber = new UnPeekLiveData<>("");
        List<String> heard = new ArrayList<>();
        Observer<String> observer = heard::add;
        phoneNumber.observeForever(observer);
        phoneNumber.removeObserver(observer);
        phoneNumber.setValue("13800000002");
        assertTrue(heard.isEmpty());
    }
}
