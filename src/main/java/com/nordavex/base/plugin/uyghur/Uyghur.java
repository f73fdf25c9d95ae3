/*
 * Helpers that give Android text widgets a Uyghur font and pass their text through UyghurReshape,
 * plus a check for Arabic-script code points. The font is read from assets once and kept in a
 * static field that every helper uses. Each get method changes the given widget in place and
 * returns the same instance, so calls can be chained.
 */
package com.nordavex.base.plugin.uyghur;

import android.content.Context;
import android.graphics.Typeface;
import android.text.InputFilter;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class Uyghur {
    /**
     * Set by the first getUgTf call and reused for every later widget.
     */
    private static Typeface ugTypeface;

    public static Typeface getUgTf(Context context) {
        if (ugTypeface == null)
            ugTypeface = Typeface.createFromAsset(context.getAssets(), "font/UKIJEkran.ttf");
        return ugTypeface;
    }

    public static Button getButton(Context context, Button target) {
        target.setTypeface(getUgTf(context));
        target.setText(UyghurReshape.reshape(target.getText().toString()));
        return target;
    }

    /**
     * Only the text present at call time is reshaped; text set on the widget later goes through
     * unchanged.
     */
    public static TextView getTextView(Context context, TextView target) {
        target.setTypeface(getUgTf(context));
        target.setText(UyghurReshape.reshape(target.getText().toString()));
        return target;
    }

    /**
     * Unlike the other helpers, this one leaves the text alone and reshapes only the hint. It
     * right-aligns input and replaces any existing input filters with a single UyghurInputFilter.
     */
    public static EditText getEditText(Context context, EditText target) {
        target.setTypeface(getUgTf(context));
        if (target.getHint() != null) {
            String hint = target.getHint().toString();
            hint = hint == null ? "" : UyghurReshape.reshape(hint);
            target.setHint(hint);
        }
        target.setGravity(Gravity.RIGHT);
        target.setFilters(new InputFilter[]{new UyghurInputFilter()});
        return target;
    }

    /**
     * Accepts the Arabic (U+0600–U+06FF) and Arabic Supplement (U+0750–U+077F) blocks and the
     * presentation-form ranges U+FB50–U+FDFF and U+FE70–U+FEFE. For example, U+0626 passes and 'A'
     * (U+0041) fails.
     */
    public static boolean isUyghurCharacter(char c) {
        return ((c >= 0xFB50 && c <= 0xFDFF) ||
                (c >= 0xFE70 && c <= 0xFEFE) ||
                (c >= '\u0600' && c <= '\u06FF') ||
                (c >= '\u0750' && c <= '\u077F'));
    }

    public static String reshape(String instr) {
        return UyghurReshape.reshape(instr);
    }
}
