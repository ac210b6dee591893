/*
 * Builds and drives one row of a tabbed content list. initView reads a layout template and the
 * row's component entity, picks a layout by the entity's tag (horizontal recycler, rotating pager,
 * three-app list filled from a network call, app posters with install buttons, or positioned
 * posters with optional controls), sizes the row in pixels and adds the children.
 * updateComponentData and updatePosters then map poster contents onto the created PosterView
 * children, first by poster-site id and otherwise by list order. refreshViews and onRefreshView
 * ask each poster to redraw. Install buttons follow a shared install map and two observed LiveData
 * streams, and a label's text decides what a click on it does.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStore;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.selnolix.MultiScreen.dynamic.R;
import com.selnolix.MultiScreen.dynamic.adapters.ComponentAdapter;
import com.selnolix.MultiScreen.dynamic.adapters.RecommendPagerAdapter;
import com.selnolix.MultiScreen.dynamic.data.bean.PosterContent;
import com.selnolix.MultiScreen.dynamic.data.bean.TabComponent;
import com.selnolix.MultiScreen.dynamic.data.bean.TemplateResponse;
import com.selnolix.MultiScreen.dynamic.views.CirclePageIndicator;
import com.selnolix.MultiScreen.dynamic.views.PosterTitleView;
import com.selnolix.MultiScreen.dynamic.views.PosterView;
import com.selnolix.MultiScreen.dynamic.views.RecommendViewPager;
import com.selnolix.MultiScreen.dynamic.views.SeparatedRecommendationPosterView;
import com.selnolix.MultiScreen.dynamic.views.StandardRecommendationPosterView;
import com.selnolix.MultiScreen.dynamic.views.TextPosterView;
import com.selnolix.common.bean.appManagerBean.APPMessageEvent;
import com.selnolix.common.viewModel.GlobalViewModelStore;
import com.selnolix.common.viewModel.WrapperLiveDataKt;
import com.selnolix.common.viewModel.callback.AppManagerViewModel;
import com.selnolix.multiscreen.app_manager.util.ActionType;
import com.selnolix.multiscreen.app_manager.util.ActionTypeKt;
import com.selnolix.repository.entity.ClassifyAppResponse;
import com.selnolix.repository.entity.TopicAppResponse;
import com.selnolix.router.RouterServices;
import com.selnolix.router.bean.APPInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import rx.functions.Action1;
import com.bumptech.glide.Glide;

/**
 * Acts as a ScrollStateChecker by forwarding to an outer checker, so refreshes can wait while the
 * enclosing list scrolls. getChildDrawingOrder is overridden so the focused child is drawn last.
 */
