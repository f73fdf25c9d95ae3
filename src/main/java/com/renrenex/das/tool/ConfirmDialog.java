/*
 * A yes/no dialog with a title line. The constructors chain from fewest to most arguments, and
 * each longer one sets its field after the shorter one returns. Each then reruns initView so the
 * new text reaches the views, with unset texts falling back to string resources. A button click
 * notifies DialogConfirmListener and then hides the dialog, so the same instance can be shown
 * again with showDialog.
 */
package com.renrenex.das.tool;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.renrenex.das.R;
import com.nordavex.base.view.UyButton;
import com.nordavex.base.view.UyTextView;

public class ConfirmDialog extends Dialog implements View.OnClickListener{

    private UyButton yesButton;
    private UyButton noButton;
    private UyTextView titleText;
    private Context context;
    private String title;
    private DialogConfirmListener dialogConfirmListener;
    private String yes;
    private String no;
    private Window window;


    public ConfirmDialog(Context context){
        super(context, R.style.ConfirmDialog);
        this.context = context;
        // The no-title feature must be requested before setContentView, which is why it comes
        // first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.confrim_dialog);
        initView();
        window = getWindow();
        window.setWindowAnimations(R.style.AnimationPreview);
    }

    public ConfirmDialog(Context context, String title){
        this(context);
        this.title = title;
        initView();
    }

    public ConfirmDialog(Context context, String title, DialogConfirmListener dialogConfirmListener){
        this(context, title);
        this.dialogConfirmListener = dialogConfirmListener;
        initView();
    }

    /**
     * Running this constructor calls initView four times; only the last pass, with yes, no and
     * title all set, decides the shown text.
     */
    public ConfirmDialog(Context context, String title, String yes, String no,DialogConfirmListener dialogConfirmListener){
        this(context, title, dialogConfirmListener);
        this.yes = yes;
        this.no = no;
        initView();
    }



    private void initView(){
        yesButton = (UyButton) findViewById(R.id.yesButton);
        noButton = (UyButton) findViewById(R.id.noButton);
        titleText = (UyTextView) findViewById(R.id.dialogTitle);
        // Example: with yes null the button shows R.string.yes; with yes "OK" it shows "OK".
        yesButton.setText(yes != null ? yes : getContext().getResources().getString(R.string.yes));
        noButton.setText(no != null ? no : getContext().getResources().getString(R.string.no));
        titleText.setText(title != null ? title : getContext().getResources().getString(R.string.noMessage));

        yesButton.setOnClickListener(this);
        noButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.yesButton:
                if(dialogConfirmListener != null){
                    dialogConfirmListener.confirmYes();
                }
                // The listener runs first, so it still sees the dialog showing.
                dismissDialog();
                break;

            case R.id.noButton:
                if(dialogConfirmListener != null){
                    dialogConfirmListener.confirmNo();
                }
                dismissDialog();
                break;
        }
    }

    /**
     * show dialog
     */
    public void showDialog(){
        if(!isShowing()){
            show();
        }
    }

    /**
     * dismiss dialog
     */
    public void dismissDialog(){
        if(isShowing()){
            // hide() rather than dismiss() keeps the window attached, so a later showDialog reuses
            // it.
            hide();
        }
    }


    /**
     * Returns this same instance.
     */
    public ConfirmDialog getDialog(){
        return this;
    }


    /**
     * set dialog listener
     * @param dialogConfirmListener
     */
    public void setDialogConfirmListener(DialogConfirmListener dialogConfirmListener) {
        this.dialogConfirmListener = dialogConfirmListener;
    }


    /**
     * set title
     * @param title
     */
    public void setTitleText(String title){
        // Only the view changes; the title field keeps its old value.
        if(titleText != null){
            titleText.setText(title);
        }
    }
}
