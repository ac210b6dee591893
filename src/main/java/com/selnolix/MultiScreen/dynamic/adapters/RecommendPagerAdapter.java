/*
 * Turns a list of PosterContent items into clickable carousel pages. createItemView builds a page
 * with a rounded, clipped ImageView, bindItemView loads the poster image into it and attaches a
 * click listener, and clickPoster turns a click into navigation. A click first records an
 * analytics event using the page context held in the five string fields. It then dispatches on the
 * poster's tag, or on its open-content type for unlisted tags, to a router service, a web view or
 * a toast.
 */
package com.selnolix.MultiScreen.dynamic.adapters;

import android.content.Context;
import android.graphics.Outline;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.selnolix.MultiScreen.dynamic.R;
import com.selnolix.MultiScreen.dynamic.data.bean.PosterContent;
import com.selnolix.router.RouterServices;

import java.util.List;

import unnamed.AppLogUtil;
import unnamed.Analytics;
import unnamed.CommonFunction;
import unnamed.DesktopConfig;
import com.bumptech.glide.Glide;

public class RecommendPagerAdapter extends BasePagerAdapter<PosterContent> {

    // 推荐桌面下的页面信息
    public String desktopKey = "";
    public String tabName = "";
    public String moduleName = "";
    public String tabKey = "";
    public String sourceName = "";

    /**
     * Passes the context and items to the base adapter and stores the page context unchecked, so a
     * null argument reaches Analytics.openIcon as null.
     */
    public RecommendPagerAdapter(Context mContext, List<PosterContent> datas,
                                 String desktopKey, String tabName, String moduleName, String tabKey,String sourceName) {
        super(mContext, datas);
        this.desktopKey = desktopKey;
        this.tabName = tabName;
        this.moduleName = moduleName;
        this.tabKey = tabKey;
        this.sourceName = sourceName;

    }


