/*
 * Supplies shop review rows to a list view by inflating a review item layout and caching its child
 * views in a HolderView stored as the row's tag. Each review's time, star text, user name and
 * content are shown, with a null field shown as an empty string. User names pass through
 * Phone.hidePhone before display. A detail section is shown only when the review's checked flag
 * equals 1.
 */
package com.renrenex.das.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renrenex.das.R;
import com.renrenex.das.modal.CommentInfo;
import com.renrenex.das.tool.Phone;

import java.util.List;

/**
 * 餐馆评价
 */
public class ShopCommentAdapter extends BaseAdapter {
    private Context context;
    private List<CommentInfo> list;

    public ShopCommentAdapter(Context context, List<CommentInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the list view shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        return list == null ? null : list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        HolderView holderView;
        // Inflate and look up child views only for a new row; a recycled row reuses the holder
        // from its tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.shop_comment_item, null);
            holderView = new HolderView((ImageView) view.findViewById(R.id.iconImg), (TextView) view.findViewById(R.id.userName), (TextView) view.findViewById(R.id.timeTxt),
                    (TextView) view.findViewById(R.id.starTxt), (TextView) view.findViewById(R.id.commentDetails), (LinearLayout) view.findViewById(R.id.detailLayout));
            view.setTag(holderView);
        } else {
            holderView = (HolderView) view.getTag();
        }


        holderView.timeTxt.setText(list.get(i).getCreated_at() != null ? list.get(i).getCreated_at() : "");
        holderView.starTxt.setText(list.get(i).getShop_star() != null ? list.get(i).getShop_star() : "");
        // Only a non-null name is passed to Phone.hidePhone; a null name shows as an empty string.
        holderView.userName.setText(list.get(i).getUser().getUser_name() != null ? Phone.hidePhone(list.get(i).getUser().getUser_name()) : "");
        holderView.commentDetails.setText(list.get(i).getContent() != null ? list.get(i).getContent() : "");
        // Both branches set visibility because a recycled row keeps whatever visibility its
        // previous review left; flag 1 shows the details, any other value hides them.
        if(list.get(i).getIsChecked() == 1)
        {
            holderView.detailLayout.setVisibility(View.VISIBLE);
        }else{
            holderView.detailLayout.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Holds a row's child views so each bind can skip findViewById.
     */
    public class HolderView {
        private ImageView iconImg;
        private TextView userName;
        private TextView timeTxt;
        private TextView starTxt;
        private TextView commentDetails;
        private LinearLayout detailLayout ;

        public HolderView(ImageView iconImg, TextView userName, TextView timeTxt, TextView starTxt, TextView commentDetails,LinearLayout detailLayout) {
            this.iconImg = iconImg;
            this.userName = userName;
            this.timeTxt = timeTxt;
            this.starTxt = starTxt;
            this.commentDetails = commentDetails;
            this.detailLayout = detailLayout;
        }
    }
}
