/*
 * A Dialog whose content view and cancel behaviour come from a Builder. The Builder inflates a
 * layout, lets callers attach click listeners and set TextView text on it, then build() picks the
 * themed constructor only when a style was given. The stored view is set as content and the cancel
 * flags are applied in onCreate, which Android calls on the first show(). The window is centred
 * there as well.
 */
package com.selnolix.konkaim.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class BaseDialog extends Dialog {

    /**
     * Copied from the Builder; it takes effect only when onCreate runs.
     */
    private boolean cancelTouchout;
    private boolean cancelBackPress;
    private View view;
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(view);
        // Applied here rather than in the constructor, so the flags take effect from the first
        // show.
        setCanceledOnTouchOutside(cancelTouchout);
        setCancelable(cancelBackPress);
        Window win = getWindow();
        WindowManager.LayoutParams params = win.getAttributes();
        params.gravity = Gravity.CENTER;
        win.setAttributes(params);
    }

    /**
     * Returns the Builder's inflated view, which can be searched with findViewById even before
     * show.
     */
    public View getContentView() {
        return view;
    }

    private BaseDialog(Builder builder) {
        super(builder.context);
        context = builder.context;
        cancelTouchout = builder.cancelTouchout;
        cancelBackPress = builder.cancelable;
        view = builder.view;

    }

    private BaseDialog(Builder builder, int resStyle) {
        super(builder.context, resStyle);
        context = builder.context;
        cancelTouchout = builder.cancelTouchout;
        cancelBackPress = builder.cancelable;
        view = builder.view;
    }

    /**
     * view(...) must be called before addViewOnclick or setContent, since both search the inflated
     * view and throw NullPointerException otherwise.
     */
    public static final class Builder {
        private View view;
        private Context context;
        private boolean cancelTouchout;
        /**
         * Defaults: the back key cancels, an outside touch does not, and resStyle -1 means no
         * theme.
         */
        private boolean cancelable = true;
        private int resStyle = -1;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder view(int resViewId) {
            // Inflated with a null parent, so the XML root's layout_* attributes are ignored; the
            // three-argument view sets explicit layout params.
            view = LayoutInflater.from(context).inflate(resViewId, null);
            return this;
        }

        /** Like view(int), with the view sized width x height pixels. */
        public Builder view(int resViewId, int width, int height) {
            view(resViewId);
            view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            return this;
        }

        public Builder style(int resStyle) {
            this.resStyle = resStyle;
            return this;
        }


        public Builder cancelTouchout(boolean val) {
            cancelTouchout = val;
            return this;
        }

        public Builder cancelable(boolean val) {
            cancelable = val;
            return this;
        }

        public Builder addViewOnclick(int viewId, View.OnClickListener listener) {
            view.findViewById(viewId).setOnClickListener(listener);
            return this;
        }

        public Builder setContent(int viewId, String content) {
            ((TextView) view.findViewById(viewId)).setText(content);
            return this;
        }

        public BaseDialog build() {
            // -1 marks no style; for example, style(R.style.Dialog) as used in showTip selects the
            // themed constructor.
            if (resStyle != -1) {
                return new BaseDialog(this, resStyle);
            } else {
                return new BaseDialog(this);
            }
        }
    }
}
