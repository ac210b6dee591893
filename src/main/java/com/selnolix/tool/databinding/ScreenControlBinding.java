/*
 * Gives a typed binding for the screen_control layout. It holds the root ConstraintLayout and
 * seven ScreenControlMenuButtonBinding objects, one per menu button. Static overloads without a
 * component forward DataBindingUtil's default component to the overloads that call ViewDataBinding
 * and cast. ScreenControlBindingImpl extends this type and listens for changes from the seven
 * button bindings. All eight fields are @Nullable, so code reading them must handle null.
 */
package com.selnolix.tool.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.selnolix.tool.R;
import com.selnolix.toolbox.view.InputMethodAssistEditText;

import tv.danmaku.ijk.media.media.IjkVideoView;

public abstract class ScreenControlBinding extends ViewDataBinding {

    @Nullable
    public final ConstraintLayout rootLayout;

    @Nullable
    public final ScreenControlMenuButtonBinding firstMenuButton;
    @Nullable
    public final ScreenControlMenuButtonBinding secondMenuButton;
    @Nullable
    public final ScreenControlMenuButtonBinding thirdMenuButton;
    @Nullable
    public final ScreenControlMenuButtonBinding fourthMenuButton;
    @Nullable
    public final ScreenControlMenuButtonBinding fifthMenuButton;
    @Nullable
    public final ScreenControlMenuButtonBinding sixthMenuButton;
    @Nullable
    public final ScreenControlMenuButtonBinding seventhMenuButton;

    /**
     * Arguments are stored in order: constraintLayout5 goes to rootLayout, and
     * includeFirstMenuButton through includeSeventhMenuButton go to firstMenuButton through
     * seventhMenuButton.
     */
    public ScreenControlBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout constraintLayout5, IjkVideoView controlVideoView, ScreenControlMenuButtonBinding includeFirstMenuButton, ScreenControlMenuButtonBinding includeSecondMenuButton, ScreenControlMenuButtonBinding includeThirdMenuButton, ScreenControlMenuButtonBinding includeFourthMenuButton, ScreenControlMenuButtonBinding includeFifthMenuButton, ScreenControlMenuButtonBinding includeSixthMenuButton, ScreenControlMenuButtonBinding includeSeventhMenuButton, InputMethodAssistEditText screenInputview) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = constraintLayout5;
        this.firstMenuButton = includeFirstMenuButton;
        this.secondMenuButton = includeSecondMenuButton;
        this.thirdMenuButton = includeThirdMenuButton;
        this.fourthMenuButton = includeFourthMenuButton;
        this.fifthMenuButton = includeFifthMenuButton;
        this.sixthMenuButton = includeSixthMenuButton;
        this.seventhMenuButton = includeSeventhMenuButton;
    }

    @NonNull
    public static ScreenControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated tree is added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ScreenControlBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent and without attaching, through the two-argument overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ScreenControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast throws ClassCastException unless the binding built for R.layout.screen_control
        // is a ScreenControlBinding.
        return (ScreenControlBinding) ViewDataBinding.inflateInternal(inflater, R.layout.screen_control, root, attachToRoot, component);
    }

    public static ScreenControlBinding bind(@NonNull View view) {
        // For a view already inflated from screen_control, this uses the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ScreenControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ScreenControlBinding) ViewDataBinding.inflateInternal(inflater, R.layout.screen_control, null, false, component);
    }

    @Deprecated
    public static ScreenControlBinding bind(@NonNull View view, @Nullable Object component) {
        return (ScreenControlBinding) ViewDataBinding.bind(component, view, R.layout.screen_control);
    }
}
