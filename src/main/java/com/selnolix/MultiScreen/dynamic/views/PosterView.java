/*
 * Abstract ConstraintLayout base for one poster tile on a template-driven page. It places and
 * sizes itself from a template poster site, passes focus and click events to subclass hooks, and
 * rebinds when given a new content object. It also sends a click to a destination chosen from the
 * component tag, the content's tag or its open-content type. The constructor installs the
 * listeners and default background, initBaseLayout fixes geometry and title options once, and
 * updateData runs freeDrawableReference before bindContent. Scroll-state queries are delegated to
 * an optional ScrollStateChecker callback.
 */
package com.selnolix.MultiScreen.dynamic.views;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.selnolix.MultiScreen.dynamic.R;
import com.selnolix.MultiScreen.dynamic.data.bean.FocusRecord;
import com.selnolix.MultiScreen.dynamic.data.bean.PosterContent;
import com.selnolix.MultiScreen.dynamic.data.bean.TemplateResponse;
import com.selnolix.router.RouterServices;

import unnamed.AppLogUtil;
import unnamed.Analytics;
import unnamed.CommonFunction;
import unnamed.ConvertUtil;
import unnamed.DesktopConfig;
import unnamed.ScrollStateChecker;

public abstract class PosterView extends ConstraintLayout implements ScrollStateChecker {

    /**
     * Evaluated once at class initialisation and shared by every subclass instance.
     */
    public static final int DEFAULT_PADDING = ConvertUtil.getPxBaseOnScreenSize(30, true);

    public Context context;
    public PosterContent posterData;
    public Drawable defaultBackground;

    /**
     * Stays -1 until initBaseLayout copies the site id from a non-null poster site.
     */
    public int posterId = -1;
    public boolean focusable = true;

    /**
     * tabName, componentName, tabId, componentId and componentTag are all passed to
     * Analytics.openIcon on every openContent call that has content; componentTag "app_component"
     * also overrides all other routing there.
     */
    public int componentWeight;//组件权重
    public String componentName;//组件名称
    public String tabName;//tab名称
    public String tabPos;//tab位置
    /**
     * Stays -1 until updateData or setComponentPosition supplies a position.
     */
    public int componentPosition = -1;
    public String tabId;
    public String componentId;
    public String componentTag;

    /**
     * Pixel geometry filled only by initBaseLayout; right and bottom are derived as left plus
     * width and top plus height.
     */
    public int customWidth;
    public int customHeight;
    public int customLeft;
    public int customTop;
    public int customRight;
    public int customBottom;

    /**
     * Fixed at 6dp converted to pixels for the current display density, computed in
     * initBaseLayout.
     */
    public int borderWidth;

    /**
     * Guards initBaseLayout so only the first call with a non-null site applies; dataChanged is
     * raised by updateData when a different content object is bound, and nothing in this class
     * lowers it again.
     */
    public boolean baseLayoutInitialized = false;
    public boolean contentLoaded = false;
    public boolean dataChanged = false;
    public ConstraintSet constraintSet = new ConstraintSet();

    /**
     * Mirrors the current focus state and is updated by the focus listener before either focus
     * hook runs.
     */
    public boolean focused = false;
    /**
     * 海报位标题是否显示
     */
    public boolean showTitle = true;
    /**
     * 文字是否居中显示
     */
    public boolean titleCentered = false;

    /**
     * 是否刷新过
     */
    public boolean updated = false;
    /**
     * When null, isRecyclerViewScrolling reports false.
     */
    public ScrollStateChecker checkScrollStateCallback;

    public PosterView(Context context) {
        this(context, null);
    }

    public PosterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so every instance gets the listeners and the default
     * background; the same Drawable instance is kept so updateData and onRefreshView can restore
     * it later.
     */
    public PosterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;


        // Provisional: initBaseLayout later replaces both flags with the site's isFocused value.
        setFocusable(true);
        setClickable(true);
        addListener();// 添加焦点及点击监听事件

