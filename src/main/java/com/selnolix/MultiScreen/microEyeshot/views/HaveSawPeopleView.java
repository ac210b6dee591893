/*
 * Shows a horizontally scrolling row of round avatars, one per Person, and opens a screen for the
 * avatar tapped. Callers set the list with setData and then call notifyDataSetChanged, which
 * rebuilds one Item per person in an inner horizontal LinearLayout and reselects the current
 * index. onMeasure derives a width cap that each Item applies while measuring itself. Selecting an
 * index scrolls that avatar to the middle of the view through a posted Runnable. A Person whose
 * user id equals the R.string.more text is a "more" entry: it gets a different placeholder and
 * opens a list screen instead of a friend's detail.
 */
package com.selnolix.MultiScreen.microEyeshot.views;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selnolix.MultiScreen.R;
import com.selnolix.MultiScreen.microEyeshot.HotPeopleActivity;
import com.selnolix.MultiScreen.microEyeshot.LXFriendDetailActivity;
import com.selnolix.MultiScreen.microEyeshot.VideoDetailInfoActivity;
import com.selnolix.kkmultiScreen.data.entity.video.Person;
import com.selnolix.kkmultiScreen.common.view.CircleImageView;
import com.selnolix.MultiScreen.microEyeshot.utils.ImageLoadOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HaveSawPeopleView extends HorizontalScrollView {
    private List<Person> people;
    /**
     * Upper limit for an Item's width, set in onMeasure before the children are measured; -1 means
     * no limit.
     */
    private int mMaxTabWidth;
    private int mSelectedTabIndex;
    /**
     * Pending scroll task, kept so that a newer selection can cancel one that has not run yet.
     */
    private Runnable mTabSelector;

    public HaveSawPeopleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setHorizontalScrollBarEnabled(false);
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        container = new LinearLayout(context);
        // Padding is given in raw pixels, not density-scaled.
        container.setPadding(10,0,0,10);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setGravity(Gravity.CENTER);
        addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public HaveSawPeopleView(Context context) {
        this(context, null);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final boolean lockedExpanded = widthMode == MeasureSpec.EXACTLY;
        // With an exact width, the row is stretched to fill the viewport whenever it is narrower
        // than the view.
        setFillViewport(lockedExpanded);

        final int childCount = container.getChildCount();
        // Example: an exact width of 1000 px gives a cap of 400 px for three or more avatars and
        // 500 px for two; a single avatar or an unspecified width leaves the avatars uncapped.
        if (childCount > 1 &&
                (widthMode == MeasureSpec.EXACTLY || widthMode == MeasureSpec.AT_MOST)) {
            if (childCount > 2) {
                mMaxTabWidth = (int)(MeasureSpec.getSize(widthMeasureSpec) * 0.4f);
            } else {
                mMaxTabWidth = MeasureSpec.getSize(widthMeasureSpec) / 2;
            }
        } else {
            mMaxTabWidth = -1;
        }

        final int oldWidth = getMeasuredWidth();
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int newWidth = getMeasuredWidth();

        if (lockedExpanded && oldWidth != newWidth) {
            // Recenter the tab display if we're at a new (scrolled) position
            setCurrentItem(mSelectedTabIndex);
        }
    }

    private void animateToTab(final int position) {
        final View tabView = container.getChildAt(position);
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable() {
            @Override
            public void run() {
                // Positions are read when the task runs, after layout, so getLeft is current.
                // Example: left 600, avatar 100 wide, view 500 wide gives 600 - 200 = 400, which
                // centres the avatar.
                final int scrollPos = tabView.getLeft() -
                        (getWidth() - tabView.getWidth()) / 2;

                smoothScrollTo(scrollPos, 0);
                mTabSelector = null;
            }
        };
        // Posting defers the scroll until the pending layout pass has run.
        post(mTabSelector);
    }

    private final OnClickListener mItemClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            Item tabView = (Item) view;
            // The index stored when the tab was built is looked up in the current list, so after
            // setData, notifyDataSetChanged must run before any tap for the two to match.
            Person person = HaveSawPeopleView.this.people.get(tabView.getIndex());
            Intent intent;
            if (person != null) {
                if (getContext().getString(R.string.more).equals(person.getUserid())) {
                    // For a "more" entry, a user name, when present, must be a decimal number
                    // because it is passed on as the video id, and Integer.parseInt throws
                    // otherwise; without a name the hot-people list opens.
                    if (!TextUtils.isEmpty(person.getUserName())) {
                        intent = new Intent(getContext(), VideoDetailInfoActivity.class);
                        intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_person");
                        intent.putExtra("title", getContext().getString(R.string.mes_more_people));
                        intent.putExtra("videoID", Integer.parseInt(person.getUserName()));
                        getContext().startActivity(intent);
                    } else {
                        intent = new Intent(getContext(), HotPeopleActivity.class);
                        intent.setAction("com.selnolix.MultiScreen.microEyeshot.action_person");
                        intent.putExtra("title", getContext().getString(R.string.mes_hot_people));
                        getContext().startActivity(intent);
                    }
                } else {
                    intent = new Intent(getContext(), LXFriendDetailActivity.class);
                    intent.putExtra("userID", person.getUserid());
                    getContext().startActivity(intent);
                }
            }

        }
    };

    private void addTab(int index, Person person) {
        final Item tabView = new Item(getContext());
        // The index is the person's position in people, which the click listener uses to find
        // them.
        tabView.mIndex = index;
        tabView.setFocusable(true);
        tabView.setOnClickListener(mItemClickListener);
        if (getContext().getString(R.string.more).equals(person.getUserid())) {
            ImageLoader.getInstance().displayImage(person.getHeadUrl(), tabView, ImageLoadOptions.getOptions(R.drawable.mes_icon_havemore, true));
        } else {
            ImageLoader.getInstance().displayImage(person.getHeadUrl(), tabView, ImageLoadOptions.getOptions(R.drawable.default_avatar_boy, true));
        }
        container.addView(tabView);
    }

    /**
     * Assigned once in the constructor; every avatar is a child of this layout.
     */
    private final LinearLayout container;

    /**
     * Only stores the list; nothing is shown until notifyDataSetChanged runs.
     */
    public void setData(List<Person> people){
        this.people = people;
    }

    public List<Person> getData(){
        return people;
    }

    public void notifyDataSetChanged() {
        if (people != null) {
            container.removeAllViews();
            final int count = people.size();
            for (int i = 0; i < count; i++) {
                final Person person = people.get(i);
                addTab(i, person);
            }
            // Keeps the selection in range: with an empty list the index becomes -1, so no avatar
            // is selected or scrolled to.
            if (mSelectedTabIndex >= count) {
                mSelectedTabIndex = count - 1;
            }
            setCurrentItem(mSelectedTabIndex);
            requestLayout();
        }
    }

    /**
     * Marks the child at item as selected and schedules a scroll to it; an index outside the
     * children selects nothing and does not scroll.
     */
    public void setCurrentItem(int item) {
        mSelectedTabIndex = item;

        final int tabCount = container.getChildCount();
        for (int i = 0; i < tabCount; i++) {
            final View child = container.getChildAt(i);
            final boolean isSelected = i == item;
            child.setSelected(isSelected);
            if (isSelected) {
                animateToTab(item);
            }
        }
    }

    private class Item extends CircleImageView {
        private int mIndex;

        public Item(Context context) {
            super(context);
            // Each avatar is three quarters of lx_image_width wide and three fifths of it high.
            setLayoutParams(new LinearLayout.LayoutParams(context.getResources().getDimensionPixelSize(R.dimen.lx_image_width) * 3 / 4, context.getResources().getDimensionPixelSize(R.dimen.lx_image_width)*3/5));
            setImageResource(R.drawable.default_avatar_boy);
            setScaleType(ImageView.ScaleType.FIT_XY);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

            // If the natural width exceeds the cap, the Item is measured again with the cap as its
            // exact width.
            if (mMaxTabWidth > 0 && getMeasuredWidth() > mMaxTabWidth) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(mMaxTabWidth, MeasureSpec.EXACTLY),
                        heightMeasureSpec);
            }
        }

        public int getIndex() {
            return mIndex;
        }
    }
}
