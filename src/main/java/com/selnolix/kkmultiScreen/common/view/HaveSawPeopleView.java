/*
 * Shows a horizontally scrolling row of round avatars, each with an optional name under it, built
 * from a list of Person. setData only stores the list; notifyDataSetChanged rebuilds every item
 * through addItem, clamps currentItem and reselects it, and the selection posts a smooth scroll
 * that centres that item. onMeasure works out maxChildWidth, which each AvatarView reads to cap
 * its own width. Item size comes from screen-height buckets in the constructor or from the
 * setters; AvatarView reads itemHeight when it is built, so size changes must come before
 * notifyDataSetChanged. Tapping an avatar opens LXFriendDetailActivity for that person.
 */
package com.selnolix.kkmultiScreen.common.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnolix.kkmultiScreen.R;
import com.selnolix.kkmultiScreen.data.entity.video.Person;
import com.selnolix.kkmultiScreen.model.person.LXFriendDetailActivity;

import java.util.List;

import unnamed.ImageLoader2;
import unnamed.ImageRequest;

public class HaveSawPeopleView extends HorizontalScrollView {

    /**
     * The single child of the scroll view; its child at position i is the item built from
     * data.get(i).
     */
    public final LinearLayout container;

    public List<Person> data;

    /**
     * Selected index; it can point past the last child until notifyDataSetChanged clamps it.
     */
    public int currentItem;

    /**
     * At most one queued centring scroll; scrollToChild cancels the previous one before posting a
     * new one.
     */
    public Runnable pendingScroll;
    public int fromWhere = 0;
    public int gravity = Gravity.CENTER;
    public int padding = 10;

    /**
     * Cap on an avatar's measured width, recomputed on every onMeasure; -1 means no cap.
     */
    public int maxChildWidth;
    public int itemWidth;
    /**
     * AvatarView uses itemHeight for both its width and height, so itemWidth does not size the
     * avatars.
     */
    public int itemHeight;

    public HaveSawPeopleView(Context context) {
        this(context, null);
    }

    public HaveSawPeopleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs before the container is set up, so gravity and padding from XML reach it.
        readAttributes(context, attrs);
        setHorizontalScrollBarEnabled(false);

        setOverScrollMode(OVER_SCROLL_NEVER);