    @Override
    public View createItemView() {
        // Inflated with no parent, so layout params from the layout's root element are not
        // applied, and the view is returned detached.
        View view = mInflater.inflate(R.layout.tv_pager_image_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.page_image);
        //设置轮播图片圆角
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius is 6 dp converted with the current display density, e.g. 12 px at
                // density 2.0; width and height are read each time the outline is requested, so
                // the shape follows the laid-out size.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, mContext.getResources().getDisplayMetrics()));
            }
        });
        // Without clipping, the outline would only shape shadows and the image would still draw
        // with square corners.
        imageView.setClipToOutline(true);
        return view;
    }

    @Override
    public void bindItemView(View view, PosterContent mPosterData) {
        // 设置轮播图展示的资源
        ImageView imageView = (ImageView) view.findViewById(R.id.page_image);

        // Placeholder and error share one cover drawable, so the page shows that cover while
        // loading and when the image cannot be loaded.
        Glide.with(mContext).load(mPosterData.getBgImage())
                .placeholder(R.drawable.video_cross_cover_image)
                .error(R.drawable.video_cross_cover_image)
                .into(imageView);


        // 轮播图的点击事件
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnClickListener replaces any earlier listener, so a re-bound page always
                // opens the poster it was last bound to.
                clickPoster(mPosterData);
            }
        });

    }

    /**
     * 轮播图点击事件
     */
    public final void clickPoster(PosterContent mPosterData) {
        // A null poster stops here, before logging or analytics.
        if (mPosterData == null) {
            CommonFunction.showToast(mContext,mContext.getResources().getString(R.string.poster_click_toast_empty));
            return;
        }

        AppLogUtil.i("PosterView : ", "click mPosterData = " + new Gson().toJson(mPosterData));

        // The poster id is turned into a string by concatenating it with an empty string.
        Analytics.openIcon(mContext,desktopKey,moduleName,mPosterData.getFirstTitle(),tabName,tabKey,mPosterData.getId()+"",sourceName);

        // The tag must be non-null, since a switch on a null String throws NullPointerException;
        // any tag not listed falls to the default branch, which dispatches on getOpenContentType
        // instead.
        switch (mPosterData.getTag()) {
            // 其他app内容
            case "app_poster":
                // For app posters the tag message is a JSON object whose classId is passed to the
                // app category screen.
                JSONObject appJSONObject = JSON.parseObject(mPosterData.getTagMsg());
                RouterServices.Companion.getSAppRouter().startAppCategoryActivity(mContext, appJSONObject.getString("classId"));
                break;
            case "entry_poster":
                JSONObject entryJSONObject = JSON.parseObject(mPosterData.getTagMsg());
                // third_tagId is optional and defaults to an empty string, while first_tagId and
                // title are read without a presence check.
                String param = "";
                if (entryJSONObject.containsKey("third_tagId")){
                    param = entryJSONObject.getString("third_tagId");
                }
                RouterServices.Companion.getSVideoRouter().startVideoCategory(mContext,entryJSONObject.getString("first_tagId"),param,entryJSONObject.getString("title"));
                break;
            case "functionEntry":
                // Here the tag message is a plain keyword, not JSON; a keyword with no case below
                // does nothing.
                String tagMsg = mPosterData.getTagMsg();
                switch (tagMsg) {
                    case "im":
                        String userPhone = RouterServices.Companion.getSLoginRouter().getUserPhone();
                        // A null phone number becomes an empty string, and the login state is
                        // passed alongside it.
                        RouterServices.Companion.getSKkImRouter().startKKim(mContext, userPhone != null ? userPhone : "", RouterServices.Companion.getSLoginRouter().isLogin());
                        break;
                    case "connect":
                        RouterServices.Companion.getConnectDeviceRouter().startActivity(mContext);
                        break;
                    case "tv_mirror":
                        RouterServices.Companion.getSToolBoxRouter().startTvMirror(mContext);
                        break;
                    case "app_manager":
                        // This call takes no context; it receives the current desktop's id, key,
                        // URL and name from DesktopConfig.current.
                        RouterServices.Companion.getSAppRouter().startAppManagerActivity(
                                DesktopConfig.current.getDesktopId(),
                                DesktopConfig.current.getDesktopKey(),
                                DesktopConfig.current.getDesktopUrl(),
                                DesktopConfig.current.getName());
                        break;
                    case "tv_clear":
                        RouterServices.Companion.getSToolBoxRouter().startTvClear();
                        break;
                    case "collect":
                        RouterServices.Companion.getMyCollectionRouter().startActivity(mContext);
                        break;
                    case "history":
                        RouterServices.Companion.getCastHistoryRouter().startActivity(mContext);
                        break;
                    case "share_document":
                        RouterServices.Companion.getSToolBoxRouter().startShareDocument(mContext);
                        break;
                    case "share_audio":
                        RouterServices.Companion.getSToolBoxRouter().startShareAudio();
                        break;
                    case "share_image":
                        RouterServices.Companion.getSToolBoxRouter().startShareImage();
                        break;
                    case "share_video":
                        RouterServices.Companion.getSToolBoxRouter().startShareVideo();
                        break;
                    case "screen_capture":
                        RouterServices.Companion.getSToolBoxRouter().startScreenCapture();
                        break;
                }
                break;
            // 广告
            case "ad_poster":
                // Ad posters carry the web address directly in the tag message.
                CommonFunction.openWebview(mPosterData.getTagMsg(), mContext);
                break;
            default:
                switch (mPosterData.getOpenContentType()) {
                    // h5页
                    case 2:
                        CommonFunction.openWebview(mPosterData.getOpenContent(), mContext);
                        break;
                    // 影视
                    case 1:
                        // Start content type 2 opens video detail for the media id and package
                        // name, 1 opens app detail for thirdId cast to int, and any other value
                        // does nothing.
                        if (mPosterData.getApkStartInfoRequestParam().getStartContentType() == 2) {
                            RouterServices.Companion.getSVideoRouter().startVideoDetail(mContext, mPosterData.getMediaId() + "", mPosterData.getApkStartInfoRequestParam().getPackageName(), true);
                        } else if (mPosterData.getApkStartInfoRequestParam().getStartContentType() == 1) {
                            RouterServices.Companion.getSAppRouter().startAppDetailActivity(mContext, (int) mPosterData.getApkStartInfoRequestParam().getThirdId());
                        }
                        break;
                    // 不做处理
                    case 3:
                        break;
                    default:
                        // Content types other than 1, 2 and 3 show a toast instead of navigating.
                        CommonFunction.showToast(mContext,mContext.getResources().getString(R.string.poster_click_toast_empty_type));
                }
                break;
        }
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);

    }
}