public class ComponentView extends RelativeLayout
        implements ScrollStateChecker {

    /**
     * 构造函数
     *
     * @param context
     */
    public ComponentView(Context context, ComponentAdapter adapter) {
        // Goes through the constructor chain, then keeps the adapter that onDislikeClick uses to
        // remove this component. A view built through any other constructor has a null adapter.
        this(context);

        this.adapter = adapter;
    }

    /**
     * Poster views keyed by the template's poster-site id; updatePosters looks contents up here
     * first. Only the app_component branch and the default branch fill it, so broadwise and
     * rotation rows never match by id.
     */
    public HashMap<Integer, PosterView> posterViewsById = new HashMap<Integer, PosterView>();
    /**
     * Every PosterView that initView creates, in creation order. The fallback ordered fill,
     * refreshViews, freeDrawableReference and the position updates all iterate this list. In the
     * broadwise layout an entry is appended each time the recycler creates a holder, and nothing
     * in this class removes entries until initView rebuilds.
     */
    public ArrayList<PosterView> posterViews = new ArrayList<PosterView>(10);
    /**
     * Created only in the rotation branch. refreshViews reads the pager and the indicator for rows
     * with that tag.
     */
    public RecommendViewPager recommendPager;
    public CirclePageIndicator pageIndicator;
    /**
     * Handed to every poster at creation. When it is null, isRecyclerViewScrolling reports false,
     * so refreshes are never held back.
     */
    public ScrollStateChecker scrollStateCallback;
    /**
     * The three tab values are copied into posters and the pager adapter while initView runs, so
     * they must be set before initView for the children to receive them.
     */
    public String tabName;
    public String tabPos;
    public String tabId;
    /**
     * Used only by onDislikeClick to drop this component from the list.
     */
    public ComponentAdapter adapter;
    /**
     * Scratch reference reused by the loops in updatePosters and updateComponentData; both reset
     * it to null when they finish.
     */
    public PosterView currentPoster;

    /**
     * The entity this row shows. initView assigns it even when it then returns early, and
     * updateComponentData replaces it when a different instance arrives.
     */
    public TabComponent.SimpleTabComponentEntity component;

    /**
     * Stays -1 until updateComponentData stores the row's position in the list. Posters receive it
     * with each data update.
     */
    public int componentPosition = -1;
    /**
     * Row size in pixels, computed in initView: the width is the template width plus 32dp, and the
     * height is customBottom.
     */
    public int layoutWidth;
    public int layoutHeight;
    /**
     * Bounds of the template area inside the row. Left and top are 0, right is the converted
     * template width, and bottom is the converted template height plus an extra band.
     */
    public int customLeft;
    public int customTop;
    public int customRight;
    public int customBottom;

    /**
     * Set by the first initView call that has a template, so later calls return without
     * rebuilding. refreshViews uses it to decide whether to build lazily.
     */
    public boolean initialized = false;

    /**
     * Set by initView so the next updateComponentData binds data to the fresh posters even when it
     * receives the same entity instance. updateComponentData clears it.
     */
    public boolean needsRefresh = false;

    /**
     * Cache for getChildDrawingOrder. It is reset when position 0 is asked for, so the focused
     * child is looked up once per drawing pass.
     */
    public int focusedChildIndex = -1;

    /**
     * Estimated bitmap bytes for the whole row: width times height times four, set by initView.
     */
    public long theoryMemorySize = 0;

    /**
     * Null is treated as "tab selected" by updateComponentData, which then refreshes at once.
     */
    public TabSelectionChecker tabSelectionChecker;

    /**
     * Number of change-batch clicks. updatePosters uses it as the index into each poster site's
     * content list and wraps it back to 0 when it runs past a list.
     */
    public int refreshCount = 0;

    /**
     * Filled only for content_pool rows that have more contents than poster sites. Maps each
     * poster-site id to its contents in list order, and updatePosters draws one content per site
     * from it.
     */
    public SparseArray<List<PosterContent>> contentByPosterSiteId = new SparseArray<>();

    //标题
    public PosterTitleView titleView;


    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     */
    public ComponentView(Context context, AttributeSet attrs) {
        // Passes defStyle 0 so construction always ends in the three-argument constructor.
        this(context, attrs, 0);
    }

    /**
     * 构造函数
     *
     * @param context
     */
    public ComponentView(Context context) {
        // Uses a null attribute set, which leads to the attrs constructor and then the
        // three-argument constructor.
        this(context, (AttributeSet) null);
    }

    /**
     * 构造函数
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public ComponentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Lets children draw outside their own bounds instead of being clipped at the row's edges.
        setClipChildren(false);
        // Without this, Android does not call getChildDrawingOrder, and the focused child would
        // not be moved to the end of the drawing order.
        setChildrenDrawingOrderEnabled(true);
        // Every instance gets the same fixed id from ViewIds, so the id does not tell rows apart.
        setId(ViewIds.COMPONENT_VIEW_ID);
    }

    /**
     * 获取理论内存
     *
     * @return
     */
    public long getTheoryMemorySize() {
        // Stays 0 until initView has run with a non-null template.
        return theoryMemorySize;
    }


    /**
     * 根据模板创建组件布局
     *
     * @param template
     */
    public void initView(TemplateResponse.Data template, TabComponent.SimpleTabComponentEntity component) {
        // The entity is stored before the guard, so a repeated call or a call without a template
        // still updates the component reference without rebuilding any views.
        this.component = component;
        // A null template leaves initialized false, so a later call with a template can still
        // build the row. An already built row keeps its children.
        if (initialized || template == null) {
            return;
        }
        initialized = true;
        // Makes the next updateComponentData bind contents to the posters created below, even if
        // the same entity is passed again.
        needsRefresh = true;

        // Drops old children and both poster indexes, so a rebuild cannot leave stale posters
        // reachable by id or position.
        removeAllViews();
        posterViewsById.clear();
        posterViews.clear();
        //排除掉工具栏中的背景
        if (!"tool_component".equals(this.component.getTag())
                && !"rotation_component".equals(this.component.getTag())
                && !"entry_component".equals(this.component.getTag())
                && !"app_poster_component".equals(this.component.getTag())
                && !"no_bg".equals(this.component.getTag())) {
            // Rows with any of the five listed tags get no background from this method; every
            // other tag gets white.
            setBackgroundColor(Color.parseColor("#ffffff"));
        }

        //左右边距
        int p = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                32,
                getContext().getResources().getDisplayMetrics());

        //横向组件不设右边距
        if ("broadwise_component".equals(this.component.getTag())) {

            // The horizontal list gets 16dp left and 7dp top padding and no right padding, so its
            // items can scroll up to the right edge.
            setPadding(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getContext().getResources().getDisplayMetrics()),
                    0,
                    0);
        } else {
            // Every other layout gets the same left and top padding plus 16dp on the right.
            setPadding(
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7, getContext().getResources().getDisplayMetrics()),
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getContext().getResources().getDisplayMetrics()),
                    0);
        }

        customLeft = 0;
        customTop = 0;
        // ConvertUtil is called with true for widths and x positions and with false for heights
        // and y positions throughout this class, which turns template units into pixels for the
        // screen.
        customRight = ConvertUtil.getPxBaseOnScreenSize(template.getWidth(), true);
        // A template id equal to Integer.MAX_VALUE gets 39 extra units below the template; every
        // other id gets 60.
        if (2147483647L == template.getTemplateId()) {
            customBottom = ConvertUtil.getPxBaseOnScreenSize(template.getHeight(), false)
                    + ConvertUtil.getPxBaseOnScreenSize(39, false);
        } else {
            customBottom = ConvertUtil.getPxBaseOnScreenSize(template.getHeight(), false)
                    + ConvertUtil.getPxBaseOnScreenSize(60, false);
        }


        // Example: a template width that converts to 960 px, plus 32dp (96 px at density 3.0),
        // gives layoutWidth 1056. The height has no extra beyond customBottom.
        layoutWidth = customRight + p;
        layoutHeight = customBottom;

        // Reuses the params a RecyclerView has already attached, which is why the cast is to
        // RecyclerView.LayoutParams. A detached view gets new params of the computed size.
        ViewGroup.MarginLayoutParams selfParams = (RecyclerView.LayoutParams) getLayoutParams();
        if (selfParams == null) {
            selfParams = new RecyclerView.LayoutParams(layoutWidth, layoutHeight);
        }

        selfParams.height = layoutHeight;
        selfParams.width = layoutWidth;

        // An 8dp gap below each row, kept whether the params were reused or created.
        selfParams.bottomMargin = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8,
                getContext().getResources().getDisplayMetrics());

        setLayoutParams(selfParams);

        // Example: 1056 x 400 px gives 1056 * 400 * 4 = 1,689,600 bytes.
        theoryMemorySize = layoutWidth * layoutHeight * 4;//Bitmap的ARGB_8888配置中,每个像素使用4字节

        // The title is built only when the template flag is exactly 1. The same boolean goes to
        // each poster's initBaseLayout.
        boolean mheaderExisted = template.getTitleExisted() == 1;
        if (mheaderExisted) {
            //创建标题布局
            titleView = new PosterTitleView(getContext());
            // The fixed title id is the anchor that the app-list layout (BELOW) and its More link
            // (ALIGN_BOTTOM) refer to.
            titleView.setId(ViewIds.TITLE_VIEW_ID);
            titleView.setTitleStyle(template);
            addView(titleView);
        }
        if ("broadwise_component".equals(this.component.getTag())) {
            // Horizontal list: one PosterView per entry of the component's content list, all
            // shaped from the template's first poster site.
            RecyclerView recyclerView = new RecyclerView(getContext());

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            recyclerView.setLayoutParams(layoutParams);
            // A horizontal, non-reversed linear layout, so items run left to right.
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));

            recyclerView.setAdapter(new RecyclerView.Adapter() {
                @Override
                public int getItemCount() {
                    // Reads the component's current list on every call, so the count follows the
                    // entity after updateComponentData replaces it.
                    return ComponentView.this.component.getPosterContentList().size();
                }

                @Override
                public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                    // Each rebind pushes the content at this position and the row position, then
                    // redraws at once; recycled holders take on new content this way.
                    PosterView view = (PosterView) holder.itemView;
                    view.updateData(ComponentView.this.component.getPosterContentList().get(position), componentPosition);
                    view.onRefreshView();
                }

                @NonNull
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                    // Reads the template captured from initView's parameter when the holder is
                    // created, not when initView runs.
                    TabComponent.SimpleTabComponentEntity component = ComponentView.this.component;
                    List<TemplateResponse.PosterSite> deList = template.getPosterSiteList();
                    // Every item uses the first site's style and size. The second site, when
                    // present, only sets the gap between items.
                    TemplateResponse.PosterSite posterBean = deList.get(0);
                    PosterView view;
                    //按布局样式创建海报视图
                    int layoutStyle = posterBean.getLayoutStyle();
                    // Style 1 gives a standard recommendation poster, style 2 a separated one, and
                    // any other value a text poster; the other branches use the same rule.
                    if (layoutStyle == 1) {
                        view = new StandardRecommendationPosterView(getContext());
                    } else if (layoutStyle == 2) {
                        view = new SeparatedRecommendationPosterView(getContext());
                    } else {
                        view = new TextPosterView(getContext());
                    }

                    view.initBaseLayout(posterBean, mheaderExisted);

                    // Top margin is the first site's y position converted to pixels.
                    int p = ConvertUtil.getPxBaseOnScreenSize(posterBean.getAxisY(), false);
                    int left = 0;

                    if (deList.size() < 2 || deList.get(1) == null) {
                        left = 0;
                    } else {
                        // Gap = second site's x - first site's x - first site's width. Example:
                        // sites at x=0 and x=320 with width 300 give 20 units before conversion.
                        // With fewer than two sites, or a null second site, the gap is 0.
                        left = ConvertUtil.getPxBaseOnScreenSize(deList.get(1).getAxisX() - deList.get(0).getAxisX() - posterBean.getWidth(), true);
                    }

                    // Relies on initBaseLayout having given the poster RelativeLayout params; the
                    // margins are set on that object in place.
                    RelativeLayout.LayoutParams viewParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    viewParams.setMargins(0, p, left, 0);

                    // Copies scroll callback, tab and component data into the poster so it can
                    // report its context. A null component falls back to "unknow", -1 and empty
                    // strings.
                    view.setCheckScrollStateCallback(ComponentView.this.scrollStateCallback);
                    view.setmTabName(ComponentView.this.tabName);
                    view.setmTabPos(ComponentView.this.tabPos);
                    view.setTabId(ComponentView.this.tabId);

                    view.setmComponentName(null == component ? "unknow" : "" + component.getComponentName());
                    view.setmComponentWeight(null == component ? -1 : component.getWeight());
                    view.setComponentTag(null == component ? "" : component.getTag());
                    view.setComponentId(null != component ? "" + component.getComponentId() : "");
                    AppLogUtil.i("initView:  posterId : posterBean.getPosterSiteId()" + posterBean.getPosterSiteId());
                    // Added here so updatePosters and refreshViews also reach recycler items.
                    posterViews.add(view);
                    // ViewHolder is abstract, so an empty anonymous subclass wraps the poster.
                    return new RecyclerView.ViewHolder(view) {
                    };
                }
            });
            addView(recyclerView);
        } else if ("rotation_component".equals(this.component.getTag())) {
            try {
                // Rotation branch: a pager the size of the template, centred in the row, with a
                // dot indicator along its bottom edge.
                int height = template.getHeight();
                int width = template.getWidth();

                int h = ConvertUtil.getPxBaseOnScreenSize(height, false);
                int w = ConvertUtil.getPxBaseOnScreenSize(width, true);

                //创建容器
                RelativeLayout container = new RelativeLayout(getContext());
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(w, h);
                layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                container.setLayoutParams(layoutParams);

                recommendPager = new RecommendViewPager(getContext());
                pageIndicator = new CirclePageIndicator(getContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                // Replaces MATCH_PARENT with the exact template size, so the pager matches its
                // container.
                params.width = w;
                params.height = h;
                recommendPager.setLayoutParams(params);

                RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                // Dots are centred horizontally, 10dp above the bottom, with 18dp left padding.
                indicatorParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                indicatorParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                pageIndicator.setPadding((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        18,
                        getContext().getResources().getDisplayMetrics()), 0, 0, 0);
                indicatorParams.setMargins(0, 0, 0, (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        10,
                        getContext().getResources().getDisplayMetrics()));
                pageIndicator.setLayoutParams(indicatorParams);

                //设置圆点半径
                pageIndicator.setRadius(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        4,
                        getContext().getResources().getDisplayMetrics()));

                //设置选中状态颜色
                pageIndicator.setFillColor(Color.parseColor("#FFFFFFFF"));
                // Dots for pages that are not selected are semi-transparent white, and the outline
                // is fully transparent.
                pageIndicator.setPageColor(Color.parseColor("#72FFFFFF"));
                pageIndicator.setStrokeColor(Color.parseColor("#00FFFFFF"));
                pageIndicator.setStrokeWidth(TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        1,
                        getContext().getResources().getDisplayMetrics()));

                if (recommendPager.getAdapter() == null) {
                    // The adapter gets the component's contents together with tab and component
                    // data, so pages can report where they were shown.
                    recommendPager.setAdapter(new RecommendPagerAdapter(
                            getContext(),
                            component.getPosterContentList(),
                            tabName,
                            tabId,
                            component.getComponentName(),
                            component.getComponentId() + "",
                            component.getTag())
                    );
                    // The pager sends page changes to the indicator, and the indicator's own
                    // outgoing listener is cleared.
                    pageIndicator.setViewPager(recommendPager);
                    pageIndicator.setCurrentItem(-1);
                    recommendPager.setOnPageChangeListener(pageIndicator);
                    pageIndicator.setOnPageChangeListener(null);
                } else {
                    ((RecommendPagerAdapter) recommendPager.getAdapter()).setList(component.getPosterContentList());
                }

                container.addView(recommendPager);

                container.addView(pageIndicator);
                addView(container);
            } catch (Exception e) {
                // Any failure is printed and the method goes on; the views added before the
                // exception stay in the row.
                e.printStackTrace();
            }
        } else if ("app_topic_component".equals(this.component.getTag()) || "app_class_component".equals(this.component.getTag())) {
            try {
                // The network callbacks fill these rows. The loop further down in this method
                // inflates the three rows into this array.
                View itemViews[] = new View[3];
                // tagMsg is JSON. A class row reads "classId" and a topic row reads "topicId";
                // that id is also what the More link opens.
                JSONObject jsonObject = JSON.parseObject(this.component.getTagMsg());
                int tempId;
                if ("app_class_component".equals(this.component.getTag())) {
                    // id分类
                    tempId = jsonObject.getInteger("classId");
                    // Asks for page 1 with 3 apps of the category. The result callback fills one
                    // row per app, and the error callback only logs.
                    AppApi.INSTANCE.getCategoryApp(tempId, 1, 3).subscribe(new Action1<ClassifyAppResponse>() {
                        @Override
                        public void call(ClassifyAppResponse s) {
                            AppLogUtil.d("getCategoryApp: result = " + com.alibaba.fastjson.JSON.toJSONString(s));
                            for (int i = 0; i < itemViews.length; i++) {
                                // Row i shows the i-th app of the response.
                                ClassifyAppResponse.AppBriefInfo appBriefInfo = s.getData().getAppBriefInfoList().get(i);
                                itemViews[i].setVisibility(View.VISIBLE);

                                ImageView ivApp = itemViews[i].findViewById(R.id.icon_app);
                                TextView tvTitle = itemViews[i].findViewById(R.id.title_app);
                                TextView tvIntro = itemViews[i].findViewById(R.id.intro_app);

                                Glide.with(getContext()).load(appBriefInfo.getIcon()).into(ivApp);
                                tvTitle.setText(appBriefInfo.getAppName());
                                tvIntro.setText(appBriefInfo.getShortComment());

                                // Tapping the row opens the app's detail screen by app id, while
                                // the download area inside it runs install or open.
                                itemViews[i].setOnClickListener(v -> openAppDetail(appBriefInfo, v));


                                ProgressBar progressBar = itemViews[i].findViewById(R.id.progress_view);
                                TextView progressTv = itemViews[i].findViewById(R.id.progress_status);

                                // The shared AppManagerViewModel from the global store, so every
                                // row observes the same install streams.
                                AppManagerViewModel tvAppModel = GlobalViewModelStore.Companion.getINSTANT().getAppViewModelProvider().get(AppManagerViewModel.class);

                                // On each install-map change: value 100 shows Open with an empty
                                // bar, any other value shows Installing with the bar at that
                                // value, and an absent package shows Open if the router reports it
                                // installed, otherwise Install. The observer is tied to the
                                // context, which is cast to LifecycleOwner.
                                WrapperLiveDataKt.observeEvent(tvAppModel.getTvAppChangeTime(), (LifecycleOwner) getContext(), new ViewModelStore(), new Function1<Long, Unit>() {
                                    @Override
                                    public Unit invoke(Long aLong) {
                                        if (AppInstallStore.getAppInstallMap().containsKey(appBriefInfo.getPackageName())) {

                                            if (AppInstallStore.getAppInstallMap().get(appBriefInfo.getPackageName()) == 100) {
                                                progressTv.setText(R.string.progress_open);
                                                progressTv.setTextColor(Color.parseColor("#FF499AFF"));
                                                progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.progress_button_bg_2));

                                                progressBar.setProgress(0);
                                            } else {
                                                progressTv.setText(R.string.progress_installing);
                                                progressTv.setTextColor(Color.parseColor("#ffffff"));
                                                progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.progress_button_bg));

                                                progressBar.setProgress(AppInstallStore.getAppInstallMap().get(appBriefInfo.getPackageName()));
                                            }
                                        } else {
                                            if (RouterServices.Companion.getSAppRouter().isInstalled(appBriefInfo.getPackageName())) {
                                                progressTv.setText(R.string.progress_open);
                                            } else {
                                                progressTv.setText(R.string.progress_install);
                                            }
                                        }
                                        return null;
                                    }
                                });

                                // Events for other packages are ignored. CMD 100 becomes progress
                                // 100 (Open), and CMD 102 becomes the value 101 (Install plus a
                                // failure toast). Any other CMD parses the message as the
                                // percentage and returns early on an empty message.
                                WrapperLiveDataKt.observeEvent(tvAppModel.getAppMessageEvent(), (LifecycleOwner) getContext(), new ViewModelStore(), new Function1<APPMessageEvent, Unit>() {
                                    @Override
                                    public Unit invoke(APPMessageEvent appMessageEvent) {
                                        if (progressBar == null || !appBriefInfo.getPackageName().equals(appMessageEvent.getPackageName())) {
                                            return null;
                                        }
                                        if (appMessageEvent.getCMD() == 100) {
                                            updateInstallProgress(100, progressBar, progressTv);
                                        } else if (appMessageEvent.getCMD() == 102) {
                                            updateInstallProgress(101, progressBar, progressTv);
                                        } else {
                                            if (appMessageEvent.getMessage().isEmpty()) return null;
                                            updateInstallProgress(Integer.parseInt(appMessageEvent.getMessage()), progressBar, progressTv);
                                        }
                                        return null;
                                    }

                                    /**加载app安装的进度*/
                                    public final void updateInstallProgress(int pro, ProgressBar progressBar, TextView tv) {
                                        if (pro == 100) {
                                            tv.setText(getContext().getResources().getString(R.string.progress_open));
                                            tv.setTextColor(Color.parseColor("#FF499AFF"));
                                            progressBar.setProgress(0);

                                            progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.progress_button_bg_2, null));
                                        } else if (pro == 101) {
                                            tv.setText(getContext().getResources().getString(R.string.progress_install));
                                            tv.setTextColor(Color.parseColor("#FF499AFF"));
                                            progressBar.setProgress(0);

                                            progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.progress_button_bg_2, null));
                                            Toast.makeText(getContext(), "应用安装失败", Toast.LENGTH_SHORT).show();
                                        } else {
                                            tv.setText(getContext().getResources().getString(R.string.progress_installing));
                                            tv.setTextColor(Color.parseColor("#ffffff"));

                                            progressBar.setProgress(pro);

                                            progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.progress_button_bg, null));
                                        }
                                    }
                                });

                                // Applies the same decision as the change observer right away, so
                                // the row shows the current state before any event arrives.
                                if (AppInstallStore.getAppInstallMap().containsKey(appBriefInfo.getPackageName())) {

                                    if (AppInstallStore.getAppInstallMap().get(appBriefInfo.getPackageName()) == 100) {
                                        progressTv.setText(R.string.progress_open);
                                        progressTv.setTextColor(Color.parseColor("#FF499AFF"));
                                        progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.progress_button_bg_2));

                                        progressBar.setProgress(0);

                                    } else {
                                        progressTv.setText(R.string.progress_installing);
                                        progressTv.setTextColor(Color.parseColor("#ffffff"));
                                        progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.progress_button_bg));

                                        progressBar.setProgress(AppInstallStore.getAppInstallMap().get(appBriefInfo.getPackageName()));

                                    }
                                } else {
                                    if (RouterServices.Companion.getSAppRouter().isInstalled(appBriefInfo.getPackageName())) {
                                        progressTv.setText(R.string.progress_open);

                                    } else {
                                        progressTv.setText(R.string.progress_install);

                                    }
                                }

                                View downloadArea = itemViews[i].findViewById(R.id.progress_buttom);
                                // The label's text decides the action: the Install text starts an
                                // install, the Open text opens the app, and any other text, such
                                // as Installing, does nothing.
                                downloadArea.setOnClickListener(v -> handleAppAction(appBriefInfo, progressTv, v));
                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // On error the rows stay as inflated.
                            AppLogUtil.d("getCategoryApp: error = " + throwable.toString());
                        }
                    });
                } else {
                    // id 专题
                    tempId = jsonObject.getInteger("topicId");
                    // Topic path: same row setup as the category path, using the first three
                    // entries of the topic's app list.
                    AppApi.INSTANCE.getTopicApp(tempId).subscribe(new Action1<TopicAppResponse>() {
                        @Override
                        public void call(TopicAppResponse s) {

                            AppLogUtil.d("getTopicApp: result = " + com.alibaba.fastjson.JSON.toJSONString(s));
                            for (int i = 0; i < itemViews.length; i++) {

                                // Row i shows the i-th app in the topic list.
                                TopicAppResponse.TopicApp topicApp = s.getData().getTopicAppList().get(i);
                                itemViews[i].setVisibility(View.VISIBLE);

                                ImageView ivApp = itemViews[i].findViewById(R.id.icon_app);
                                TextView tvTitle = itemViews[i].findViewById(R.id.title_app);
                                TextView tvIntro = itemViews[i].findViewById(R.id.intro_app);

                                Glide.with(getContext()).load(topicApp.getIcon()).into(ivApp);
                                tvTitle.setText(topicApp.getAppName());
                                tvIntro.setText(topicApp.getShortComment());

                                itemViews[i].setOnClickListener(v -> openAppDetail(topicApp, v));


                                ProgressBar progressBar = itemViews[i].findViewById(R.id.progress_view);
                                TextView progressTv = itemViews[i].findViewById(R.id.progress_status);

                                AppManagerViewModel tvAppModel = GlobalViewModelStore.Companion.getINSTANT().getAppViewModelProvider().get(AppManagerViewModel.class);

                                // Same install-map rules as the category observer, keyed by this
                                // topic app's package name.
                                WrapperLiveDataKt.observeEvent(tvAppModel.getTvAppChangeTime(), (LifecycleOwner) getContext(), new ViewModelStore(), new Function1<Long, Unit>() {
                                    @Override
                                    public Unit invoke(Long aLong) {
                                        if (AppInstallStore.getAppInstallMap().containsKey(topicApp.getPackageName())) {

                                            if (AppInstallStore.getAppInstallMap().get(topicApp.getPackageName()) == 100) {
                                                progressTv.setText(R.string.progress_open);
                                                progressTv.setTextColor(Color.parseColor("#FF499AFF"));
                                                progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.progress_button_bg_2));

                                                progressBar.setProgress(0);
                                            } else {
                                                progressTv.setText(R.string.progress_installing);
                                                progressTv.setTextColor(Color.parseColor("#ffffff"));
                                                progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.progress_button_bg));

                                                progressBar.setProgress(AppInstallStore.getAppInstallMap().get(topicApp.getPackageName()));
                                            }
                                        } else {
                                            if (RouterServices.Companion.getSAppRouter().isInstalled(topicApp.getPackageName())) {
                                                progressTv.setText(R.string.progress_open);
                                            } else {
                                                progressTv.setText(R.string.progress_install);
                                            }
                                        }
                                        return null;
                                    }
                                });

                                // Same event rules as the category branch: 100 means Open, 102
                                // means Install with the toast, and otherwise the message is the
                                // percentage.
                                WrapperLiveDataKt.observeEvent(tvAppModel.getAppMessageEvent(), (LifecycleOwner) getContext(), new ViewModelStore(), new Function1<APPMessageEvent, Unit>() {
                                    @Override
                                    public Unit invoke(APPMessageEvent appMessageEvent) {
                                        if (progressBar == null || !topicApp.getPackageName().equals(appMessageEvent.getPackageName())) {
                                            return null;
                                        }
                                        if (appMessageEvent.getCMD() == 100) {
                                            updateInstallProgress(100, progressBar, progressTv);
                                        } else if (appMessageEvent.getCMD() == 102) {
                                            updateInstallProgress(101, progressBar, progressTv);
                                        } else {
                                            if (appMessageEvent.getMessage().isEmpty()) return null;
                                            updateInstallProgress(Integer.parseInt(appMessageEvent.getMessage()), progressBar, progressTv);
                                        }
                                        return null;
                                    }

                                    /**加载app安装的进度*/
                                    public final void updateInstallProgress(int pro, ProgressBar progressBar, TextView tv) {
                                        if (pro == 100) {
                                            tv.setText(getContext().getResources().getString(R.string.progress_open));
                                            tv.setTextColor(Color.parseColor("#FF499AFF"));
                                            progressBar.setProgress(0);

                                            progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.progress_button_bg_2, null));
                                        } else if (pro == 101) {
                                            tv.setText(getContext().getResources().getString(R.string.progress_install));
                                            tv.setTextColor(Color.parseColor("#FF499AFF"));
                                            progressBar.setProgress(0);

                                            progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.progress_button_bg_2, null));
                                            Toast.makeText(getContext(), "应用安装失败", Toast.LENGTH_SHORT).show();
                                        } else {
                                            tv.setText(getContext().getResources().getString(R.string.progress_installing));
                                            tv.setTextColor(Color.parseColor("#ffffff"));

                                            progressBar.setProgress(pro);

                                            progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.progress_button_bg, null));
                                        }
                                    }
                                });

                                // Sets the row's initial button state before any LiveData update
                                // arrives.
                                if (AppInstallStore.getAppInstallMap().containsKey(topicApp.getPackageName())) {

                                    if (AppInstallStore.getAppInstallMap().get(topicApp.getPackageName()) == 100) {
                                        progressTv.setText(R.string.progress_open);
                                        progressTv.setTextColor(Color.parseColor("#FF499AFF"));
                                        progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.progress_button_bg_2));

                                        progressBar.setProgress(0);

                                    } else {
                                        progressTv.setText(R.string.progress_installing);
                                        progressTv.setTextColor(Color.parseColor("#ffffff"));
                                        progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.progress_button_bg));

                                        progressBar.setProgress(AppInstallStore.getAppInstallMap().get(topicApp.getPackageName()));

                                    }
                                } else {
                                    if (RouterServices.Companion.getSAppRouter().isInstalled(topicApp.getPackageName())) {
                                        progressTv.setText(R.string.progress_open);

                                    } else {
                                        progressTv.setText(R.string.progress_install);

                                    }
                                }

                                View downloadArea = itemViews[i].findViewById(R.id.progress_buttom);
                                // Same label-driven install or open action as in the category
                                // rows.
                                downloadArea.setOnClickListener(v -> handleAppAction(topicApp, progressTv, v));

                            }
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            AppLogUtil.d("getTopicApp: error = " + throwable.toString());
                        }
                    });
                }

                // A vertical list placed under the title, holding the three app rows and the
                // dividers between them.
                LinearLayout layout = new LinearLayout(getContext());

                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.addRule(BELOW, ViewIds.TITLE_VIEW_ID.intValue());
                layout.setOrientation(LinearLayout.VERTICAL);
                addView(layout, params);
                //添加应用list；

                for (int i = 0; i < 3; i++) {
                    // A 1dp divider goes before every row except the first. Example: 3 rows of
                    // 90dp and 2 dividers make 272dp.
                    if (i != 0) {
                        View line = new View(getContext());
                        line.setBackgroundColor(Color.parseColor("#f7f8fb"));
                        layout.addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                1,
                                getContext().getResources().getDisplayMetrics())));
                    }


                    // Inflated without a parent; the 90dp height comes from the params passed to
                    // addView.
                    itemViews[i] = inflate(getContext(), R.layout.item_app_class_component, null);

                    layout.addView(itemViews[i], new LayoutParams(LayoutParams.MATCH_PARENT, (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            90,
                            getContext().getResources().getDisplayMetrics())));
                }
                // "More" link with a trailing arrow icon, placed at the end of the row and aligned
                // with the bottom of the title.
                TextView moreApp = new TextView(getContext());
                moreApp.setText("更多");
                moreApp.setTextSize(12);
                moreApp.setTextColor(Color.parseColor("#ff8d8d8d"));
                moreApp.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.icon_more_app, 0);
                moreApp.setCompoundDrawablePadding((int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        7,
                        Resources.getSystem().getDisplayMetrics()));
                // A final copy of the id for the click lambda, which opens the more-apps screen
                // with this row's tag and id.
                int topId = tempId;
                moreApp.setOnClickListener(v -> openMoreApps(topId, v));

                LayoutParams moreParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                moreParams.addRule(ALIGN_PARENT_END);
                moreParams.addRule(ALIGN_BOTTOM, titleView.getId());
                addView(moreApp, moreParams);


            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if ("app_component".equals(this.component.getTag())) {
            List<TemplateResponse.PosterSite> deList = template.getPosterSiteList();
            //为安装按钮增加高度
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            // Adds 39dp under the posters for their install buttons. Example: 400 px + 39dp (117
            // px at density 3.0) = 517 px.
            layoutParams.height = (int) (layoutParams.height + TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    39,
                    getContext().getResources().getDisplayMetrics()));
            setLayoutParams(layoutParams);
            if (deList != null) {
                //遍历每个海报的位置数据
                for (int i = 0; i < deList.size(); i++) {
                    // Null sites are skipped, so poster i and content i stay paired by list index.
                    TemplateResponse.PosterSite posterBean = deList.get(i);
                    if (posterBean != null) {
                        //按布局样式创建海报视图
                        PosterView view;
                        int layoutStyle = posterBean.getLayoutStyle();
                        if (layoutStyle == 1) {
                            view = new StandardRecommendationPosterView(getContext());
                        } else if (layoutStyle == 2) {
                            view = new SeparatedRecommendationPosterView(getContext());
                        } else {
                            view = new TextPosterView(getContext());
                        }

                        view.initBaseLayout(posterBean, mheaderExisted);

                        view.setCheckScrollStateCallback(this.scrollStateCallback);
                        view.setmTabName(this.tabName);
                        view.setmTabPos(this.tabPos);
                        view.setTabId(this.tabId);

                        //海报下方的安装按钮
                        View progressButton = inflate(getContext(), R.layout.progress_buttom, null);
                        // The install button's position is set by margins from the row's top-left
                        // corner.
                        RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                        // Centres a 66dp-wide button under the poster. Example: customLeft 100,
                        // width 300 and 66dp = 198 px give 100 + (300 - 198) / 2 = 151.
                        buttonParams.leftMargin = (int) (view.getCustomLeft() + (posterBean.getWidth() - TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                66,
                                getResources().getDisplayMetrics())) / 2.0f);
                        // The button sits 21 units below the poster's bottom edge.
                        buttonParams.topMargin = view.getCustomBottom() + ConvertUtil.getPxBaseOnScreenSize(21, false);

                        ProgressBar progressBar = progressButton.findViewById(R.id.progress_view);
                        TextView progressTv = progressButton.findViewById(R.id.progress_status);

                        AppManagerViewModel tvAppModel = GlobalViewModelStore.Companion.getINSTANT().getAppViewModelProvider().get(AppManagerViewModel.class);

                        // Ends initView as soon as no content exists for index i. Posters and
                        // buttons added before this stay, and later sites get nothing.
                        if (this.component.getPosterContentList() == null || this.component.getPosterContentList().size() <= i) {
                            return;
                        }
                        // The install data comes from the content at the same index as the site.
                        PosterContent.ApkStartInfoRequestParam startInfo = this.component.getPosterContentList().get(i).getApkStartInfoRequestParam();

                        // Same install-map rules as the app-list rows, keyed by the package in
                        // this content's start info.
                        WrapperLiveDataKt.observeEvent(tvAppModel.getTvAppChangeTime(), (LifecycleOwner) getContext(), new ViewModelStore(), new Function1<Long, Unit>() {
                            @Override
                            public Unit invoke(Long aLong) {
                                if (AppInstallStore.getAppInstallMap().containsKey(startInfo.getPackageName())) {

                                    if (AppInstallStore.getAppInstallMap().get(startInfo.getPackageName()) == 100) {
                                        progressTv.setText(R.string.progress_open);
                                        progressTv.setTextColor(Color.parseColor("#FF499AFF"));
                                        progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.progress_button_bg_2));

                                        progressBar.setProgress(0);
                                    } else {
                                        progressTv.setText(R.string.progress_installing);
                                        progressTv.setTextColor(Color.parseColor("#ffffff"));
                                        progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.progress_button_bg));

                                        progressBar.setProgress(AppInstallStore.getAppInstallMap().get(startInfo.getPackageName()));
                                    }
                                } else {
                                    if (RouterServices.Companion.getSAppRouter().isInstalled(startInfo.getPackageName())) {
                                        progressTv.setText(R.string.progress_open);
                                    } else {
                                        progressTv.setText(R.string.progress_install);
                                    }
                                }
                                return null;
                            }
                        });

                        // Same event rules as the app-list rows. Here updateInstallProgress is
                        // declared before invoke.
                        WrapperLiveDataKt.observeEvent(tvAppModel.getAppMessageEvent(), (LifecycleOwner) getContext(), new ViewModelStore(), new Function1<APPMessageEvent, Unit>() {
                            /**加载app安装的进度*/
                            public final void updateInstallProgress(int pro, ProgressBar progressBar, TextView tv) {
                                if (pro == 100) {
                                    tv.setText(getContext().getResources().getString(R.string.progress_open));
                                    tv.setTextColor(Color.parseColor("#FF499AFF"));
                                    progressBar.setProgress(0);

                                    progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.progress_button_bg_2, null));
                                } else if (pro == 101) {
                                    tv.setText(getContext().getResources().getString(R.string.progress_install));
                                    tv.setTextColor(Color.parseColor("#FF499AFF"));
                                    progressBar.setProgress(0);

                                    progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.progress_button_bg_2, null));
                                    Toast.makeText(getContext(), "应用安装失败", Toast.LENGTH_SHORT).show();
                                } else {
                                    tv.setText(getContext().getResources().getString(R.string.progress_installing));
                                    tv.setTextColor(Color.parseColor("#ffffff"));

                                    progressBar.setProgress(pro);

                                    progressBar.setProgressDrawable(getContext().getResources().getDrawable(R.drawable.progress_button_bg, null));
                                }
                            }

                            @Override
                            public Unit invoke(APPMessageEvent appMessageEvent) {
                                if (progressBar == null || !startInfo.getPackageName().equals(appMessageEvent.getPackageName())) {
                                    return null;
                                }
                                if (appMessageEvent.getCMD() == 100) {
                                    updateInstallProgress(100, progressBar, progressTv);
                                } else if (appMessageEvent.getCMD() == 102) {
                                    updateInstallProgress(101, progressBar, progressTv);
                                } else {
                                    if (appMessageEvent.getMessage().isEmpty()) return null;
                                    updateInstallProgress(Integer.parseInt(appMessageEvent.getMessage()), progressBar, progressTv);
                                }
                                return null;
                            }
                        });

                        // Sets the initial button state from the install map, or from the router's
                        // installed check, before any event arrives.
                        if (AppInstallStore.getAppInstallMap().containsKey(startInfo.getPackageName())) {

                            if (AppInstallStore.getAppInstallMap().get(startInfo.getPackageName()) == 100) {
                                progressTv.setText(R.string.progress_open);
                                progressTv.setTextColor(Color.parseColor("#FF499AFF"));
                                progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.progress_button_bg_2));

                                progressBar.setProgress(0);

                            } else {
                                progressTv.setText(R.string.progress_installing);
                                progressTv.setTextColor(Color.parseColor("#ffffff"));
                                progressBar.setProgressDrawable(getContext().getDrawable(R.drawable.progress_button_bg));

                                progressBar.setProgress(AppInstallStore.getAppInstallMap().get(startInfo.getPackageName()));

                            }
                        } else {
                            if (RouterServices.Companion.getSAppRouter().isInstalled(startInfo.getPackageName())) {
                                progressTv.setText(R.string.progress_open);

                            } else {
                                progressTv.setText(R.string.progress_install);

                            }
                        }

                        // The whole button is clickable; the action follows its label as in the
                        // app-list rows.
                        progressButton.setOnClickListener(v -> handleAppAction(startInfo, progressTv, v));

                        // Indexed by site id, so updatePosters can match contents by their
                        // poster-site id.
                        posterViewsById.put(posterBean.getPosterSiteId(), view);

                        AppLogUtil.i("initView:  posterId : posterBean.getPosterSiteId()" + posterBean.getPosterSiteId());

                        view.setComponentTag(this.component.getTag());
                        posterViews.add(view);
                        // The poster is added before its button, so the button draws over the
                        // poster unless the poster is the focused child.
                        addView(view);
                        addView(progressButton, buttonParams);
                    }
                }
            }
        } else {
            // Default branch: one positioned poster per non-null site, indexed both by id and by
            // order.
            List<TemplateResponse.PosterSite> deList = template.getPosterSiteList();
            if (deList != null) {
                //遍历每个海报的位置数据
                for (int i = 0; i < deList.size(); i++) {
                    TemplateResponse.PosterSite posterBean = deList.get(i);
                    if (posterBean != null) {
                        //根据模板类型创建对应布局
                        PosterView view;
                        int layoutStyle = posterBean.getLayoutStyle();
                        if (layoutStyle == 1) {
                            view = new StandardRecommendationPosterView(getContext());
                        } else if (layoutStyle == 2) {
                            view = new SeparatedRecommendationPosterView(getContext());
                        } else {
                            view = new TextPosterView(getContext());
                        }

                        view.initBaseLayout(posterBean, mheaderExisted);

                        view.setCheckScrollStateCallback(this.scrollStateCallback);
                        view.setmTabName(this.tabName);
                        view.setmTabPos(this.tabPos);
                        view.setTabId(this.tabId);
                        // A second site with the same id replaces the earlier entry here, but both
                        // remain in posterViews.
                        posterViewsById.put(posterBean.getPosterSiteId(), view);

                        AppLogUtil.i("initView:  posterId : posterBean.getPosterSiteId()" + posterBean.getPosterSiteId());

                        view.setComponentTag(this.component.getTag());
                        posterViews.add(view);
                        addView(view);
                    }
                }
            }
            //添加控制
            if ("content_pool_component".equals(this.component.getTag())) {

                // The change-batch control appears only when there are more contents than sites.
                // Example: 12 contents over 4 sites gives 3 contents per site if they are spread
                // evenly.
                if (component.getPosterContentList() != null && component.getPosterContentList().size() > template.getPosterSiteList().size()) {
                    TextView change_dynamic = new TextView(getContext());
                    change_dynamic.setText("换一换");
                    change_dynamic.setTextColor(Color.parseColor("#FF4A4A4A"));
                    change_dynamic.setTextSize(12);
                    // Icon on the left of the text, with 4dp between them.
                    change_dynamic.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.icon_change_dynamic), null, null, null);
                    change_dynamic.setCompoundDrawablePadding((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            4,
                            getContext().getResources().getDisplayMetrics()));
                    RelativeLayout.LayoutParams paramsControl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                    paramsControl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    paramsControl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    // Bottom-right, 15dp up and 79dp in from the right, which leaves room for the
                    // See more link that sits at 0dp.
                    paramsControl.setMargins(0, 0, (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            79,
                            getContext().getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            15,
                            getContext().getResources().getDisplayMetrics()));
                    change_dynamic.setLayoutParams(paramsControl);

                    addView(change_dynamic);

                    change_dynamic.setOnClickListener(v -> {
                        onChangeClick(v);
                    });

                    //按海报位分组内容
                    for (PosterContent content : this.component.getPosterContentList()) {
                        // Groups contents by site in list order. Example: site ids 7, 8, 7 give 7
                        // -> [c0, c2] and 8 -> [c1].
                        int key = content.getPosterSiteId();
                        if (contentByPosterSiteId.indexOfKey(key) < 0) {
                            List<PosterContent> contentList = new ArrayList<>();
                            contentList.add(content);

                            contentByPosterSiteId.put(key, contentList);
                        } else {
                            contentByPosterSiteId.get(key).add(content);
                        }
                    }

                }


                // tagMsg is parsed again. Both "columnid" and "bid" must be non-empty for the See
                // more link to appear.
                JSONObject jsonObject = JSON.parseObject(this.component.getTagMsg());
                String columnid = jsonObject.getString("columnid");
                String bid = jsonObject.getString("bid");
                if (!TextUtils.isEmpty(columnid) && !TextUtils.isEmpty(bid)) {

                    TextView change_dynamic = new TextView(getContext());
                    change_dynamic.setText("查看更多");
                    change_dynamic.setTextColor(Color.parseColor("#FF4A4A4A"));
                    change_dynamic.setTextSize(12);
                    change_dynamic.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.icon_look_more_dynamic), null, null, null);
                    change_dynamic.setCompoundDrawablePadding((int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            4,
                            getContext().getResources().getDisplayMetrics()));
                    RelativeLayout.LayoutParams paramsControl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    paramsControl.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    paramsControl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    paramsControl.setMargins(0, 0, (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            0,
                            getContext().getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            15,
                            getContext().getResources().getDisplayMetrics()));
                    change_dynamic.setLayoutParams(paramsControl);

                    addView(change_dynamic);

                    change_dynamic.setOnClickListener(v -> {
                        // Opens the more-video screen for the column and records the click.
                        onMoreVideoClick(columnid, v);
                    });

                    // Adds 32dp to the row height to make room for the link under the posters.
                    ViewGroup.LayoutParams params = getLayoutParams();
                    params.height = (int) (params.height + TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            32,
                            getContext().getResources().getDisplayMetrics()));
                    setLayoutParams(params);
                }

            } else if ("ad_poster_component".equals(this.component.getTag())) {

                // Ad row: an icon at the bottom right, 27dp up, that opens the "not interested"
                // popup.
                ImageView imageViewAd = new ImageView(getContext());

                imageViewAd.setImageResource(R.drawable.icon_ad_more);
                RelativeLayout.LayoutParams paramsAd = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                paramsAd.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                paramsAd.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                paramsAd.setMargins(0, 0, (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        0,
                        getContext().getResources().getDisplayMetrics()), (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        27,
                        getContext().getResources().getDisplayMetrics()));
                imageViewAd.setLayoutParams(paramsAd);

                imageViewAd.setOnClickListener(v -> showDislikePopup(imageViewAd, v));

                addView(imageViewAd);
            }
        }
    }

    private void openMoreApps(int id, View view) {
        // Passes the component tag together with the id, so the router gets the category or topic
        // id along with the kind of row it came from.
        RouterServices.Companion.getSAppRouter().startAppMoreActivity(getContext(), component.getTag(), id);
    }

    private void handleAppAction(PosterContent.ApkStartInfoRequestParam startInfo, TextView downloadTip, View view) {
        // Copies the start info into an APPInfo for the action map; the id and version code are
        // turned into strings.
        APPInfo appInfo = new APPInfo();
        appInfo.setAppID("" + startInfo.getThirdId());
        appInfo.setAppName(startInfo.getAppName());
        appInfo.setAppSize(startInfo.getAppSize());
        appInfo.setPackageName(startInfo.getPackageName());
        appInfo.setVersionCode("" + startInfo.getVersionCode());
        appInfo.setDownloadUrl(startInfo.getDownloadUrl());
        // Compares the label with the Install and Open strings from resources; any other label
        // leaves the app untouched.
        if (getContext().getString(R.string.progress_install).equals(downloadTip.getText())) {
            ActionTypeKt.getActionMap().get(ActionType.INSTALL).invoke(appInfo);
        } else if (getContext().getString(R.string.progress_open).equals(downloadTip.getText())) {
            ActionTypeKt.getActionMap().get(ActionType.OPEN).invoke(appInfo);
        }
    }

    private void handleAppAction(ClassifyAppResponse.AppBriefInfo appBriefInfo, TextView downloadTip, View view) {
        // Same as the start-info overload, filled from a category result; it also carries the
        // short description.
        APPInfo appInfo = new APPInfo();
        appInfo.setAppID("" + appBriefInfo.getAppId());
        appInfo.setAppName(appBriefInfo.getAppName());
        appInfo.setPackageName(appBriefInfo.getPackageName());
        appInfo.setDownloadUrl(appBriefInfo.getApkFileUrl());
        appInfo.setVersionCode("" + appBriefInfo.getVersionCode());
        appInfo.setAppSize(appBriefInfo.getFileSize());
        appInfo.setDescription(appBriefInfo.getShortComment());
        if (getContext().getString(R.string.progress_install).equals(downloadTip.getText())) {
            ActionTypeKt.getActionMap().get(ActionType.INSTALL).invoke(appInfo);
        } else if (getContext().getString(R.string.progress_open).equals(downloadTip.getText())) {
            ActionTypeKt.getActionMap().get(ActionType.OPEN).invoke(appInfo);
        }
    }

    private void openAppDetail(ClassifyAppResponse.AppBriefInfo appBriefInfo, View view) {
        // Opens the app detail screen by the app's id.
        RouterServices.Companion.getSAppRouter().startAppDetailActivity(getContext(), appBriefInfo.getAppId());
    }

    private void handleAppAction(TopicAppResponse.TopicApp appBriefInfo, TextView downloadTip, View view) {
        // Same as the category overload, filled from a topic entry.
        APPInfo appInfo = new APPInfo();
        appInfo.setAppID("" + appBriefInfo.getAppId());
        appInfo.setAppName(appBriefInfo.getAppName());
        appInfo.setPackageName(appBriefInfo.getPackageName());
        appInfo.setDownloadUrl(appBriefInfo.getApkFileUrl());
        appInfo.setVersionCode("" + appBriefInfo.getVersionCode());
        appInfo.setAppSize(appBriefInfo.getFileSize());
        appInfo.setDescription(appBriefInfo.getShortComment());

        if (getContext().getString(R.string.progress_install).equals(downloadTip.getText())) {
            ActionTypeKt.getActionMap().get(ActionType.INSTALL).invoke(appInfo);
        } else if (getContext().getString(R.string.progress_open).equals(downloadTip.getText())) {
            ActionTypeKt.getActionMap().get(ActionType.OPEN).invoke(appInfo);
        }
    }

    private void openAppDetail(TopicAppResponse.TopicApp app, View v) {
        RouterServices.Companion.getSAppRouter().startAppDetailActivity(getContext(), app.getAppId());
    }

    private void onChangeClick(View v) {
        // Moves to the next batch. Example: with lists of 3 contents per site and refreshCount at
        // 2, a click makes it 3, and updatePosters wraps it to index 0.
        refreshCount++;
        updatePosters(component.getPosterContentList(), componentPosition);
        // Posters get their new data now, but redraw only when the outer list is not scrolling.
        if (!isRecyclerViewScrolling()) {
            refreshViews();
        }

        Analytics.functionActive(getContext(), "影视功能按钮", "换一换", "");
    }

    private void onMoreVideoClick(String columnid, View v) {

        RouterServices.Companion.getSVideoRouter().startVideoMore(getContext(), columnid);

        Analytics.functionActive(getContext(), "影视功能按钮", "更多内容", "");

    }

    private void showDislikePopup(ImageView view, View v) {
        // Transparent background, focusable and touchable outside, so a tap outside the popup
        // closes it.
        PopupWindow popup = new PopupWindow(getContext());

        popup.setBackgroundDrawable(new ColorDrawable(0));

        popup.setOutsideTouchable(true);

        popup.setTouchable(true);
        popup.setFocusable(true);


        popup.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
        popup.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);

        TextView dislike = new TextView(getContext());
        dislike.setBackgroundResource(R.drawable.bg_ad_content);
        dislike.setText("不感兴趣");
        dislike.setTextColor(Color.parseColor("#4a4a4a"));
        dislike.setTextSize(14);
        dislike.setGravity(Gravity.CENTER_VERTICAL);
        dislike.setPadding((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                6,
                getContext().getResources().getDisplayMetrics()), 0, 0, 0);
        dislike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_ad_delete, 0, 0, 0);
        dislike.setCompoundDrawablePadding((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                8,
                getContext().getResources().getDisplayMetrics()));
        // Tapping the entry closes the popup and hides this ad component.
        dislike.setOnClickListener(v1 -> onDislikeClick(popup, v1));

        popup.setContentView(dislike);
        // Opened relative to the ad icon, shifted 300dp left and 35dp up, so it appears beside and
        // above the icon.
        popup.showAsDropDown(view,
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        -300,
                        getContext().getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        -35,
                        getContext().getResources().getDisplayMetrics()));

        // Dims the window to 70% while the popup is open; the dismiss listener sets it back to
        // 1.0. The cast needs an Activity context.
        Activity activity = (Activity) getContext();
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = 0.7f;
        activity.getWindow().setAttributes(params);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = activity.getWindow().getAttributes();
                params.alpha = 1.0f;
                activity.getWindow().setAttributes(params);
            }
        });
    }

    private void onDislikeClick(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();

        // Moves the stored ad index to the next ad before the row is removed. updatePosters resets
        // the index to 0 once it passes the number of ads.
        int index = DataManager.getInstance(getContext()).getAdIndex(component.getComponentId() + "");
        DataManager.getInstance(getContext()).saveAdIndex(component.getComponentId() + "", index + 1);
        adapter.removeComponentData(component);
        Analytics.functionActive(getContext(), "影视功能按钮", "不感兴趣", "");
    }

    private void setTitleText(String pTitleStr) {
        // Does nothing for rows built without a title.
        if (titleView != null)
            titleView.setText(pTitleStr);
    }


    /**
     * 释放海报图片引用
     */
    public void freeDrawableReference() {
        // Passes the release on to each poster; nothing in this class loads the images again.
        for (int i = 0; i < posterViews.size(); i++) {
            posterViews.get(i).freeDrawableReference();
        }
    }

    /**
     * 触发界面数据更新
     */
    public void onRefreshView() {
        // Redraws and records an exposure event on every call, so each refresh counts as one
        // exposure.
        refreshViews();
        Analytics.unitExposure(getContext(), tabName, component.getComponentName());
    }

    /**
     * Swaps the focused child with the last drawing slot, so it is drawn over its siblings.
     * Example: 5 children with child 1 focused gives slot 4 -> 1, slot 1 -> 4, and all others
     * unchanged.
     */
    @Override
    public int getChildDrawingOrder(int childCount, int position) {
        if (position == 0) {
            focusedChildIndex = -1;
        }

        if (focusedChildIndex == -1) {
            // indexOfChild returns -1 when no direct child has focus, and then the order stays
            // unchanged.
            focusedChildIndex = indexOfChild(getFocusedChild());
        }

        if (focusedChildIndex == -1) {
            return position;
        } else {
            if (position == childCount - 1) {
                return focusedChildIndex;
            } else if (position == focusedChildIndex) {
                return childCount - 1;
            } else {
                return position;
            }
        }
    }

    public void setCheckScrollStateCallback(ScrollStateChecker callback) {
        this.scrollStateCallback = callback;
    }

    @Override
    public boolean isRecyclerViewScrolling() {
        // Reports false when no outer checker is set.
        return scrollStateCallback != null && scrollStateCallback.isRecyclerViewScrolling();
    }

    public void setmTabName(String name) {
        tabName = name;
    }

    public String getmTabName() {
        return tabName;
    }

    public void setmTabPos(String pos) {
        tabPos = pos;
    }

    public String getmTabPos() {
        return tabPos;
    }

    public void setTabId(String pos) {
        tabId = pos;
    }

    public String getTabId() {
        return tabId;
    }

    public int getComponentPosition() {
        return componentPosition;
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

    public final void refreshViews() {
        // Lazy build: when the row has not been initialized, the template is looked up from the
        // component's template id and fresh date, then built and bound with the stored position
        // and tab checker.
        if (!initialized) {
            if (null != component) {
                initView(TemplateUtils.getTemplateByType(getContext(), TemplateUtils.getComponentType(getContext(), component.getTemplateId() + "", component.getTemplateFreshDate() + "")), component);
                updateComponentData(component, componentPosition, tabSelectionChecker);
            }
        }
        // Every poster in posterViews redraws, including recycler items that are no longer on
        // screen.
        for (int i = 0; i < posterViews.size(); i++) {
            posterViews.get(i).onRefreshView();
        }
        if ("rotation_component".equals(this.component.getTag())) {
            // Moves the carousel one page forward and wraps to the start. Example: page 2 of 3
            // gives 3, which is at least the count, so it becomes 0.
            int nextPosition = recommendPager.getCurrentItem() + 1;
            if (nextPosition >= recommendPager.getAdapter().getCount()) {
                nextPosition = 0;
            }
            pageIndicator.setCurrentItem(nextPosition);
        }
    }

    public final void updatePosters(List<PosterContent> posterDataList, int componentPosition) {
        // A null list is treated as empty, so every poster then receives null content.
        if (posterDataList == null) {
            posterDataList = new ArrayList<>();
        }
        int itemCount = posterViews.size();

        // Content-pool rows with more contents than posters take one content per site from the
        // grouped map. Sites come in ascending key order, because SparseArray keeps its keys
        // sorted.
        if ("content_pool_component".equals(this.component.getTag())
                && component.getPosterContentList() != null && component.getPosterContentList().size() > itemCount) {
            posterDataList = new ArrayList<PosterContent>();

            //每个海报位取当前轮次的内容
            for (int i = 0; i < contentByPosterSiteId.size(); i++) {
                int key = contentByPosterSiteId.keyAt(i);
                List<PosterContent> contentList = contentByPosterSiteId.get(key);
                // One counter serves all sites. Example: lists of 3 and 2 with refreshCount 2: the
                // first site takes index 2, the second finds 2 >= 2, resets to 0 and takes index
                // 0.
                if (refreshCount >= contentList.size()) {
                    refreshCount = 0;
                }
                if (refreshCount < 0) {
                    refreshCount = 0;
                }
                PosterContent postContent = contentList.get(refreshCount);
                posterDataList.add(postContent);
            }
        } else if ("ad_poster_component".equals(this.component.getTag())) {
            // Ad rows show only the content at the stored index. An index past the end, e.g. 3
            // with 3 ads, is reset to 0 and saved.
            int index = DataManager.getInstance(getContext()).getAdIndex(component.getComponentId() + "");
            if (index >= posterDataList.size()) {
                index = 0;
                DataManager.getInstance(getContext()).saveAdIndex(component.getComponentId() + "", 0);
            }
            if (posterDataList.size() > 0) {
                PosterContent postContent = posterDataList.get(index);
                posterDataList = new ArrayList<PosterContent>();
                posterDataList.add(postContent);
            }

        }


        // Clears each poster's updated flag and refreshes its component data before matching
        // contents.
        for (int i = 0; i < posterViews.size(); i++) {
            posterViews.get(i).updated = false;
            posterViews.get(i).setmComponentName(null == component ? "unknow" : "" + component.getComponentName());
            posterViews.get(i).setmComponentWeight(null == component ? -1 : component.getWeight());
            posterViews.get(i).setComponentTag(null == component ? "" : component.getTag());
            posterViews.get(i).setComponentId(null == component ? "" : component.getComponentId() + "");
        }

        boolean noMapped = true;

        // Matches each content to a poster by its poster-site id. Contents whose id has no poster
        // are skipped, and a single match turns off the ordered fill.
        for (int j = 0; j < posterDataList.size(); j++) {

            AppLogUtil.i("posterId : posterDataList.get(i).getPosterSiteId() = " + posterDataList.get(j).getPosterSiteId());
            Integer posterId = posterDataList.get(j).getPosterSiteId();

            currentPoster = posterViewsById.get(posterId);
            if (currentPoster != null) {
                currentPoster.updateData(posterDataList.get(j), componentPosition);
                noMapped = false;
            }
        }

        //没有按海报位匹配到时按顺序填充
        if (noMapped) {
            // Fills posters in order up to the shorter list. Example: 5 contents and 3 posters
            // give contents 0 to 2.
            for (int i = 0; i < posterDataList.size() && i < posterViews.size(); i++) {
                currentPoster = posterViews.get(i);
                if (currentPoster != null) {
                    currentPoster.updateData(posterDataList.get(i), componentPosition);
                }
            }
        }

        // Any poster whose updated flag is still false after the passes above gets null content
        // for this position.
        for (int i = 0; i < posterViews.size(); i++) {
            if (posterViews.get(i).updated) {
                continue;
            }
            currentPoster = posterViews.get(i);
            if (currentPoster != null) {
                currentPoster.updateData(null, componentPosition);
            }
        }

        currentPoster = null;
    }

    public void updateComponentData(TabComponent.SimpleTabComponentEntity component, int componentPosition, TabSelectionChecker tabSelectionChecker) {
        this.componentPosition = componentPosition;
        this.tabSelectionChecker = tabSelectionChecker;

        // Rebinds when the component is null, is a different instance (compared by reference) or
        // needsRefresh is set. Passing the same instance again only updates position and checker.
        if (component == null || this.component != component || needsRefresh) {
            needsRefresh = false;

            this.component = component;

            // A null component gives an empty title and an empty content list, so all posters are
            // given null.
            setTitleText(component == null ? "" : component.getComponentName());
            updatePosters(component == null ? null : component.getPosterContentList(), componentPosition);

            // 如果和选中的标签是同一个tab,则立马开始刷新
            if ((this.tabSelectionChecker == null || tabSelectionChecker.checkTabSelected()) && !isRecyclerViewScrolling()) {
                // If the tab is not selected or the list is scrolling, the posters keep their new
                // data but do not redraw yet.
                onRefreshView();
            }
        }

        // Sends the row's position to every poster that still holds a different one, whether or
        // not the data was rebound.
        for (int i = 0; i < posterViews.size(); i++) {
            currentPoster = posterViews.get(i);
            if (currentPoster.getComponentPosition() != componentPosition) {
                currentPoster.setComponentPosition(componentPosition);
            }
        }

        currentPoster = null;
    }

}
