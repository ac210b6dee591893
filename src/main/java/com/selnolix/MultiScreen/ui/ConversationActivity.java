/*
 * Shows and sends feedback messages through the feedback SDK's default conversation, in portrait.
 * onCreate builds the FeedbackAgent, takes its default Conversation and binds ReplyListAdapter.
 * The adapter reads the reply list straight from that conversation on every call, so the list view
 * only redraws when sync's listener calls notifyDataSetChanged. Sending a message first calls
 * setRemarks to attach device and app details to the user info, then adds the reply and syncs.
 */
package com.selnolix.MultiScreen.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.protocol.ResponseFeedbackTvInfo;
import com.selnolix.MultiScreen.ui.base.BaseActionBarActivity;
import com.selnolix.MultiScreen.util.BusinessCode;
import com.selnolix.MultiScreen.util.Config;
import com.umeng.fb.ContactActivity;
import com.umeng.fb.FeedbackAgent;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.DevReply;
import com.umeng.fb.model.Reply;
import com.umeng.fb.model.UserInfo;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationActivity extends BaseActionBarActivity {
    private ActionBar mActBar = null;
    private static final String TAG = "ConversationActivity";
    private ListView mReplyListView;
    private ReplyListAdapter mAdapter;
    private FeedbackAgent mAgent;
    private Conversation mDefaultConversation;
    EditText mUserReplyContentEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.umeng_fb_activity_conversation);
        mActBar = getSupportActionBar();
        mActBar.setTitle(R.string.feedback);
        mActBar.setDisplayHomeAsUpEnabled(true);
        try {
            // Any exception from here to the end of the send listener setup is caught below, and
            // the activity then finishes instead of staying half built.
            mAgent = new FeedbackAgent(this);
            mDefaultConversation = mAgent.getDefaultConversation();
            mReplyListView = (ListView) findViewById(R.id.umeng_fb_reply_list);
            mAdapter = new ReplyListAdapter(this);
            mReplyListView.setAdapter(mAdapter);
            // Runs before the send button exists. Both sent user replies and received developer
            // replies refresh the list.
            sync();

            View contact_entry = findViewById(R.id.umeng_fb_conversation_contact_entry);
            contact_entry.setOnClickListener(new OnClickListener() {
                @Override
                @SuppressLint("NewApi")
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(ConversationActivity.this, ContactActivity.class);
                    startActivity(intent);
                    // The slide animation is applied only above API level 4 (DONUT).
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
                        overridePendingTransition(R.anim.umeng_fb_slide_in_from_right, R.anim.umeng_fb_slide_out_from_left);
                    }
                }
            });
            // The contact entry is hidden only when user info has been saved at least once and
            // holds a non-empty contact map.
            if (mAgent.getUserInfoLastUpdateAt() > 0) {
                UserInfo userInfo = mAgent.getUserInfo();
                if (userInfo.getContact() != null && userInfo.getContact().size() != 0) {
                    contact_entry.setVisibility(View.GONE);
                }
            }

            mUserReplyContentEdit = (EditText) findViewById(R.id.umeng_fb_reply_content);
            findViewById(R.id.umeng_fb_send).setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Whitespace-only input trims to an empty string and is dropped without
                    // sending.
                    String content = mUserReplyContentEdit.getEditableText().toString().trim();
                    if (content == null || "".equals(content)) {
                        return;
                    }
                    // Remarks are written to the agent's user info before the reply is added and
                    // synced.
                    setRemarks();
                    mUserReplyContentEdit.getEditableText().clear();
                    mDefaultConversation.addUserReply(content);
                    sync();
                    InputMethodManager im = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                    if (im != null) {
                        im.hideSoftInputFromWindow(mUserReplyContentEdit.getWindowToken(), 0);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            finish();
            return;
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean ret = true;
        switch (item.getItemId()) {
        case android.R.id.home:
            finish();
            break;
        default:
            ret = super.onOptionsItemSelected(item);
        }
        return ret;
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Keeps no copy of the replies. Each method reads mDefaultConversation.getReplyList(), so
     * positions always index the conversation's current list.
     */
    class ReplyListAdapter extends BaseAdapter {

        Context mContext;
        LayoutInflater mInflater;

        public ReplyListAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            List<Reply> replyList = mDefaultConversation.getReplyList();
            // A null list counts as zero rows. getItem and getView index the list without this
            // check, relying on getCount to report no rows.
            return replyList == null ? 0 : replyList.size();
        }

        @Override
        public Object getItem(int position) {
            return mDefaultConversation.getReplyList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.umeng_fb_list_item, null);
                holder = new ViewHolder();
                holder.replyDate = (TextView) convertView.findViewById(R.id.umeng_fb_reply_date);
                holder.replyContent = (TextView) convertView.findViewById(R.id.umeng_fb_reply_content);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Reply reply = mDefaultConversation.getReplyList().get(position);
            // Fresh layout params are made on every bind, because a recycled row would otherwise
            // keep the previous alignment rule. Developer replies go left with the left bubble;
            // all other replies go right.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            if (reply instanceof DevReply) {
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                holder.replyContent.setLayoutParams(params);
                holder.replyContent.setBackgroundResource(R.drawable.umeng_fb_reply_left_bg);
            } else {
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                holder.replyContent.setLayoutParams(params);
                holder.replyContent.setBackgroundResource(R.drawable.umeng_fb_reply_right_bg);
            }
            // Formats the reply timestamp in the default locale's date-time style.
            holder.replyDate.setText(SimpleDateFormat.getDateTimeInstance().format(reply.getDatetime()));
            holder.replyContent.setText(reply.getContent());
            return convertView;
        }

        class ViewHolder {
            TextView replyContent;
            TextView replyDate;
        }
    }

    /**
     * Both callbacks only refresh the adapter. The lists they receive are ignored, since the
     * adapter reads the conversation directly.
     */
    void sync() {
        Conversation.SyncListener listener = new Conversation.SyncListener() {

            @Override
            public void onSendUserReply(List<Reply> replyList) {
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onReceiveDevReply(List<DevReply> replyList) {
                mAdapter.notifyDataSetChanged();
            }
        };

        mDefaultConversation.sync(listener);
    }
    
    /**
     * Builds one summary string of TV platform, TV details, app version and business flags. It
     * stores the string in the user-info remark map under the next numeric key, unless it equals
     * the last stored entry.
     */
    private void setRemarks() {
        UserInfo userinfo = mAgent.getUserInfo();
		if (userinfo == null) {
			userinfo = new UserInfo();
		}
		Map<String, String> remarks = userinfo.getRemark();
		if (remarks == null) {
			remarks = new HashMap<String, String>();
		}
		StringBuilder info = new StringBuilder();
		StringBuilder temp = new StringBuilder();
		if (MyApplication.instance.businessCode != null) {
			// One character per BusinessType in enum order: "1" when isExistBusiness returns a
			// positive value, otherwise "0". For example, three types returning 2, 0 and 1 give
			// "101". If businessCode is null, the string stays empty.
			for (BusinessCode.BusinessType type: BusinessCode.BusinessType.values()) {
				int flag = MyApplication.instance.businessCode.isExistBusiness(type);
				if (flag > 0) {
					temp.append("1");
				} else {
					temp.append("0");
				}
			}
		}

		ResponseFeedbackTvInfo responseFeedbackTvInfo = MyApplication.instance.mFeedbackTvInfo;
		String[] tvInfoVals = responseFeedbackTvInfo.getFeedbackTvInfo();
		StringBuilder tInfos = new StringBuilder();
		// Each segment needs enough entries: indexes 0 and 1 need a length above 1, index 2 above
		// 2, and index 3 above 3. A length-3 array yields only the first two segments.
		if (tvInfoVals != null) {
			int length = tvInfoVals.length;
			if (length > 1) {
				tInfos.append("电视多屏互动：" + tvInfoVals[0] + "  " + tvInfoVals[1] + " ; ");
			}
			if (length > 2) {
				tInfos.append("电视系统软件号：" + tvInfoVals[2] + " ; ");
			}
			if (length > 3) {
				tInfos.append("电视系统版本号：" + tvInfoVals[3] + " ; ");
			}
		}
		// The result is wrapped in "{ " and " }". Each labelled part ends with " ; " except the
		// trailing business flags.
		info.append("{ ");
		info.append("电视平台 : "+MyApplication.mPlatform +" ; ");
		info.append(tInfos.toString());
		info.append("手机版本 : "+Config.getVerName(this)+"  "+Config.getVerCode(this) +" ; ");
		info.append("业务码 : "+temp.toString());
		info.append(" }");
		
		// Keys are expected to run "0" up to size-1. For example, keys "0" and "1" give a size of
		// 2, so the new string is compared with remarks.get("1") and stored under "2" when
		// different. An identical string returns early and leaves the user info untouched.
		int size = remarks.size();
		if (size > 0) {
			String content = remarks.get(String.valueOf(size-1));
			if (info.toString().equals(content)) {
				return;
			} else {
				remarks.put(String.valueOf(size), info.toString());
			}
		} else {
			remarks.put(String.valueOf(size), info.toString());
		}
		
		Log.i(TAG,info.toString());
		userinfo.setRemark(remarks);
		// Reached only when a remark was added. It saves the possibly new UserInfo back to the
		// agent.
		mAgent.setUserInfo(userinfo);
    }
    
}
