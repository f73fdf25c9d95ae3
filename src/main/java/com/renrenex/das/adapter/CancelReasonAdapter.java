/*
 * Wraps the reason array as the list ModuleAdapter shows; initViewHolder registers one TextView,
 * which doSomething fills with the reason at that position.
 */
package com.renrenex.das.adapter;

import android.content.Context;
import android.view.View;

import com.renrenex.das.R;
import com.nordavex.base.module.ModuleAdapter;

import java.util.Arrays;

/**
 * Lists the fixed cancel reasons of the cancel dialog, one text row each.
 */
public class CancelReasonAdapter extends ModuleAdapter<String> {

    public CancelReasonAdapter(Context context, String[] reasons) {
        // Arrays.asList gives a fixed-size list backed by the array, so rows cannot be added or
        // removed through the adapter.
        super(context, Arrays.asList(reasons));
    }

    @Override
    public int getLayout() {
        return R.layout.cancel_reason_item;
    }

    @Override
    public void doSomething(int position, View view) {
        holder.textViews[0].setText(list.get(position));
    }

    @Override
    public void initViewHolder() {
        adapterListener.initTextView(new int[]{R.id.reasonText});
    }
}