        defaultBackground = getResources().getDrawable(R.drawable.bg_poster_dynamic);
        setBackground(defaultBackground);
    }

    /**
     * Only align 1 gives start gravity; 0, 2 and any other value centre the text horizontally. A
     * null view is ignored.
     */
    public void applyTextGravity(int align, TextView textView) {
        if (textView == null) {
            return;
        }
        switch (align) {
            case 1:
                textView.setGravity(Gravity.START);
                break;
            default:
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                break;
        }
    }

    public String nullToEmpty(String value) {
        return (value == null ? "" : value);
    }

    /**
     * Acts only when dataNotEmpty is true; otherwise the target's visibility is left unchanged.
     * Hiding uses INVISIBLE, so the view keeps its layout space.
     */
    public void setViewVisible(boolean dataNotEmpty, boolean showFlag, View target) {
        if (target == null) return;
        if (dataNotEmpty) {
            target.setVisibility(showFlag ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 添加焦点以及点击监听事件
     */
    public void addListener() {
        // On gaining focus the parent is asked to redraw first, then focused is set so
        // onFocusState sees the new state; losing focus clears the flag before onUnFocusState.
        setOnFocusChangeListener(new OnFocusChangeListener() { //海报位焦点监听
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (getParent() != null) {
                        ((ViewGroup) getParent()).postInvalidate();
                    }
                    focused = true;
                    onFocusState();
                } else {
                    focused = false;
                    onUnFocusState();
                }
            }
        });
        // Clicks only reach onClickState; routing through openContent happens only if a subclass
        // calls it from there.
        setOnClickListener(new OnClickListener() { //点击监听事件
            @Override
            public void onClick(View v) {
                onClickState();//点击海报位的回调
            }
        });
    }

    /**
     * 获取view的焦点信息
     */
    public FocusRecord getFocusRecord() {
        // Base version has no record to give and returns null.
        return null;
    }

    /**
     * 失去焦点时的操作
     */
    public abstract void onUnFocusState();

    /**
     * 点击海报位时的操作
     */
    public abstract void onClickState();

    /**
     * 获取焦点时的操作
     */
    public abstract void onFocusState();

    /**
     * 刷新海报位内容
     */
    public abstract void bindContent();

    /**
     * 初始化内容区域
     */
    public abstract void initContentLayout();

    /**
     * updated and componentPosition are refreshed on every call, but the content comparison is by
     * reference: the same instance returns early without rebinding, while an equal but distinct
     * object is rebound. On a change, freeDrawableReference runs before bindContent, and the
     * default background is then restored.
     */
    public void updateData(PosterContent posterData, int componentPosition) {
        updated = true;
        this.componentPosition = componentPosition;
        if (this.posterData == posterData) {
            return;
        }
        this.posterData = posterData;
        dataChanged = true;
        freeDrawableReference();
        bindContent();
        setBackground(defaultBackground);
    }

    /**
     * 海报位初始化共同属性
     */
    public void initBaseLayout(TemplateResponse.PosterSite posterSite, boolean isDev) {

        // A null site returns without setting the flag, so a later call with a real site can still
        // initialise.
        if (baseLayoutInitialized || posterSite == null)
            return;
        baseLayoutInitialized = true;
        //设置海报位宽高以及位置
        posterId = posterSite.getPosterSiteId();
        AppLogUtil.i("initBaseLayout", "mPosterId = " + posterId);
        // Horizontal values (width, X) pass true and vertical ones (height, Y) pass false to the
        // conversion. For example, a converted left of 100 and width of 300 give customRight 400.
        customWidth = ConvertUtil.getPxBaseOnScreenSize(posterSite.getWidth(), true);
        customHeight = ConvertUtil.getPxBaseOnScreenSize(posterSite.getHeight(), false);

        customLeft = ConvertUtil.getPxBaseOnScreenSize(posterSite.getAxisX(), true);
        customTop = ConvertUtil.getPxBaseOnScreenSize(posterSite.getAxisY(), false);
        customRight = customLeft + customWidth;
        customBottom = customTop + customHeight;
        borderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        // 设置是否可获取焦点
        focusable = posterSite.isFocused();
        // A site marked unfocusable is also made unclickable, so neither the focus nor the click
        // listener gets its events from normal input.
        setFocusable(focusable);
        setClickable(focusable);

        // Position is expressed only through left and top margins on RelativeLayout parameters,
        // measured from the parent's top-left corner.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(customWidth, customHeight);
        layoutParams.leftMargin = customLeft;
        layoutParams.topMargin = customTop;
        setLayoutParams(layoutParams);
        // 显示标题控制：0：不显示；1：显示居左；2：显示居中
        int controlOption = posterSite.getTitleControl();
        switch (controlOption) {
            case 0:
                showTitle = false;
                titleCentered = false;
                break;
            case 1:
                showTitle = true;
                titleCentered = false;
                break;
            case 2:
                showTitle = true;
                titleCentered = true;
                break;
        }
    }

    /**
     * Empty hook invoked after every layout pass through onLayout.
     */
    public void customLayoutCallback() {

    }

    public abstract void freeDrawableReference();

    /**
     * Pivot codes: 0 bottom centre, 1 top centre, 2 right centre, 3 left centre, anything else the
     * centre; halves use integer division, so a 201px width pivots at 100. A positive padding caps
     * growth so neither dimension gains more than padding pixels. For example, w 200, h 100,
     * padding 20 and scale 1.2 give min(1.1, 1.2, 1.2) = 1.1. A scale below 1 passes through
     * unchanged. The listener is used only on the animated path.
     */
    public void scaleView(View v, float scale, int pivot, int padding, boolean animator, Animator.AnimatorListener listener) {
        if (v == null) {
            return;
        }
        final int _w = v.getWidth();
        final int _h = v.getHeight();
        //0 bottom,1 top,2 right,3 left,other:center
        if (padding < 0) {
            padding = 0;
        }
        switch (pivot) {
            case 0:
                v.setPivotX(_w / 2);
                v.setPivotY(_h);
                break;
            case 1:
                v.setPivotX(_w / 2);
                v.setPivotY(0);
                break;
            case 2:
                v.setPivotX(_w);
                v.setPivotY(_h / 2);
                break;
            case 3:
                v.setPivotX(0);
                v.setPivotY(_h / 2);
                break;
            default:
                v.setPivotY(_h / 2);
                v.setPivotX(_w / 2);
                break;
        }
        if (scale != 1.0f && padding > 0) {
            //限制缩放后宽高的增量不超过padding
            scale = Math.min(Math.min(((_w + padding) / (float) (_w)), ((_h + padding) / (float) (_h))), scale);
        }
        if (animator) {
            v.animate().scaleX(scale).scaleY(scale).setListener(listener).start();
        } else {
            v.setScaleX(scale);
            v.setScaleY(scale);
        }
    }

    /**
     * 平移View位置
     */
    public void translateView(View v, int tx, int ty, boolean animator, Animator.AnimatorListener listener) {
        // Translation is set absolutely, not added to the current offset; the listener is attached
        // only when animating.
        if (v == null) {
            return;
        }
        if (animator) {
            v.animate().translationX(tx).translationY(ty).setListener(listener).start();
        } else {
            v.setTranslationX(tx);
            v.setTranslationY(ty);
        }
    }

    /**
     * The callback runs after super.onLayout, so child positions for this pass are already set.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Log.d("UserCenter_Draw", "PosterView onLayout");
        customLayoutCallback();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d("UserCenter_Draw", "PosterView onAttachedToWindow");
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.d("UserCenter_Draw", "PosterView onDraw");
    }

    /**
     * Converts the sp size to pixels, then takes the full font-metrics span (bottom minus top)
     * rounded up. For example, a top of -20.3 and bottom of 5.1 give 25.4, returned as 26.
     */
    public int getTextHeight(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSize, getContext().getResources().getDisplayMetrics()));
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.bottom - fm.top);
    }

    public int getmComponentWeight() {
        return componentWeight;
    }

    public void setmComponentWeight(int componentWeight) {
        this.componentWeight = componentWeight;
    }

    public String getmComponentName() {
        return componentName;
    }

    public void setmComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getmTabName() {
        return tabName;
    }

    public void setmTabName(String tabName) {
        this.tabName = tabName;
    }

    public String getmTabPos() {
        return tabPos;
    }

    public void setmTabPos(String tabPos) {
        this.tabPos = tabPos;
    }

    public String getComponentId() {
        return componentId;
    }

    public void setComponentId(String componentId) {
        this.componentId = componentId;
    }

    public int getComponentPosition() {
        return componentPosition;
    }

    public void setComponentPosition(int componentPosition) {
        this.componentPosition = componentPosition;
    }

    /**
     * Null is reported as an empty string, matching setComponentTag, which stores "" for null.
     */
    public String getComponentTag() {
        return componentTag == null ? "" : componentTag;
    }

    public void setComponentTag(String componentTag) {
        this.componentTag = componentTag;
        if (componentTag == null) {
            this.componentTag = "";
        }
    }

    public int getPosterId() {
        return posterId;
    }

    public int getCustomWidth() {
        return customWidth;
    }

    public int getCustomHeight() {
        return customHeight;
    }

    public int getCustomLeft() {
        return customLeft;
    }

    public int getCustomTop() {
        return customTop;
    }

    public int getCustomRight() {
        return customRight;
    }

    public int getCustomBottom() {
        return customBottom;
    }

    public String getTabId() {
        return tabId;
    }

    public void setTabId(String tabId) {
        this.tabId = tabId;
    }

    @Override
    public boolean isRecyclerViewScrolling() {
        return checkScrollStateCallback != null && checkScrollStateCallback.isRecyclerViewScrolling();
    }

    public void setCheckScrollStateCallback(ScrollStateChecker checkScrollStateCallback) {
        this.checkScrollStateCallback = checkScrollStateCallback;
    }

    /**
     * The default background shows only while there is no content; with content the background is
     * removed entirely.
     */
    public void onRefreshView() {
        if (posterData == null) {
            setBackground(defaultBackground);
            return;
        }
        setBackground(null);
    }

    /**
     * Order of routing: a missing content shows a toast and stops; otherwise analytics are sent
     * first. componentTag "app_component" goes straight to app detail. The four content tags below
     * each return after routing, and only other tags fall through to the open-content type switch.
     */
    public void openContent() {
        AppLogUtil.i("PosterView : ", "click openContent");
        if (posterData == null) {
            CommonFunction.showToast(getContext(), getResources().getString(R.string.poster_click_toast_empty));
            return;
        }
        AppLogUtil.i("PosterView : ", "click mPosterData = " + new Gson().toJson(posterData));

        Analytics.openIcon(context, tabName, componentName, posterData.getFirstTitle(), tabId, componentId,
                posterId + "", componentTag);

        if ("app_component".equals(componentTag)) {
            RouterServices.Companion.getSAppRouter().startAppDetailActivity(getContext(), (int) posterData.getApkStartInfoRequestParam().getThirdId());
            return;
        }


        switch (posterData.getTag()) {
            case "functionEntry":
                // Every functionEntry returns after this switch, even for an unknown tagMsg, which
                // opens nothing and never reaches the open-content type switch.
                switch (posterData.getTagMsg()) {
                    case "app_manager":
                        // App manager parameters come from the static DesktopConfig.desktopItem.
                        RouterServices.Companion.getSAppRouter().startAppManagerActivity(DesktopConfig.desktopItem.getDesktopId(), DesktopConfig.desktopItem.getDesktopKey(), DesktopConfig.desktopItem.getDesktopUrl(), DesktopConfig.desktopItem.getName());
                        break;
                    case "im":
                        // A null phone is passed to the messaging router as an empty string.
                        String userPhone = RouterServices.Companion.getSLoginRouter().getUserPhone();
                        RouterServices.Companion.getSKkImRouter().startKKim(context,
                                userPhone != null ? userPhone : "",
                                RouterServices.Companion.getSLoginRouter().isLogin());
                        break;
                    case "connect":
                        RouterServices.Companion.getConnectDeviceRouter().startActivity(context);
                        break;
                    case "collect":
                        RouterServices.Companion.getMyCollectionRouter().startActivity(context);
                        break;
                    case "history":
                        RouterServices.Companion.getCastHistoryRouter().startActivity(context);
                        break;
                    case "tv_mirror":
                        RouterServices.Companion.getSToolBoxRouter().startTvMirror(context);
                        break;
                    case "share_image":
                        RouterServices.Companion.getSToolBoxRouter().startShareImage();
                        break;
                    case "share_video":
                        RouterServices.Companion.getSToolBoxRouter().startShareVideo();
                        break;
                    case "share_audio":
                        RouterServices.Companion.getSToolBoxRouter().startShareAudio();
                        break;
                    case "tv_clear":
                        RouterServices.Companion.getSToolBoxRouter().startTvClear();
                        break;
                    case "screen_capture":
                        RouterServices.Companion.getSToolBoxRouter().startScreenCapture();
                        break;
                    case "share_document":
                        RouterServices.Companion.getSToolBoxRouter().startShareDocument(context);
                        break;
                    default:
                        break;
                }
                return;
            case "app_poster":
                // tagMsg is parsed as a JSON object whose "classId" names the app category.
                JSONObject tagMsg = JSON.parseObject(posterData.getTagMsg());
                RouterServices.Companion.getSAppRouter().startAppCategoryActivity(getContext(), tagMsg.getString("classId"));
                return;
            case "entry_poster":
                JSONObject tagMsgEntry = JSON.parseObject(posterData.getTagMsg());
                // third_tagId is optional and defaults to empty; first_tagId and title are read
                // without a presence check.
                String thirdCategoryId = tagMsgEntry.containsKey("third_tagId") ? tagMsgEntry.getString("third_tagId") : "";
                RouterServices.Companion.getSVideoRouter().startVideoCategory(context,
                        tagMsgEntry.getString("first_tagId"),
                        thirdCategoryId,
                        tagMsgEntry.getString("title"));

                return;
            case "ad_poster":

                // For ad posters, tagMsg itself is the address opened in the web view.
                CommonFunction.openWebview(posterData.getTagMsg(), getContext());


                return;
        }

        // Type 1 launches by start content type: 2 opens video detail with the media id as a
        // string and the package name, 1 opens app detail, and any other value opens nothing. Type
        // 2 opens the content address in a web view, and other types show a toast.
        switch (posterData.getOpenContentType()) {
            case 1:
                if (posterData.getApkStartInfoRequestParam().getStartContentType() == 2) {
                    String packageName = posterData.getApkStartInfoRequestParam().getPackageName();
                    RouterServices.Companion.getSVideoRouter().startVideoDetail(context, posterData.getMediaId() + "", packageName, true);
                } else if (posterData.getApkStartInfoRequestParam().getStartContentType() == 1) {
                    RouterServices.Companion.getSAppRouter().startAppDetailActivity(context, (int) posterData.getApkStartInfoRequestParam().getThirdId());
                }
                break;
            case 2:
                if (posterData.getOpenContent().contains("http://member.shop.example/vipcardsys/phone/index.html#/checkstand?uuid=")) {
                    // For the checkstand address, a logged-out user is sent to login and nothing
                    // is opened.
                    if (!RouterServices.Companion.getSLoginRouter().isLogin()) {
                        RouterServices.Companion.getSLoginRouter().toLogin();
                        return;
                    }
                    String phone = RouterServices.Companion.getSLoginRouter().getUserPhone();
                    // Keeps the first three characters and everything from index 7, masking the
                    // middle four: "12345678901" becomes "123****8901".
                    phone = phone.substring(0, 3) + "****" + phone.substring(7, phone.length());
                    CommonFunction.openWebview(posterData.getOpenContent() + "&phone=" + phone + "&avatar=" + RouterServices.Companion.getSLoginRouter().getHeadUrl() + "&nickname=" + RouterServices.Companion.getSLoginRouter().getUserName() + "&uid=" + RouterServices.Companion.getSLoginRouter().getUserId(), getContext());
                }
                CommonFunction.openWebview(posterData.getOpenContent(), getContext());
                break;
            default:
                CommonFunction.showToast(getContext(), getResources().getString(R.string.poster_click_toast_empty_type));
                break;
        }
    }
}
