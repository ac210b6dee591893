package unnamed;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * A two-level option picker in a dialog: the builder's layout (title, confirm button) above two
 * wheels, the second listing the options under the first's choice.
 */
public class OptionPickerDialog<T> extends Dialog {
    private final OptionPickerDialogBuilder builder;
    private final View layout;
    private final NumberPicker first;
    private final NumberPicker second;
    private List<T> options = new ArrayList<>();
    private List<List<T>> subOptions = new ArrayList<>();

    OptionPickerDialog(OptionPickerDialogBuilder builder) {
        super(builder.context);
        this.builder = builder;
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.titleBgColor);
        layout = LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false);
        root.addView(layout);
        LinearLayout wheels = new LinearLayout(builder.context);
        first = new NumberPicker(builder.context);
        second = new NumberPicker(builder.context);
        wheels.addView(first, new LinearLayout.LayoutParams(0, -2, 1));
        wheels.addView(second, new LinearLayout.LayoutParams(0, -2, 1));
        root.addView(wheels);
        setContentView(root);
        if (builder.customizer != null) {
            builder.customizer.customLayout(layout);
        }
        first.setOnValueChangedListener((picker, oldValue, value) -> {
            showSubOptions(value, 0);
            notifyChange();
        });
        second.setOnValueChangedListener((picker, oldValue, value) -> notifyChange());
    }

    public void setPicker(List<T> options, List<List<T>> subOptions) {
        this.options = options;
        this.subOptions = subOptions;
        first.setDisplayedValues(null);
        first.setMinValue(0);
        first.setMaxValue(Math.max(0, options.size() - 1));
        first.setDisplayedValues(names(options));
        showSubOptions(0, 0);
    }

    /** Shows these options; only a turn of a wheel tells the change listener. */
    public void setSelectOptions(int option1, int option2) {
        first.setValue(option1);
        showSubOptions(option1, option2);
    }

    /** Hands the options shown to the builder's listener. */
    public void returnData() {
        builder.selectListener.onOptionsSelect(first.getValue(), second.getValue(), 0, layout);
    }

    private void showSubOptions(int option1, int option2) {
        List<T> under = option1 < subOptions.size() ? subOptions.get(option1) : new ArrayList<T>();
        second.setDisplayedValues(null);
        second.setMinValue(0);
        second.setMaxValue(Math.max(0, under.size() - 1));
        second.setDisplayedValues(names(under));
        second.setValue(Math.min(option2, second.getMaxValue()));
    }

    private void notifyChange() {
        if (builder.changeListener != null) {
            builder.changeListener.onOptionsSelectChanged(first.getValue(), second.getValue(), 0);
        }
    }

    private static String[] names(List<?> list) {
        if (list.isEmpty()) {
            return null;
        }
        String[] names = new String[list.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = String.valueOf(list.get(i));
        }
        return names;
    }
}
