package unnamed;

import android.content.Context;

/** Builds an OptionPickerDialog: its listeners, its own layout above the option wheels, and its colours. */
public class OptionPickerDialogBuilder {
    final Context context;
    final OptionSelectListener selectListener;
    OptionSelectChangeListener changeListener;
    int layoutRes;
    PickerLayoutCustomizer customizer;
    int dividerColor;
    int titleBgColor;
    boolean dialog;

    public OptionPickerDialogBuilder(Context context, OptionSelectListener listener) {
        this.context = context;
        this.selectListener = listener;
    }

    public OptionPickerDialogBuilder setOptionsSelectChangeListener(OptionSelectChangeListener listener) {
        changeListener = listener;
        return this;
    }

    public OptionPickerDialogBuilder setLayoutRes(int layoutRes, PickerLayoutCustomizer customizer) {
        this.layoutRes = layoutRes;
        this.customizer = customizer;
        return this;
    }

    public OptionPickerDialogBuilder setDividerColor(int color) {
        dividerColor = color;
        return this;
    }

    public OptionPickerDialogBuilder isDialog(boolean dialog) {
        this.dialog = dialog;
        return this;
    }

    public OptionPickerDialogBuilder setTitleBgColor(int color) {
        titleBgColor = color;
        return this;
    }

    public <T> OptionPickerDialog<T> build() {
        return new OptionPickerDialog<>(this);
    }
}
