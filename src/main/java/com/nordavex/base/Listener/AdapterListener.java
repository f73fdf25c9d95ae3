/*
 * Receives arrays of view ids to look up, one method per widget kind.
 */
package com.nordavex.base.Listener;

public interface AdapterListener {
    void initTextView(int[] textView);//初始化textView
    void initImage(int[] image);//初始化image
    void initButton(int[] button);//初始化button
    void initLayout(int[] layout);//初始化layout
}
