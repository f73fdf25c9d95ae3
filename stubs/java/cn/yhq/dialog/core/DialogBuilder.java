// Stand-in for the cn.yhq dialog library (not served by any registry here): DialogBuilder.listDialog,
// a list dialog that reports the item picked.
package cn.yhq.dialog.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

public class DialogBuilder {

    public interface OnChoiceListener {
        void onChoiceItem(int index, Object item);
    }

    private final Context context;
    private List<?> items = new ArrayList<Object>();
    // 0: a plain list, a tap picks the item and closes the dialog (the only type the app uses)
    private int choiceType;
    private OnChoiceListener onChoiceListener;
    private DialogInterface.OnClickListener onChoiceClickListener;

    private DialogBuilder(Context context) {
        this.context = context;
    }

    public static DialogBuilder listDialog(Context context) {
        return new DialogBuilder(context);
    }

    public DialogBuilder setChoiceItems(List<?> items) {
        this.items = items;
        return this;
    }

    public DialogBuilder setChoiceType(int choiceType) {
        this.choiceType = choiceType;
        return this;
    }

    public DialogBuilder setOnChoiceListener(OnChoiceListener onChoiceListener) {
        this.onChoiceListener = onChoiceListener;
        return this;
    }

    public DialogBuilder setOnChoiceClickListener(DialogInterface.OnClickListener onChoiceClickListener) {
        this.onChoiceClickListener = onChoiceClickListener;
        return this;
    }

    public AlertDialog show() {
        CharSequence[] labels = new CharSequence[items.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = String.valueOf(items.get(i));
        }
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setItems(labels, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (onChoiceClickListener != null) {
                            onChoiceClickListener.onClick(dialog, which);
                        }
                        if (onChoiceListener != null) {
                            onChoiceListener.onChoiceItem(which, items.get(which));
                        }
                    }
                })
                .create();
        dialog.show();
        return dialog;
    }
}