        // container
        this.container = new LinearLayout(context);
        // Only the left and bottom sides get the padding value.
        int padding_top = 0;
        int padding_left = padding;
        int padding_right = 0;
        int padding_bottom = padding;
        container.setPadding(padding_left, padding_top, padding_right, padding_bottom);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(gravity);
        addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);

        int height = metrics.heightPixels;
        // Reads the field, which has not been set yet at this point, so the branches below choose
        // the size.
        itemHeight = getmHeight();
        // Above 1800 px and at or below 1280 px the item is a hot_icon_width square; in between it
        // comes from one_hundred_dp, e.g. 300 px gives width 300*3/4 = 225 and height 300*3/5 =
        // 180.
        if (height > 1800) {
            if (itemHeight == 0) {
                itemWidth = context.getResources().getDimensionPixelSize(R.dimen.hot_icon_width);
                itemHeight = context.getResources().getDimensionPixelSize(R.dimen.hot_icon_width);
            }
        } else if (height > 1280) {
            if (itemHeight == 0) {
                itemWidth = context.getResources().getDimensionPixelSize(R.dimen.one_hundred_dp) * 3 / 4;
                itemHeight = context.getResources().getDimensionPixelSize(R.dimen.one_hundred_dp) * 3 / 5;
            }
        } else {
            if (itemHeight == 0) {
                itemWidth = context.getResources().getDimensionPixelSize(R.dimen.hot_icon_width);
                itemHeight = context.getResources().getDimensionPixelSize(R.dimen.hot_icon_width);
            }
        }
    }

    public List<Person> getData() {
        return data;
    }

    public int getmHeight() {
        return itemHeight;
    }

    public int getmWidth() {
        return itemWidth;
    }

    /**
     * A null list leaves the current children untouched; otherwise every item view is thrown away
     * and rebuilt.
     */
    public void notifyDataSetChanged() {
        if (data == null) {
            return;
        }

        // clear the hold view
        container.removeAllViews();
        int count = data.size();
        for (int i = 0; i < count; i++) {
            addItem(i, data.get(i));
        }

        // 最大下标修正
        if (currentItem >= count && currentItem > 0) {
            currentItem = count - 1;
        }
        setCurrentItem(currentItem);

        // relayout
        requestLayout();
    }

    /**
     * 设置fillViewport可以填充宽度，当最大宽度大于等于两个View时，第一个和第二个等宽
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fill the viewport only when the parent fixes the width exactly.
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        boolean canFillWidth = widthMode == MeasureSpec.EXACTLY;
        setFillViewport(canFillWidth);

        final int size = container.getChildCount();
        final boolean filling = size > 1 && (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST);
        // With more than two items each is capped at 40% of the width so part of a third shows
        // (1080 px gives 432); with two, each gets half (540).
        if (filling) {
            if (size > 2) {
                // 最多显示两个半窗口
                maxChildWidth = (int) (0.4f * MeasureSpec.getSize(widthMeasureSpec));
            } else {
                // 均分等宽
                maxChildWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            maxChildWidth = -1;
        }
        // If the measured width changes, the earlier centring used the old width, so the selected
        // item is centred again.
        int widthBefore = getMeasuredWidth();
        // Re-Measure
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthAfter = getMeasuredWidth();

        if (canFillWidth && widthBefore != widthAfter) {
            setCurrentItem(currentItem);
        }
    }

    /**
     * Marks the element at the given index as selected and scrolls it to the center.
     */
    public void setCurrentItem(int index) {
        // An index outside 0..childCount-1 deselects every item and starts no scroll.
        this.currentItem = index;
        final int size = container.getChildCount();

        for (int i = 0; i < size; i++) {
            View view = container.getChildAt(i);
            boolean selected = i == index;
            view.setSelected(selected);

            if (selected) {
                scrollToChild(index);
            }
        }
    }

    /**
     * The scroll is posted so it runs after layout, when the child's left and width are known.
     */
    private void scrollToChild(final int index) {
        final View child = container.getChildAt(index);

        if (pendingScroll != null) {
            removeCallbacks(pendingScroll);
        }
        pendingScroll = new Runnable() {

            @Override
            public void run() {
                // Centres the child: with left 600, child width 100 and view width 500, scrollX is
                // 600 - 200 = 400.
                int scrollX = child.getLeft() - (getWidth() - child.getWidth()) / 2;
                smoothScrollTo(scrollX, 0);
                pendingScroll = null;
            }
        };

        post(pendingScroll);
    }

    public void setData(List<Person> data) {
        this.data = data;
    }

    public void setFromwhere(int fromWhere) {
        this.fromWhere = fromWhere;
    }

    /**
     * Affects only avatars created afterwards, so call it before notifyDataSetChanged.
     */
    public void setItemViewSize(int width, int height) {
        this.itemWidth = width;
        this.itemHeight = height;
    }

    public void setVidewSize(int size) {
        this.itemHeight = size;
        itemWidth = size;
    }

    /**
     * Index 0 is gravity and index 1 is padding, both read as plain ints; the field values are the
     * defaults.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.HaveSawPeopleView);
        gravity = ta.getInt(0, gravity);
        padding = ta.getInt(1, padding);

        ta.recycle();
    }

    private void addItem(int index, Person info) {
        LinearLayout layout = new LinearLayout(getContext());
        FrameLayout.LayoutParams layoutP = new FrameLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);

        TextView name = new TextView(getContext());
        name.setLayoutParams(layoutP);
        name.setTextSize(10);
        name.setMaxLines(1);
        name.setMaxEms(4);

        name.setTextColor(getResources().getColor(R.color.subtitle_text));
        name.setGravity(Gravity.CENTER_HORIZONTAL);
        name.setPadding(0, 6, 0, 0);
        AvatarView avatar = new AvatarView(getContext());
        avatar.setIndex(index);
        avatar.setFocusable(true);
        avatar.setOnClickListener(itemClickListener);
        // An entry whose user id equals the "more" string shows the more icon and hides its name
        // label.
        if (getContext().getString(R.string.more).equals(((Person) info).getUserid())) {
            ImageRequest request = new ImageRequest.ImageRequestBuilder()
                    .load(info.getHeadUrl())
                    .placeholder(R.drawable.icon_more_discover)
                    .error(R.drawable.icon_more_discover)
                    .dontAnimate()
                    .into(avatar);
            ImageLoader2.getInstance().loadImage(getContext(), request);
            name.setVisibility(View.GONE);
        } else {
            ImageRequest request = new ImageRequest.ImageRequestBuilder()
                    .load(info.getHeadUrl())
                    .placeholder(R.drawable.default_avatar_boy)
                    .error(R.drawable.default_avatar_boy)
                    .dontAnimate()
                    .into(avatar);
            ImageLoader2.getInstance().loadImage(getContext(), request);
            // A null user name hides the label so it takes no space.
            if (info.getUserName() == null) {
                name.setVisibility(View.GONE);
            } else {
                name.setText(info.getUserName());
            }
        }
        layout.addView(avatar);
        layout.addView(name);
        container.addView(layout);
    }

    /**
     * The avatar's stored index picks the person from the current data list; the person's id goes
     * out as "userID" with "umengFrom" set to "person_friend".
     */
    public final OnClickListener itemClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            Person info = data.get(((AvatarView) v).getIndex());

            if (null != info) {
                Intent intent;


                intent = new Intent(getContext(), LXFriendDetailActivity.class);
                intent.putExtra("userID", info.getUserid());
                intent.putExtra("umengFrom", "person_friend");

                getContext().startActivity(intent);
            }
        }
    };

    /**
     * A square circular avatar of side itemHeight that remembers its position in the data list for
     * the click handler.
     */
    public class AvatarView extends CircleImageView {
        public int index;

        public void setIndex(int index) {
            this.index = index;
        }

        public AvatarView(Context context) {
            super(context);
            setBorderColor(Color.parseColor("#d0d0d0"));
            setBorderWidth(1);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemHeight, itemHeight);
            params.setMargins(10, 5, 10, 5);
            setLayoutParams(params);
            setImageResource(R.drawable.default_avatar_boy);
            setScaleType(ImageView.ScaleType.FIT_XY);
            startReady();
        }

        public int getIndex() {
            return index;
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // When wider than the cap, it is measured again at exactly maxChildWidth.
            if (maxChildWidth > 0 && getMeasuredWidth() > maxChildWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(maxChildWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        }
    }

}
