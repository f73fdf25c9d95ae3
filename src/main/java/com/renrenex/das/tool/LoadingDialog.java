/*
 * Loading dialog: the constructor applies the LoadingDialog style, inflates loading_page and looks
 * up its root layout. AliPay shows it while fetching payment details.
 */
package com.renrenex.das.tool;

import android.content.Context;
import android.widget.RelativeLayout;

import com.renrenex.das.R;

public class LoadingDialog extends BaseDialog {

    private RelativeLayout loadingLayout;

    public LoadingDialog(Context context){
        super(context,R.style.LoadingDialog);
        setContentView(R.layout.loading_page);
        initView();
    }


    @Override
    public void initView() {
        loadingLayout = (RelativeLayout) findViewById(R.id.loadingLayout);
    }


}
