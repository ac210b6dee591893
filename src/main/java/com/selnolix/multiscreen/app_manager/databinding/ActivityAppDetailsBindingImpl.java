/*
 * Binds the app details screen. The constructor maps the inflated tree into an 18-slot array and
 * passes each slot to the base class. It then clears the view tags, links the included
 * progress-button binding, and marks the whole binding dirty. setItem, invalidateAll and a change
 * reported by the nested binding each set one bit in mDirtyFlags. executeBindings takes those bits
 * under the object lock and clears them, then pushes the item's data fields into the views through
 * binding adapters only when the item bit or the full-refresh bit is set. It always runs the
 * nested binding last.
 */
package com.selnolix.multiscreen.app_manager.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.selnolix.multiscreen.app_manager.R;

import unnamed.BindingIds;
import unnamed.AppInfoBindingAdapter;
import unnamed.ImageBindingAdapter;

public class ActivityAppDetailsBindingImpl extends ActivityAppDetailsBinding {

  @Nullable
  public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  public static final android.util.SparseIntArray sViewsWithIds;
  static {
    // The 18 matches the slot count given to mapBindings; the include entry places the
    // progress_buttom layout, found inside the view at slot 1 (contentLayout), into slot 10.
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
    sIncludes.setIncludes(1, 
            new String[] {"progress_buttom"},
            new int[] {10},
            new int[] {R.layout.progress_buttom});
    // Views that have ids but no binding expressions get fixed slots 9 and 11 to 17; slots 0 to 8
    // are found through the tags the data-binding library gives to the root and to the bound
    // views.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(R.id.include, 9);
    sViewsWithIds.put(R.id.cardView, 11);
    sViewsWithIds.put(R.id.view, 12);
    sViewsWithIds.put(R.id.image_Container, 13);
    sViewsWithIds.put(R.id.line_view, 14);
    sViewsWithIds.put(R.id.app_version_code2, 15);
    sViewsWithIds.put(R.id.more_text, 16);
    sViewsWithIds.put(R.id.app_details_recycler_view, 17);
  }
  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public ActivityAppDetailsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings walks the root once and fills the 18 slots that the next constructor reads by
    // index.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
  }
  public ActivityAppDetailsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each cast index must match the slot tables above and the base constructor's parameter order.
    // For example, slot 8 becomes appDetailsText, slot 10 becomes the nested progressButtom
    // binding, and slot 1 becomes contentLayout.
    super(bindingComponent, root, 1
      , (androidx.recyclerview.widget.RecyclerView) bindings[17]
      , (android.widget.TextView) bindings[8]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.TextView) bindings[4]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[5]
      , (android.widget.TextView) bindings[6]
      , (android.widget.TextView) bindings[15]
      , (androidx.cardview.widget.CardView) bindings[11]
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (androidx.viewpager.widget.ViewPager) bindings[13]
      , (android.view.View) bindings[9]
      , (android.view.View) bindings[14]
      , (android.widget.TextView) bindings[16]
      , (com.selnolix.common.databinding.ProgressButtomBinding) bindings[10]
      , (android.widget.TextView) bindings[7]
      , (android.view.View) bindings[12]
      );
    // mapBindings has already used these tags to find the views, so they are cleared to leave each
    // view's tag free.
    this.appDetailsText.setTag(null);
    this.appIcon.setTag(null);
    this.downloadNumText.setTag(null);
    this.appNameText.setTag(null);
    this.fileSizeText.setTag(null);
    this.versionNameText.setTag(null);
    this.contentLayout.setTag(null);
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Links the nested binding to this one, so its pending bindings are run from this binding's
    // executeBindings.
    setContainedBinding(this.progressButtom);
    this.updateTimeText.setTag(null);
    // Stores this binding on the root view, so a later bind or lookup on that root returns this
    // same object.
    setRootTag(root);
    // Marks everything dirty so the first frame fills the views even before any item is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 2 (0x4) alone still passes the 0x6 test in executeBindings, so a full refresh
        // rewrites every item view; with no item set they get null text and zero numbers.
        mDirtyFlags = 0x4L;
    }
    // The nested binding keeps its own flags, so it must be invalidated separately.
    progressButtom.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // A pending change counts whether it sits in this binding's flags or in the nested
        // binding's.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    if (progressButtom.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // item is the only variable this layout declares; any other id returns false so the caller
    // knows nothing was set. A value of the wrong type throws ClassCastException at the cast.
    if (BindingIds.item == variableId) {
      setItem((com.selnolix.repository.entity.AppDetailResponse) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.selnolix.repository.entity.AppDetailResponse Item) {
    // The field is written before the flag, so an executeBindings that sees bit 1 (0x2) also sees
    // the new item.
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BindingIds.item);
    // The rebind is scheduled, not run now, so several setItem calls before the next frame lead to
    // one binding pass.
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // The nested binding gets the same lifecycle owner so it follows the same lifecycle.
    progressButtom.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // Local field 0 is the nested binding, the one observed field declared through the
            // count of 1 in the constructor.
            return onChangeProgressButton((com.selnolix.common.databinding.ProgressButtomBinding) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeProgressButton(com.selnolix.common.databinding.ProgressButtomBinding ProgressButton, int fieldId) {
    // Only a change to all fields sets bit 0 (0x1); a single-field change id returns false and
    // leaves the flags alone.
    if (fieldId == BindingIds._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // The flags are copied and cleared under the lock, so a bit set by another thread during this
    // pass waits for the next one instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // These defaults are what the views get when item or its data is null: null strings and 0 for
    // the two numbers.
    int downLoadNumberInt = 0;
    java.lang.String appDetailIntroductionItemData = null;
    java.lang.String appDetailIconItemData = null;
    java.lang.String appDetailAppNameItemData = null;
    int appDetailSizeItemData = 0;
    java.lang.String appDetailVersionNameItemData = null;
    com.selnolix.repository.entity.AppDetailResponse item = mItem;
    java.lang.String timeByFormat = null;
    com.selnolix.repository.entity.AppDetailResponse.Data itemData = null;

    // 0x6 tests bit 1 (item) and bit 2 (full refresh). For example, flags 0x1 give 0x1 & 0x6 = 0
    // and skip all reads, while flags 0x2 or 0x4 give a nonzero result.
    if ((dirtyFlags & 0x6L) != 0) {



        // A null item leaves itemData null, and every value below keeps its default.
        if (item != null) {
            // read item.getData()
            itemData = item.getData();
        }


        if (itemData != null) {
            // read item.getData().introduction
            appDetailIntroductionItemData = itemData.getIntroduction();
            // read item.getData().icon
            appDetailIconItemData = itemData.getIcon();
            // read item.getData().fileSize
            appDetailSizeItemData = itemData.getFileSize();
            // read item.getData().appName
            appDetailAppNameItemData = itemData.getAppName();
            // read item.getData().downloadNum
            downLoadNumberInt = itemData.getDownloadNum();
            // read item.getData().updateTime
            timeByFormat = itemData.getUpdateTime();
            // read item.getData().versionName
            appDetailVersionNameItemData = itemData.getVersionName();
        }
    }
    // The same 0x6 test guards the writes; when only bit 0 is set, the views keep what they
    // already show.
    if ((dirtyFlags & 0x6L) != 0) {

        // The androidx TextView adapter skips setText when the new text equals the current one,
        // which avoids needless layout passes.
        TextViewBindingAdapter.setText(this.appDetailsText, appDetailIntroductionItemData);
        ImageBindingAdapter.setLoadImage(this.appIcon, appDetailIconItemData);
        AppInfoBindingAdapter.downLoadNumber(this.downloadNumText, downLoadNumberInt);
        TextViewBindingAdapter.setText(this.appNameText, appDetailAppNameItemData);
        AppInfoBindingAdapter.fileSize(this.fileSizeText, appDetailSizeItemData);
        AppInfoBindingAdapter.versionName(this.versionNameText, appDetailVersionNameItemData);
        AppInfoBindingAdapter.updateTime(this.updateTimeText, timeByFormat);
    }
    // Runs the nested binding's own pending work on every pass, whichever bits were set here.
    executeBindingsOn(progressButtom);
  }
  // dirty flag
  public  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): progressButton
      flag 1 (0x2L): item
      flag 2 (0x4L): null
    flag mapping end*/
}
