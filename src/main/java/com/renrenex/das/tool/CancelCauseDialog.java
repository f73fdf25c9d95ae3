/*
 * Lets the user pick or type a cancellation reason. The layout and listeners are set up in
 * onCreate, which runs on the first show, and the reasons come from the cancelReason string array.
 * Tapping a reason copies it into the text field, where it can still be edited. Either button
 * dismisses the dialog and passes the field's text and the clicked view to the registered
 * OnClickResult.
 */
package com.renrenex.das.tool;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renrenex.das.R;
import com.renrenex.das.adapter.CancelReasonAdapter;

public class CancelCauseDialog extends Dialog implements AdapterView.OnItemClickListener, View.OnClickListener {


    private final Context mcontext;
    private ListView listView;
    private EditText editText;
    private String[] mdata;
    private TextView btnCancel;
    private TextView btnYes;
    private OnClickResult monClickResult;

    public CancelCauseDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        mcontext = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cancel_dialog_leyout);
        initView();
    }

    private void initView() {
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnYes = (TextView) findViewById(R.id.btn_ok);
        btnCancel.setOnClickListener(this);
        btnYes.setOnClickListener(this);
        editText = (EditText) findViewById(R.id.edittext1);
        listView = (ListView) findViewById(R.id.listView);
        // mdata is kept so onItemClick can map a row position back to its text.
        mdata = mcontext.getResources().getStringArray(R.array.cancelReason);
        listView.setAdapter(new CancelReasonAdapter(mcontext, mdata));
        listView.setOnItemClickListener(this);
    }

    public void setOnClickListener(OnClickResult onClickResult) {
        this.monClickResult = onClickResult;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String s = mdata[position];
        // This overwrites whatever was typed; picking twice keeps only the second reason.
        editText.setText(s);
    }

    @Override
    public void onClick(View v) {
        // Dismissal happens before the null check, so both buttons close the dialog even with no
        // listener; callers tell the buttons apart by the view's id, btn_cancel or btn_ok.
        dismiss();
        if (monClickResult == null) return;
        monClickResult.onClick(editText.getText().toString(), v);

    }

}
