/*
 * Runs the older remote-control screen, which has a four-way direction wheel, a pull-down panel of
 * extra buttons, a voice button and a border that pulls the panel down. Setup runs once the
 * activity exists: views are looked up on the activity, the panel is sized from the display
 * height, and a sticky DeviceTypeEvent subscription resizes the panel whenever the device type
 * changes. Wheel taps go to a DirectionPieceClickListener built with this fragment, and
 * sentKeyValue and the static panel and pull-state accessors expose the fragment's state to such
 * outside code. Voice support initializes RemoteVAF with the connected device's IP, and the voice
 * button opens VoiceInputActivity only while a device is connected.
 */
package com.selnolix.MultiScreen.intelligentControl;

import com.selnolix.MultiScreen.home.base.IntelligentSendTool;
import common.DeviceTypeEvent;
import common.PleaseRefreshEvent;
import com.selnolix.MultiScreen.home.base.IntelligentControlInputMethodManager;
import common.PullDownPanel;
import common.GossipItem;
import common.DirectionPieceClickListener;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iflytek.vaf.mobie.RemoteVAF;
import com.selnolix.MultiScreen.MyApplication;
import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.util.EventConstConfig;
import com.selnolix.MultiScreen.views.GossipView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: OLDCommonHomeFragment.java
 * @Description: 老版本遥控器
 */
public class OLDCommonHomeFragment extends Fragment {


    public static final int REMOTE_CODE_A = 103;

    public static final int REMOTE_CODE_C = 105;
    public static final int REMOTE_CODE_D = 106;
    public static final int REMOTE_CODE_B = 108;
    public static final int REMOTE_CODE_E = 28;

    private GossipView gossipView;

    private View view;

    /**
     * Labels for the wheel pieces in the order right, down, left, up; initDirection builds one
     * item per entry in this order, so a piece's index follows its array index.
     */
    private String homeDirection[] = {"右键", "下键", "左键",
            "上键"};

    private LinearLayout container;
    private LinearLayout layout_border;
    private RelativeLayout layout_pop;     //弹出菜单的容器
    private PullDownPanel popupPanel;
    /**
     * Outside code reads and writes this through the static getPullState and setPullState; this
     * class only sets the starting value 0.
     */
    private int pull_state = 0;//上拉菜单的状态
    private Handler mHandler = null;
    private int width = 0;
    private int height = 0;
    /**
     * Defaults to BOX, so the panel gets the BOX sizing when no DeviceTypeEvent has been posted
     * before initViews runs; refreshUIMethod overwrites it.
     */
    private int type = EventConstConfig.DeviceType.BOX.getValue();

    /**
     * Static accessors take the fragment explicitly; HomeClickListener also reaches the panel this
     * way.
     */
    public static PullDownPanel getPopupPanel(OLDCommonHomeFragment fragment)
    {
        return fragment.popupPanel;
    }

    public static void setPullState(OLDCommonHomeFragment fragment, int state)
    {
        fragment.pull_state = state;
    }

