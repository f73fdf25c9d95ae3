/*
 * A radio button that applies the thin typeface supplied by UyTypeFace from every constructor.
 * Each constructor first lets the parent apply its attributes and then sets the font.
 */
package com.renrenex.das.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.nordavex.base.tool.UyTypeFace;

public class MRadioBtn extends AppCompatRadioButton{

    public MRadioBtn(Context context) {
        super(context);
        init();
    }

    public MRadioBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MRadioBtn(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        Typeface face = UyTypeFace.getUyThinFont(getContext());
        // When no typeface is returned, the button keeps its default font.
        if (face != null){
            setTypeface(face);
        }
    }


}
