/*
 * Shows a titled list of CityInfo entries in a dialog and reports the tapped row's position
 * together with a number chosen by the caller. The one-argument constructor casts the host context
 * to OnItemClicked. showDialog stores the title, list and number, builds the list view from them
 * and shows the dialog. A tap calls back and then dismisses.
 */
package com.renrenex.das.tool;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renrenex.das.R;
import com.renrenex.das.adapter.DialogListAdapter;
import com.renrenex.das.entity.CityInfo;
import com.nordavex.base.view.UyTextView;

import java.util.List;

public class AddNewAddressDialog extends BaseDialog implements AdapterView.OnItemClickListener{

    private Context mContext;
    private ListView mList;
    private OnItemClicked itemClicked;
    private List<CityInfo> cityInfos;
    private int orderNum;
    private String title;
    private UyTextView dialogTitle;

    public AddNewAddressDialog(Context context){
        this(context, R.style.ConfirmDialog);
        try{
            // If the context does not implement OnItemClicked, the ClassCastException is swallowed
            // and itemClicked stays null, so taps only dismiss.
            itemClicked = (OnItemClicked) context;
        }catch (Exception e){}
    }

    public void showDialog(String title, List<CityInfo> cityInfos, int orderNum){
        this.cityInfos = cityInfos;
        this.orderNum = orderNum;
        this.title = title;
        // initView reads the three fields just set, so they are assigned first; each call builds a
        // new adapter, so reopening with a different list shows that list.
        initView();
        show();
    }

    public AddNewAddressDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.add_new_address_dialog);
        getWindow().setWindowAnimations(R.style.AnimationPreview);
        mContext = context;
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void initView() {
        mList = (ListView) findViewById(R.id.dialog_list);
        dialogTitle = (UyTextView) findViewById(R.id.dialogTitle);
        dialogTitle.setText(title);
        mList.setAdapter(new DialogListAdapter(mContext, cityInfos));
        mList.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(itemClicked != null){
            // orderNum is echoed back so one host can open the dialog for several purposes and
            // tell the replies apart; e.g. showDialog(t, cities, 2) followed by a tap on row 0
            // calls onItemClicked(0, 2).
            itemClicked.onItemClicked(position, orderNum);
        }
        dismiss();
    }

    public interface OnItemClicked{
        void onItemClicked(int position, int orderNum);
    }
}
