package com.selnolix.konkaim.util;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;

import com.selnolix.konkaim.R;

/** Keeps an input to max characters and says so when more is typed. */
public class MaxTextLengthFilter implements InputFilter {
    private final Context context;
    private final int max;

    public MaxTextLengthFilter(Context context, int max) {
        this.context = context;
        this.max = max;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int keep = max - (dest.length() - (dend - dstart));
        if (keep >= end - start) {
            return null;
        }
        ToastUtil.showShortToast(context, R.string.character_limit_tip);
        return keep <= 0 ? "" : source.subSequence(start, start + keep);
    }
}