    public static int getPullState(OLDCommonHomeFragment fragment)
    {
        return fragment.pull_state;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager attaches the view; initViews later finds
        // children through getActivity(), which works only once this view sits in the activity's
        // hierarchy.
        view = inflater.inflate(R.layout.common_home_fragment_layout,
                viewGroup, false);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // initViews must run first, because initDirection uses gossipView, which initViews
        // assigns.
        initViews();
        initDirection();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onDestroyView() {
        // Pairs with the register call in initViews, so a recreated view does not register the
        // same subscriber twice, which EventBus rejects with an exception.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initViews() {
        // Registering can deliver the last (sticky) DeviceTypeEvent during this call. popupPanel is
        // still null at that point, so refreshUIMethod only updates type, and the branch below
        // then sizes the panel.
        EventBus.getDefault().register(this);

        // All panel sizes below scale the display height by fractions of 970. For example, on a
        // 1940-pixel-high display the BOX branch passes 560 and 250 to setLP.
        width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        gossipView = (GossipView) getActivity().findViewById(
                R.id.gossip_direction);

        container = (LinearLayout) getActivity().findViewById(R.id.layout_container);
        layout_pop = (RelativeLayout) getActivity().findViewById(R.id.layout_pop);
        layout_border = (LinearLayout) getActivity().findViewById(R.id.layout_common_border);


        popupPanel = new PullDownPanel(getActivity(), layout_pop);
        // A type that is neither KONKATV nor BOX skips setLP here, although resetLayout below
        // still runs.
        if (type == EventConstConfig.DeviceType.KONKATV.getValue())
        {
            popupPanel.setLP(width, (int) (height * 365 / 970.0F), (int) (height * 205 / 970.0F));
        }
        else if (type == EventConstConfig.DeviceType.BOX.getValue())
        {
            popupPanel.setLP(width, (int) (height * 280 / 970.0F), (int) (height * 125 / 970.0F));
        }

        container.addView(popupPanel);
        LinearLayout mLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.home_fragment_pull, null);

        popupPanel.addView(mLayout);



        // Runs for every type, unlike setLP above; with a 970-pixel-high display the second
        // argument is 465.
        popupPanel.resetLayout(width, (int) (height * 465 / 970.0F), type);

        Button voiceButton = (Button)container.findViewById(R.id.voice);
        IntelligentControlInputMethodManager pop = new IntelligentControlInputMethodManager(view, getActivity(), height);

        View.OnClickListener listener = new HomeClickListener();
        voiceButton.setOnClickListener(listener);
        // Both views share one listener, which tells them apart by view id.
        layout_border.setOnClickListener(listener);

        initVoice();
    }
    /**
     * The sticky subscriber of DeviceTypeEvent. A type other than BOX or KONKATV leaves the panel unchanged.
     */
    @Subscribe(sticky = true)
    public void refreshUIMethod(DeviceTypeEvent para)
    {
        type = para.getType();
        // width and height are still 0 until initViews reads the display, so any sizing before the
        // panel exists would produce zero values.
        if (popupPanel != null)
        {
            if (type == EventConstConfig.DeviceType.BOX.getValue())
            {
                // Same figures as the BOX branch in initViews; the two places have to change
                // together.
                popupPanel.setLP(width, (int) (height * 280 / 970.0F), (int) (height * 125 / 970.0F));
                popupPanel.resetLayout(width, (int) (height * 465 / 970.0F), type);

            }
            else if (type == EventConstConfig.DeviceType.KONKATV.getValue())
            {
                popupPanel.setLP(width, (int) (height * 365 / 970.0F), (int) (height * 205 / 970.0F));
                popupPanel.resetLayout(width, (int) (height * 465 / 970.0F), type);
            }

        }
    }

    private void initDirection() {
        List<GossipItem> items = new ArrayList<GossipItem>();
        for (int i = 0; i < homeDirection.length; i++) {
            items.add(new GossipItem(homeDirection[i], 3));
        }

        gossipView.setItems(items);
        // The listener is given this fragment, not the wheel, so what a tap does is decided
        // outside this class.
        gossipView.setOnPieceClickListener(new DirectionPieceClickListener(this));
    }

    private void initVoice() {
        // Each link in the chain can be missing: no service, no device info, no IP or a detached
        // fragment each skip RemoteVAF.init without notice, and a RemoteException is printed and
        // swallowed.
        if (MyApplication.multiService != null) {
            try {
                if (MyApplication.multiService.getConnDevInfo() != null) {
                    String ip = MyApplication.multiService.getConnDevInfo().getIp();
                    if (ip != null) {
                        if (getActivity() != null)
                            RemoteVAF.init(getActivity(), ip);
                    }
                }

            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns false and does nothing when the panel is already down; otherwise it pulls the panel
     * down and returns true, so the return value tells the caller whether this call changed
     * anything.
     */
    public boolean hideMoreButtonsLayout() {
        //隐藏界面,恢复到最小按钮显示
        if (popupPanel.isDown()) {
            return false;
        } else {
            popupPanel.pullDown();
            return true;
        }
    }

    @Subscribe
    public void pleaseRefresh(PleaseRefreshEvent signal){
    }
    public void sentKeyValue(int KeyValue)
    {
        // Passes the key code straight through; no range check happens here.
        IntelligentSendTool.sendRemoteControllerKeyValue(KeyValue);
    }
    public class HomeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layout_common_border:
                    // Pulls the panel down without checking isDown first, unlike
                    // hideMoreButtonsLayout.
                    OLDCommonHomeFragment.getPopupPanel(OLDCommonHomeFragment.this).pullDown();
                    break;
                case R.id.voice:
                    try {
                        if (MyApplication.multiService != null) {
                            // With no service or no connection the tap does nothing, and a
                            // RemoteException from either check is printed and ignored.
                            if (MyApplication.multiService.isDevConnect()) {
                                Intent voiceIntent = new Intent(getActivity(), VoiceInputActivity.class);
                                startActivity(voiceIntent);
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void setHandler(Handler handler)
    {
        mHandler = handler;
    }

}
