/*
 * Shows ShopInfo entries as restaurant rows using the view-holder pattern. getView inflates
 * restaurants_item only when no recycled view is offered and stores a HolderView of its children
 * as the view's tag. On every call it rebinds the name, the delivery time, a minimum-price line, a
 * Picasso thumbnail and, when a location is known, the distance in km. operateOpenTime checks the
 * shop's opening hours against the device clock, and together with shop_state this picks the
 * status text, while the status view stays hidden in every branch.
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
import com.renrenex.das.constant.Constants;
import com.renrenex.das.modal.ShopInfo;
import com.renrenex.das.tool.LocationUtil;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.List;

/**
 * 自定义适配器
 */
public class ShopListAdapter extends BaseAdapter {
    //需要的参数
    private Context context;
    /**
     * May be null, in which case getCount reports 0 and getItem returns null.
     */
    private List<ShopInfo> list;

    public ShopListAdapter(Context context, List<ShopInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HolderView holderView = null;
        // Inflating once and caching the children in the tag spares repeated findViewById calls
        // while scrolling.
        if (convertView == null) {
            //获取一个需要展示的View
            convertView = LayoutInflater.from(context).inflate(R.layout.restaurants_item, null);
            holderView = new HolderView(
                    (TextView) convertView.findViewById(R.id.restaurantName),
                    (TextView) convertView.findViewById(R.id.restaurantAddress),
                    (TextView) convertView.findViewById(R.id.restaurantPhone),
                    (TextView) convertView.findViewById(R.id.detailInfo),
                    (TextView) convertView.findViewById(R.id.minimumText),
                    (TextView) convertView.findViewById(R.id.distanceTxt),
                    (ImageView) convertView.findViewById(R.id.restaurantIcon),
                    (LinearLayout) convertView.findViewById(R.id.contentViewLayout));
            // Later calls cast this tag back to HolderView when the view returns as convertView.
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }

        //数据源绑定
        holderView.restaurantName.setText(list.get(position).getShop_name() != null ? list.get(position).getShop_name() : "");
        holderView.restaurantPhone.setText(String.format(context.getString(R.string.arriveTime_), list.get(position).getShop_delivery_time()));
        holderView.minimumText.setText((String.format(context.getString(R.string.minimum), list.get(position).getShop_dispatch_price() + "")) + " | " + String.format(context.getString(R.string.arriveTime_), list.get(position).getShop_delivery_time()));
        // Picasso loads the small picture, resized to 200x200, into the icon view.
        Picasso.with(context).load("https://img-cdn.example/" + list.get(position).getShop_pic_small()).resize(200, 200).into(holderView.restaurantIcon);
        holderView.detailsInfo.setVisibility(View.GONE);
        //计算当前餐厅的距离
        holderView.distanceTxt.setText("");
        // The distance was cleared just above so recycled rows don't keep an old value; the shop's
        // coordinate Strings go through Double.valueOf, which throws if they are not numeric.
        if (Constants.location != null
                && Constants.location.getLongitude() != 0
                && Constants.location.getLatitude() != 0) {
            // Distances are drawn only when both shop coordinates are non-zero; otherwise the
            // row shows none.
            if (!list.get(position).getShop_position_lat().equalsIgnoreCase("0") && !list.get(position).getShop_position_lng().equalsIgnoreCase("0")) {
                double distance = LocationUtil.getDistance(Constants.location.getLatitude(),
                        Constants.location.getLongitude(),
                        Double.valueOf(list.get(position).getShop_position_lat()),
                        Double.valueOf(list.get(position).getShop_position_lng()));
                // Shown with two decimals and a km suffix, so 1.2345 becomes 1.23km.
                holderView.distanceTxt.setText(String.format("%.2fkm", distance));
            }
        }

        // -1 means the opening time is still ahead, -2 means closing time has passed or the hours
        // could not be read, and 1 means the current time falls within the hours.
        int openState = operateOpenTime(list.get(position).getShop_opentime());
        if (openState == -1) {
            holderView.detailsInfo.setVisibility(View.GONE);
            holderView.detailsInfo.setText(context.getString(R.string.willStart));
        } else if (openState == -2) {
            holderView.detailsInfo.setVisibility(View.GONE);
            holderView.detailsInfo.setText(context.getString(R.string.offWork));
        } else {
            // shop_state is parsed as an integer, and any value other than 1 gets the resting
            // text.
            if (Integer.valueOf(list.get(position).getShop_state()) != 1) {
                holderView.detailsInfo.setVisibility(View.GONE);
                holderView.detailsInfo.setText(context.getString(R.string.isRest));
            } else {
                holderView.detailsInfo.setVisibility(View.GONE);
                // Only this branch, open hours with state 1, sets full opacity and a white
                // background on the row container.
                holderView.contentViewLayout.setAlpha(1f);
                holderView.contentViewLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
        }
        return convertView;
    }

    /**
     * Reads hours written as start,end, with each time as hour digits followed by minute digits
     * and no separator. Three characters mean a one-digit hour, and otherwise the first two
     * characters are the hour. For example "930,2130" at 10:15 gives 9:30 to 21:30 and returns 1,
     * at 08:00 returns -1, and at 22:00 returns -2.
     */
    private int operateOpenTime(String time) {
        // Missing hours count as closed.
        if (time == null) return -2;
        try {
            // Only the text before the first '=' is read, and fewer than two comma-separated
            // pieces count as closed.
            time = time.split("=")[0];
            String[] times = time.split(",");
            if (times.length < 2)
                return -2;
            String startTime = times[0];
            String endTime = times[1];
            String sh = null;
            String sm = null;
            String eh = null;
            String em = null;
            if (startTime.length() == 3) {
                sh = startTime.substring(0, 1);
                sm = startTime.substring(1);
            } else {
                sh = startTime.substring(0, 2);
                sm = startTime.substring(2);
            }
            if (endTime.length() == 3) {
                eh = endTime.substring(0, 1);
                em = endTime.substring(1);
            } else {
                eh = endTime.substring(0, 2);
                em = endTime.substring(2);
            }
            // The hours are compared within a single day, hour first and then minute, using the
            // device's current time.
            Calendar calendar = Calendar.getInstance();
            int h = calendar.get(Calendar.HOUR_OF_DAY);
            int m = calendar.get(Calendar.MINUTE);

            if (Integer.valueOf(sh) > h)
                return -1;
            // At the opening hour, the shop is not open yet while the start minute is still ahead;
            // equal minutes count as open.
            if (Integer.valueOf(sh) == h && Integer.valueOf(sm) > m)
                return -1;
            if (Integer.valueOf(eh) < h)
                return -2;
            // At the closing hour, the shop is closed once the current minute passes the end
            // minute, and the end minute itself still counts as open.
            if (Integer.valueOf(eh) == h && Integer.valueOf(em) < m)
                return -2;
        } catch (Exception e) {
            // Any parse error, such as a non-numeric or too-short piece, is treated as closed.
            return -2;
        }
        return 1;
    }

    /**
     * Holds the child views of one inflated row so getView can rebind them without looking them up
     * again; restaurantAddress is stored, but getView never sets it.
     */
    public class HolderView {
        private TextView restaurantName;
        private TextView restaurantAddress;
        private TextView restaurantPhone;
        private TextView detailsInfo;
        private TextView minimumText;
        private TextView distanceTxt;
        private ImageView restaurantIcon;
        //布局容器
        private LinearLayout contentViewLayout;

        @SuppressWarnings("deprecation")
        public HolderView(TextView restaurantName, TextView restaurantAddress, TextView restaurantPhone, TextView detailsInfo, TextView minimumText, TextView distanceTxt, ImageView restaurantIcon, LinearLayout contentViewLayout) {
            this.restaurantName = restaurantName;
            this.restaurantAddress = restaurantAddress;
            this.restaurantPhone = restaurantPhone;
            this.detailsInfo = detailsInfo;
            this.minimumText = minimumText;
            this.distanceTxt = distanceTxt;
            this.restaurantIcon = restaurantIcon;
            this.contentViewLayout = contentViewLayout;
        }
    }
}
