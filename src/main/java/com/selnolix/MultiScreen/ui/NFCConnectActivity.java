/*
 * Handles NFC tags that carry Wi-Fi join data while this screen is in front, and passes the parsed
 * credentials to the main service's connector. onCreate builds a pending intent and an http-scheme
 * NDEF filter. onResume and onPause turn foreground dispatch on and off with them, so
 * initNfcFilter must run before the first resume. A matching tag reaches onNewIntent. If the first
 * record's payload contains the fixed marker and a second record exists, parseWifiInfo splits that
 * second payload on NUL characters into ssid, password and key type. A failed connection reported
 * through the listener callback shows a toast.
 */
package com.selnolix.MultiScreen.ui;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.ColorDrawable;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.appcompat.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.main_server.MainService;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.elvatro.servicejar.video.DebugUtil;

public class NFCConnectActivity extends BaseActionBarActivity implements MainService.ConnectResultListener {
    private static String TAG = "NFCConnectActivity";
    
    /**
     * Text that the first record's payload must contain before the second record is read as Wi-Fi
     * data.
     */
    private static String KOKNA_NFC_URL = "nontv.kkapp.com/KKINTEF/nfc/nfcapp";
    
    public ActionBar mActBar = null;
    private CharSequence mTitle;

    
    /**
     * Built in initNfcFilter and handed to foreground dispatch on every resume.
     */
    private PendingIntent mNfcPendingIntent;
    /**
     * Holds a single filter; only intents that match it are delivered to this activity while it is
     * in front.
     */
    private IntentFilter[] mNdefExchangeFilters;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.nfc_connect_layout);
        initView();
        // Must run after initView and before onResume, which passes these fields to the adapter.
        initNfcFilter();
    }
    
    private void initView() {
        mActBar = getSupportActionBar();
        mActBar.setTitle(R.string.nfc_title);
        mActBar.setDisplayHomeAsUpEnabled(true);
        mActBar.setDisplayShowHomeEnabled(false);
        // The cast requires the resource to be a plain colour drawable; any other drawable type
        // throws ClassCastException here.
        ColorDrawable cd = (ColorDrawable) getResources().getDrawable(
                R.drawable.nfc_action_bg);
        mActBar.setBackgroundDrawable(cd);
        mTitle = this.getTitle();
    }
    
    
    @Override
    public void onResume() {
        super.onResume();
        DebugUtil.debug(TAG,"onResume()");
        // The null tech list means matching depends only on the NDEF filter built in
        // initNfcFilter.
        MyApplication.instance.mNfcAdapter.enableForegroundDispatch(this, mNfcPendingIntent, mNdefExchangeFilters, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        DebugUtil.debug(TAG,"onPause()");
        // Pairs with the enable call in onResume, because foreground dispatch may only stay on
        // while the activity is resumed.
        MyApplication.instance.mNfcAdapter.disableForegroundDispatch(this);
    }
    
    @Override  
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        DebugUtil.debug(TAG, "onNewIntent");
        if (MyApplication.instance.mNfcAdapter != null) {
            String action = intent.getAction();  
            if(NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)){
                NdefMessage[] msgs = getNdefMessages(intent);
                // The bytes are decoded with the platform default charset. For a URI record the
                // first byte is a prefix code, which does not stop the contains check below from
                // matching.
                String nfcUrl = new String(msgs[0].getRecords()[0].getPayload());
                DebugUtil.debug(TAG,"nfc msg:" + nfcUrl);
                // The length check keeps the index of the second record in range when a tag has
                // only one record.
                if(nfcUrl.contains(KOKNA_NFC_URL) && msgs[0].getRecords().length > 1) {
                    String info = new String(msgs[0].getRecords()[1].getPayload());
                    parseWifiInfo(info);
                }
            }
        }
   }
    
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = false;
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            ret = true;
            break;
        default:
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
    
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }
    
    
    private void initNfcFilter() {
        // SINGLE_TOP makes dispatched tags arrive at the running instance through onNewIntent
        // instead of starting a new copy of the activity.
        mNfcPendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, getClass()).
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);
        IntentFilter ndefDetected = new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED);
        
        // Android takes an NDEF intent's data from the first record, so only tags whose first
        // record resolves to an http URI match.
        ndefDetected.addDataScheme("http");
        
        mNdefExchangeFilters = new IntentFilter[] { ndefDetected};
    }
    
    
    /**
     * For tag or NDEF actions, each parcelable extra is cast to an NdefMessage. With no extra, one
     * message holding one record is returned, so callers can still index [0] then getRecords()[0].
     * Any other action finishes the activity and returns null.
     */
    NdefMessage[] getNdefMessages(Intent intent) {
        NdefMessage[] msgs = null;
        String action = intent.getAction();
        if (NfcAdapter.ACTION_TAG_DISCOVERED.equals(action)
                || NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action)) {
            Parcelable[] rawMsgs = intent.getParcelableArrayExtra(
                    NfcAdapter.EXTRA_NDEF_MESSAGES);
            if (rawMsgs != null) {
                DebugUtil.debug(TAG, "known tag");
                msgs = new NdefMessage[rawMsgs.length];
                for (int i = 0; i < rawMsgs.length; i++) {
                    msgs[i] = (NdefMessage) rawMsgs[i];
                }
                
            } else {
                DebugUtil.debug(TAG, "unknown tag");
                byte[] empty = new byte[] {};
                // The record's type, id and payload are all empty arrays, so decoding its payload
                // yields an empty string that cannot contain the marker.
                NdefRecord record = new NdefRecord(NdefRecord.TNF_UNKNOWN, empty,
                        empty, empty);
                NdefRecord[] records = {record};
                NdefMessage msg = new NdefMessage(records);
                msgs = new NdefMessage[] { msg };
            }
        } else {
            DebugUtil.debug(TAG, "Unknown intent.");
            finish();
        }
        return msgs;
    }
    

    @Override
    public void connectToRouter(String ssid) {
        
    }

    @Override
    public void connectToDevice(String ip, String name, boolean isLelink) {
        
    }

    @Override
    public void connectFailed(int type) {
        // Every failure type gets the same long toast.
        Toast.makeText(this, "WIFI信息可能有误，连接失败", Toast.LENGTH_LONG).show();
    }
    
    // The payload holds ssid, password and key type separated by NUL characters
    private void parseWifiInfo(String wifiInfo) {
        if(wifiInfo != null) {
            int spilt_index, last_spilt_index;
            String ssid, pwd, pki; 
            // Passed to indexOf(int), the byte widens to character code 0.
            byte spilt_char = 0x00;
            spilt_index = wifiInfo.indexOf(spilt_char, 0);
            if(spilt_index != -1) {
                ssid = wifiInfo.substring(0, spilt_index);
                DebugUtil.debug(TAG, "nfc wifi ssid:" + ssid);
                last_spilt_index = spilt_index;
                // The search starts one past the first separator, so the password may be empty
                // when two separators are adjacent.
                spilt_index = wifiInfo.indexOf(spilt_char, spilt_index + 1);
                if(spilt_index != -1) {
                    pwd = wifiInfo.substring(last_spilt_index + 1, spilt_index);
                    // Only the fact that a password was read is logged, never its value.
                    DebugUtil.debug(TAG, "nfc wifi pwd read");
                    last_spilt_index = spilt_index;
                    // Everything after the second separator becomes the key type. For example,
                    // "home\0secret\03" gives ssid "home", pwd "secret" and pki "3". A payload
                    // with fewer than two separators is silently ignored.
                    pki = wifiInfo.substring(last_spilt_index + 1);
                    DebugUtil.debug(TAG, "nfc wifi pki:" + pki);
                    // A pki that is not a decimal integer string is reported as a failed
                    // connection.
                    int keyType;
                    try {
                        // "3" yields 3, while an empty tail or any trailing text such as "3\0"
                        // throws.
                        keyType = Integer.valueOf(pki);
                    } catch (NumberFormatException e) {
                        Toast.makeText(this, "WIFI信息可能有误，连接失败", Toast.LENGTH_LONG).show();
                        return;
                    }
                    MyApplication.mainService.getConnector().connectWifi(ssid, pwd, keyType);
                }
            }
        }
    }

}
