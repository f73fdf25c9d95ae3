package com.nordavex.base.plugin.uyghur;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Reshapes the text that goes into an EditText, like the hint that Uyghur.getEditText reshapes.
 * Each piece of input (a typed character, a composed word, pasted or set text) is shaped on its
 * own, so letters already in the field keep their forms. Text with nothing to shape is accepted as
 * it is.
 */
public class UyghurInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        String shaped = UyghurReshape.reshape(input);
        // Returning null keeps the source as given, spans included. Only input that reshaping
        // changed is replaced, by the plain shaped string.
        return shaped.equals(input) ? null : shaped;
    }
}
