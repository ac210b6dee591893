/*
 * Implements the settings-screen binding, which copies values from a SettingViewModel into
 * included switch and arrow rows. A static table places the toolbar in the root and eight rows
 * inside a LinearLayout. The constructor takes these from a flat bindings array and links them as
 * contained bindings. Changes arrive through setSetting or onFieldChange, and each ORs one bit
 * into mDirtyFlags under the instance lock. executeBindings snapshots and clears the bits, then
 * re-reads and re-observes only the LiveData whose own bit or a parent bit is set. It writes the
 * fixed titles only on a full pass, pushes values into the matching rows and runs all nine
 * included bindings.
 */
package com.selnolix.mysetting.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.selnolix.mysetting.R;

import com.selnolix.konkaim.BR;

public class ActivitySettingBindingImpl extends ActivitySettingBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        // There are thirteen slots. Slot 0 is the root with the toolbar included at slot 3, and
        // slot 1 is a LinearLayout holding five switch rows at slots 4 to 8 and three arrow rows
        // at slots 9 to 11. Slot 2 is the login button and slot 12 is the ScrollView found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"setting_toolbar_layout"},
            new int[] {3},
            new int[] {R.layout.setting_toolbar_layout});
        sIncludes.setIncludes(1, 
            new String[] {"switch_layout", "switch_layout", "switch_layout", "switch_layout", "switch_layout", "arrow_layout", "arrow_layout", "arrow_layout"},
            new int[] {4, 5, 6, 7, 8, 9, 10, 11},
            new int[] {R.layout.switch_layout, R.layout.switch_layout, R.layout.switch_layout, R.layout.switch_layout, R.layout.switch_layout, R.layout.arrow_layout, R.layout.arrow_layout, R.layout.arrow_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.setting_ScrollView, 12);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * This LinearLayout comes from slot 1 and holds the eight included rows.
     */
    @NonNull
    public final android.widget.LinearLayout mboundView1;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 13-element array by walking the root once, guided by sIncludes and
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    public ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 15 local field ids, 0 to 14, are the ones onFieldChange dispatches. The arguments
        // follow the base constructor's order, so for example slot 4 becomes notificationBar and
        // slot 6 becomes remoteDisplay, in step with the switch order in sIncludes.
        super(bindingComponent, root, 15
            , (com.selnolix.mysetting.databinding.ArrowLayoutBinding) bindings[11]
            , (com.selnolix.mysetting.databinding.ArrowLayoutBinding) bindings[10]
            , (com.selnolix.mysetting.databinding.SwitchLayoutBinding) bindings[6]
            , (com.selnolix.mysetting.databinding.SwitchLayoutBinding) bindings[4]
            , (com.selnolix.mysetting.databinding.SwitchLayoutBinding) bindings[8]
            , (com.selnolix.mysetting.databinding.SwitchLayoutBinding) bindings[7]
            , (android.widget.Button) bindings[2]
            , (com.selnolix.mysetting.databinding.ArrowLayoutBinding) bindings[9]
            , (android.widget.ScrollView) bindings[12]
            , (com.selnolix.mysetting.databinding.SettingToolbarLayoutBinding) bindings[3]
            , (com.selnolix.mysetting.databinding.SwitchLayoutBinding) bindings[5]
            );
        // Each of the nine included bindings is linked as contained, so its rebind requests go
        // through this binding.
        setContainedBinding(this.about);
        setContainedBinding(this.clearCache);
        setContainedBinding(this.remoteDisplay);
        setContainedBinding(this.notificationBar);
        setContainedBinding(this.docRefresh);
        setContainedBinding(this.originalMode);
        // The tags on the button and the two container views are cleared once these views have
        // been captured.
        this.loginButton.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.mediaLibrary);
        setContainedBinding(this.toolbar);
        setContainedBinding(this.remoteVibrate);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Starts with the full-pass bit, so the first executeBindings sets every title and reads
        // every LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so pending bits are replaced by 0x10000. Every
                // LiveData mask also contains 0x10000, and the children run on every pass, so
                // nothing is lost.
                mDirtyFlags = 0x10000L;
        }
        // Each included row is invalidated as well, in slot order after the toolbar.
        toolbar.invalidateAll();
        notificationBar.invalidateAll();
        remoteVibrate.invalidateAll();
        remoteDisplay.invalidateAll();
        originalMode.invalidateAll();
        docRefresh.invalidateAll();
        mediaLibrary.invalidateAll();
        clearCache.invalidateAll();
        about.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding has any dirty bit or any of the nine included
            // bindings does; the checks stop at the first hit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (toolbar.hasPendingBindings()) {
            return true;
        }
        if (notificationBar.hasPendingBindings()) {
            return true;
        }
        if (remoteVibrate.hasPendingBindings()) {
            return true;
        }
        if (remoteDisplay.hasPendingBindings()) {
            return true;
        }
        if (originalMode.hasPendingBindings()) {
            return true;
        }
        if (docRefresh.hasPendingBindings()) {
            return true;
        }
        if (mediaLibrary.hasPendingBindings()) {
            return true;
        }
        if (clearCache.hasPendingBindings()) {
            return true;
        }
        if (about.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.setting is accepted and other ids return false. The value is cast to
        // SettingViewModel, so an object of another type throws ClassCastException, while null is
        // passed through.
        if (BR.setting == variableId) {
            setSetting((com.selnolix.mysetting.SettingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSetting(@Nullable com.selnolix.mysetting.SettingViewModel Setting) {
        // A new model reference sets bit 0x8000, which forces every LiveData block in
        // executeBindings to fetch the new model's LiveData and register on it again.
        this.mSetting = Setting;
        synchronized(this) {
            mDirtyFlags |= 0x8000L;
        }
        // Observers of this binding's setting property are told first, and then a rebind is
        // scheduled.
        notifyPropertyChanged(BR.setting);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Ids 2, 3, 5, 6, 8 and 11 match the updateLiveDataRegistration calls in executeBindings
        // for the model's LiveData, and the other ids route to included rows; an unknown id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbar((com.selnolix.mysetting.databinding.SettingToolbarLayoutBinding) object, fieldId);
            case 1 :
                return onChangeClearCache((com.selnolix.mysetting.databinding.ArrowLayoutBinding) object, fieldId);
            case 2 :
                return onChangeControlNotice((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeCache((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeRemoteVibrate((com.selnolix.mysetting.databinding.SwitchLayoutBinding) object, fieldId);
            case 5 :
                return onChangeFileRefresh((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeVibrate((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeNotificationBar((com.selnolix.mysetting.databinding.SwitchLayoutBinding) object, fieldId);
            case 8 :
                return onChangeImageChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 9 :
                return onChangeAbout((com.selnolix.mysetting.databinding.ArrowLayoutBinding) object, fieldId);
            case 10 :
                return onChangeOriginalMode((com.selnolix.mysetting.databinding.SwitchLayoutBinding) object, fieldId);
            case 11 :
                return onChangeControlIcon((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeRemoteDisplay((com.selnolix.mysetting.databinding.SwitchLayoutBinding) object, fieldId);
            case 13 :
                return onChangeDocRefresh((com.selnolix.mysetting.databinding.SwitchLayoutBinding) object, fieldId);
            case 14 :
                return onChangeMediaLibrary((com.selnolix.mysetting.databinding.ArrowLayoutBinding) object, fieldId);
        }
        return false;
    }
    public final boolean onChangeToolbar(com.selnolix.mysetting.databinding.SettingToolbarLayoutBinding Toolbar, int fieldId) {
        // Each handler reacts only to BR._all, which signals that everything on the source
        // changed; a specific field id returns false and leaves the flags alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeClearCache(com.selnolix.mysetting.databinding.ArrowLayoutBinding ClearCache, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * executeBindings tests the LiveData bits: 0x4 leads to a re-read of controlNoticeChecked and
     * an update of the notificationBar switch.
     */
    public final boolean onChangeControlNotice(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ControlNotice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 leads to a re-read of the cache text and an update of clearCache's content.
     */
    public final boolean onChangeCache(androidx.lifecycle.MutableLiveData<java.lang.String> Cache, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * executeBindings never tests the bits set by the included-row handlers, such as 0x10 here;
     * they only keep hasPendingBindings true until the next pass clears them.
     */
    public final boolean onChangeRemoteVibrate(com.selnolix.mysetting.databinding.SwitchLayoutBinding RemoteVibrate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 leads to a re-read of fileRefreshChecked and an update of the docRefresh switch.
     */
    public final boolean onChangeFileRefresh(androidx.lifecycle.MutableLiveData<java.lang.Boolean> FileRefresh, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 leads to a re-read of vibrateChecked and an update of the remoteVibrate switch.
     */
    public final boolean onChangeVibrate(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Vibrate, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeNotificationBar(com.selnolix.mysetting.databinding.SwitchLayoutBinding NotificationBar, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 leads to a re-read of imageChecked and an update of the originalMode switch.
     */
    public final boolean onChangeImageChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ImageChecked, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * originalMode uses 0x400 and about uses 0x200, following the flag mapping rather than the
     * order of the switch cases.
     */
    public final boolean onChangeOriginalMode(com.selnolix.mysetting.databinding.SwitchLayoutBinding OriginalMode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeAbout(com.selnolix.mysetting.databinding.ArrowLayoutBinding About, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x800 leads to a re-read of controlIconChecked and an update of the remoteDisplay
     * switch.
     */
    public final boolean onChangeControlIcon(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ControlIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeRemoteDisplay(com.selnolix.mysetting.databinding.SwitchLayoutBinding RemoteDisplay, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeDocRefresh(com.selnolix.mysetting.databinding.SwitchLayoutBinding DocRefresh, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    public final boolean onChangeMediaLibrary(com.selnolix.mysetting.databinding.ArrowLayoutBinding MediaLibrary, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is passed down so all nine included rows follow the same lifecycle as this
        // binding.
        super.setLifecycleOwner(lifecycleOwner);
        toolbar.setLifecycleOwner(lifecycleOwner);
        notificationBar.setLifecycleOwner(lifecycleOwner);
        remoteVibrate.setLifecycleOwner(lifecycleOwner);
        remoteDisplay.setLifecycleOwner(lifecycleOwner);
        originalMode.setLifecycleOwner(lifecycleOwner);
        docRefresh.setLifecycleOwner(lifecycleOwner);
        mediaLibrary.setLifecycleOwner(lifecycleOwner);
        clearCache.setLifecycleOwner(lifecycleOwner);
        about.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies and then clears the flags under the lock, so bits set while this pass runs
            // survive for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Every local starts as null, so a missing model or LiveData leaves the value handed to
        // its row as null.
        androidx.lifecycle.LiveData<java.lang.Boolean> controlIconChecked = null;
        androidx.lifecycle.LiveData<java.lang.String> cache = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> controlNoticeChecked = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> fileRefreshChecked = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> vibrateChecked = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> imageChecked = null;
        // The model is read once, so the whole pass uses a single reference even if setSetting
        // runs meanwhile.
        com.selnolix.mysetting.SettingViewModel setting = mSetting;
        java.lang.Boolean settingControlIconCheckedGetValue = null;
        java.lang.Boolean settingControlNoticeCheckedGetValue = null;
        java.lang.String settingCacheGetValue = null;
        java.lang.Boolean settingVibrateCheckedGetValue = null;
        java.lang.Boolean settingImageCheckedGetValue = null;
        java.lang.Boolean settingFileRefreshCheckedGetValue = null;

        // 0x1896C is the OR of the full-pass bit 0x10000, the setting bit 0x8000 and the six
        // LiveData bits 0x4, 0x8, 0x20, 0x40, 0x100 and 0x800. For example, after setSetting only
        // 0x8000 is set: this test and every inner mask match, so all six LiveData are fetched,
        // but the title block below is skipped.
        if ((dirtyFlags & 0x1896CL) != 0) {


            // Each inner mask is 0x18000 plus one LiveData bit, so here only a
            // controlNoticeChecked change, a new model or a full pass triggers the read.
            if ((dirtyFlags & 0x18004L) != 0) {

                    if (setting != null) {
                        controlNoticeChecked = setting.getControlNoticeChecked();
                    }
                    // Registers local id 2 on the current LiveData, so its later changes come back
                    // through onFieldChange as id 2 and set bit 0x4.
                    updateLiveDataRegistration(2, controlNoticeChecked);


                    if (controlNoticeChecked != null) {
                        settingControlNoticeCheckedGetValue = controlNoticeChecked.getValue();
                    }
            }
            // The cache text follows the same pattern with id 3 and bit 0x8; flags of 0x8 alone
            // run only this block and the clearCache content update below.
            if ((dirtyFlags & 0x18008L) != 0) {

                    if (setting != null) {
                        cache = setting.getCache();
                    }
                    updateLiveDataRegistration(3, cache);


                    if (cache != null) {
                        settingCacheGetValue = cache.getValue();
                    }
            }
            // The vibrate value uses id 6 and bit 0x40.
            if ((dirtyFlags & 0x18040L) != 0) {

                    if (setting != null) {
                        vibrateChecked = setting.getVibrateChecked();
                    }
                    updateLiveDataRegistration(6, vibrateChecked);


                    if (vibrateChecked != null) {
                        settingVibrateCheckedGetValue = vibrateChecked.getValue();
                    }
            }
            // The image value uses id 8 and bit 0x100.
            if ((dirtyFlags & 0x18100L) != 0) {

                    if (setting != null) {
                        imageChecked = setting.getImageChecked();
                    }
                    updateLiveDataRegistration(8, imageChecked);


                    if (imageChecked != null) {
                        settingImageCheckedGetValue = imageChecked.getValue();
                    }
            }
            // The file-refresh value uses id 5 and bit 0x20.
            if ((dirtyFlags & 0x18020L) != 0) {

                    if (setting != null) {
                        fileRefreshChecked = setting.getFileRefreshChecked();
                    }
                    updateLiveDataRegistration(5, fileRefreshChecked);


                    if (fileRefreshChecked != null) {
                        settingFileRefreshCheckedGetValue = fileRefreshChecked.getValue();
                    }
            }
            // The control-icon value uses id 11 and bit 0x800.
            if ((dirtyFlags & 0x18800L) != 0) {

                    if (setting != null) {
                        controlIconChecked = setting.getControlIconChecked();
                    }
                    updateLiveDataRegistration(11, controlIconChecked);


                    if (controlIconChecked != null) {
                        settingControlIconCheckedGetValue = controlIconChecked.getValue();
                    }
            }
        }
        // The titles and the login button text are fixed and written only on a full pass; a new
        // model alone does not rewrite them.
        if ((dirtyFlags & 0x10000L) != 0) {

            this.about.setTitle("关于");
            this.clearCache.setTitle("清理缓存");
            this.remoteDisplay.setTitle("遥控器显示");
            this.notificationBar.setTitle("通知栏智控显示");
            this.docRefresh.setTitle("进入文档投屏刷新");
            this.originalMode.setTitle("原图模式");
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.loginButton, "立即登录");
            this.mediaLibrary.setTitle("设置媒体库");
            this.remoteVibrate.setTitle("遥控按键震动");
        }
        // Each row update uses the same mask as the matching read above, so the value applied is
        // always the one fetched in this pass.
        if ((dirtyFlags & 0x18008L) != 0) {

            this.clearCache.setContent(settingCacheGetValue);
        }
        // The remoteDisplay switch follows the model's controlIconChecked.
        if ((dirtyFlags & 0x18800L) != 0) {

            this.remoteDisplay.setChecked(settingControlIconCheckedGetValue);
        }
        // The notificationBar switch follows the model's controlNoticeChecked.
        if ((dirtyFlags & 0x18004L) != 0) {

            this.notificationBar.setChecked(settingControlNoticeCheckedGetValue);
        }
        // The docRefresh switch follows the model's fileRefreshChecked.
        if ((dirtyFlags & 0x18020L) != 0) {

            this.docRefresh.setChecked(settingFileRefreshCheckedGetValue);
        }
        // The originalMode switch follows the model's imageChecked.
        if ((dirtyFlags & 0x18100L) != 0) {

            this.originalMode.setChecked(settingImageCheckedGetValue);
        }
        // The remoteVibrate switch follows the model's vibrateChecked.
        if ((dirtyFlags & 0x18040L) != 0) {

            this.remoteVibrate.setChecked(settingVibrateCheckedGetValue);
        }
        // All nine included bindings run on every pass, after the titles, checks and content above
        // have been handed to them.
        executeBindingsOn(toolbar);
        executeBindingsOn(notificationBar);
        executeBindingsOn(remoteVibrate);
        executeBindingsOn(remoteDisplay);
        executeBindingsOn(originalMode);
        executeBindingsOn(docRefresh);
        executeBindingsOn(mediaLibrary);
        executeBindingsOn(clearCache);
        executeBindingsOn(about);
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbar
        flag 1 (0x2L): clearCache
        flag 2 (0x4L): controlNoticeChecked
        flag 3 (0x8L): cache
        flag 4 (0x10L): remoteVibrate
        flag 5 (0x20L): fileRefreshChecked
        flag 6 (0x40L): vibrateChecked
        flag 7 (0x80L): notificationBar
        flag 8 (0x100L): imageChecked
        flag 9 (0x200L): about
        flag 10 (0x400L): originalMode
        flag 11 (0x800L): controlIconChecked
        flag 12 (0x1000L): remoteDisplay
        flag 13 (0x2000L): docRefresh
        flag 14 (0x4000L): mediaLibrary
        flag 15 (0x8000L): setting
        flag 16 (0x10000L): invalidate all
    flag mapping end*/
}
