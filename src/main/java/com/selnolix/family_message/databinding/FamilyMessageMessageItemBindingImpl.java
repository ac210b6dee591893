/*
 * Binds a FamilyMessage and a head image address onto the message row views. Each setter stores
 * its value, ORs a bit into mDirtyFlags and requests a rebind: 0x1 for headUrl and 0x2 for
 * message, while a full invalidate sets 0x4. executeBindings later takes and clears those bits
 * under the object lock and updates only the views whose inputs changed. Message fields drive the
 * loading icon, the time text and its visibility, the surprise text and its icon, and the fail
 * icon's background and visibility. The head address drives only the head image.
 */
package com.selnolix.family_message.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.selnolix.family_message.R;

import com.selnolix.konkaim.BR;
import unnamed.FamilyMessage;

public class FamilyMessageMessageItemBindingImpl extends FamilyMessageMessageItemBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The one view reached by id alone, constraintLayout2, gets slot 6 of the bindings array;
        // slot 0 is the root and slots 1 to 5 are the five views that carry expressions.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.constraintLayout2, 6);
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces it with 0x4, which
     * still counts as pending.
     */
    public long mDirtyFlags = -1L;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public FamilyMessageMessageItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root, the five bound views and constraintLayout2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    public FamilyMessageMessageItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            );
        // Clears the tags that mapBindings used to find each bound view, once each view is held in
        // a field.
        this.loadingIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.timeText.setTag(null);
        this.headImage.setTag(null);
        this.surpriseText.setTag(null);
        this.failIcon.setTag(null);
        setRootTag(root);
        // Forces a first binding pass, so the views reflect the initial null values before any
        // setter is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: 0x4 lies inside both masks 0x6 and 0x5, so the next pass
                // refreshes every view.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports true from construction until executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for an id this layout does not declare; a value of the wrong type fails
        // the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.headUrl == variableId) {
            setHeadUrl((String) variable);
        }
        else if (BR.message == variableId) {
            setMessage((unnamed.FamilyMessage) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setHeadUrl(@Nullable String HeadUrl) {
        this.headUrl = HeadUrl;
        synchronized(this) {
            // Bit 0x1 is tested only through mask 0x5, so a new head address refreshes headImage
            // alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.headUrl);
        super.requestRebind();
    }
    @Override
    public void setMessage(@Nullable FamilyMessage Message) {
        this.message = Message;
        synchronized(this) {
            // Bit 0x2 falls only in mask 0x6, so a new message refreshes every view except
            // headImage.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so there is nothing to report.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock before the values are read, so a setter that
        // fires during this pass sets its bit again and triggers another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String headUrl = this.headUrl;
        unnamed.FamilyMessage message = this.message;
        int messageSendState = 0;
        int messageTemplateId = 0;
        java.lang.String messageContent = null;
        int messageShowTimeState = 0;
        boolean messageShowTimeState1 = false;
        long messageCreate_time = 0;
        boolean messageSendState3 = false;
        android.graphics.drawable.Drawable messageFailIconAndroidBackgroundDrawableFailIcon = null;
        int messageShowTimeStateVisibleGone = 0;
        int messageSendState3Vi = 0;

        // Worked case: when only setHeadUrl was called, the flags are 0x1. Since 0x1 & 0x6 is 0,
        // this block is skipped, and since 0x1 & 0x5 is 0x1, only headImage is updated.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null message the reads keep their defaults: sendState 0 and showTimeState
                // 0 make the fail icon and the time text GONE, and null content goes to setText.
                if (message != null) {
                    // read message.sendState
                    messageSendState = message.getSendState();
                    // read message.templateId
                    messageTemplateId = message.getTemplateId();
                    // read message.showTimeState
                    messageShowTimeState = message.getShowTimeState();
                    // read message.create_time
                    messageCreate_time = message.getCreate_time();
                    // read message.content
                    messageContent = message.getContent();
                }


                // read message.sendState == 3
                messageSendState3 = (messageSendState) == (3);
                // read message.showTimeState == 1
                messageShowTimeState1 = (messageShowTimeState) == (1);
            if((dirtyFlags & 0x6L) != 0) {
                if(messageSendState3) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x6L) != 0) {
                if(messageShowTimeState1) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


                // read message.sendState == 3 ? @drawable/family_send_message_fail_icon : @null
                messageFailIconAndroidBackgroundDrawableFailIcon = messageSendState3 ? androidx.appcompat.content.res.AppCompatResources.getDrawable(failIcon.getContext(), R.drawable.family_send_message_fail_icon) : null;
                // read message.showTimeState == 1 ? View.VISIBLE:View.GONE
                messageShowTimeStateVisibleGone = messageShowTimeState1 ? android.view.View.VISIBLE : android.view.View.GONE;
                // read message.sendState == 3 ? View.VISIBLE : View.GONE
                messageSendState3Vi = messageSendState3 ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            // A null message passes sendState 0 and create_time 0 to these adapters.
            unnamed.BindingAdapters.setLoadingState(this.loadingIcon, messageSendState, messageCreate_time);
            unnamed.BindingAdapters.setTime(this.timeText, messageCreate_time);
            // For example, showTimeState 1 gives VISIBLE and any other value, including 0, gives
            // GONE.
            this.timeText.setVisibility(messageShowTimeStateVisibleGone);
            unnamed.BindingAdapters.loadSurpriseIcon(this.surpriseText, messageTemplateId);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.surpriseText, messageContent);
            // sendState 3 gives the family_send_message_fail_icon drawable and a VISIBLE fail
            // icon; any other sendState gives a null background and GONE.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.failIcon, messageFailIconAndroidBackgroundDrawableFailIcon);
            this.failIcon.setVisibility(messageSendState3Vi);
        }
        if ((dirtyFlags & 0x5L) != 0) {

            // Runs after a head address change or a full invalidate, never after a message change
            // alone; a null headUrl is still passed to the adapter.
            unnamed.BindingAdapters.setLoadHead(this.headImage, headUrl);
        }
    }
}
