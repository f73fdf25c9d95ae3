/*
 * Fills the top part of an order details screen from an OrderDetailInfo. It first builds an
 * OrderState into the showOrderStateContent layout, then looks up the text views by id. It writes
 * the order time, shop name, total item count, order id, phone, address, state, customer name and
 * payment method. Null text fields mostly fall back to empty text.
 */
package com.renrenex.das.view;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.renrenex.das.R;
import com.renrenex.das.modal.OrderDetailInfo;
import com.renrenex.das.tool.OrderState;
import com.nordavex.base.view.UyTextView;

public class OrderDetailsTop {

    private OrderDetailInfo detailsJson;
    private Activity context;
    private UyTextView timeText,restaurantsName,orderNumText,orderCountText,foodNameText,priceText,customerAddressText,customerPhoneText,orderState,userName,payState,arriveTimeText,evaluationButtonText;

    public OrderDetailsTop(Activity context, View view, OrderDetailInfo detailsJson){
        this.context = context;
        this.detailsJson = detailsJson;
        init(view);
    }

    private void init(View view){
        int stateNum = 2;
        // Any positive order_state selects stage 4; zero and negative states, such as -6, select
        // stage 2.
        if (detailsJson.getOrder_state() > 0) {
            stateNum = 4;   //完成
        } else {
            stateNum = 2;
        }
        new OrderState(context, (LinearLayout) view.findViewById(R.id.showOrderStateContent), stateNum);
        timeText = ((UyTextView)view.findViewById(R.id.timeText));
        restaurantsName = ((UyTextView)view.findViewById(R.id.restaurantName));
        orderNumText = ((UyTextView)view.findViewById(R.id.orderNum));
        orderCountText = ((UyTextView)view.findViewById(R.id.orderCount));
        customerPhoneText = ((UyTextView)view.findViewById(R.id.customerPhone));
        customerAddressText = ((UyTextView)view.findViewById(R.id.customerAddress));
        this.orderState = ((UyTextView)view.findViewById(R.id.orderState));
        userName = ((UyTextView)view.findViewById(R.id.userName));
        payState = ((UyTextView)view.findViewById(R.id.payState));
        if (detailsJson != null){
            timeText.setText(detailsJson.getOrder_time() != null ? detailsJson.getOrder_time() : "");
            restaurantsName.setText(detailsJson.getShop().getShop_name() != null ? detailsJson.getShop().getShop_name() : "");
            int sum = 0;
            // The total item count is the sum of each menu entry's count; for example, entries
            // with counts 2 and 3 show "5", and an empty menu shows "0".
            for (int i = 0; i < detailsJson.getMenu().size(); i++) {
                sum += detailsJson.getMenu().get(i).getCount();
            }

            orderCountText.setText("" + sum);
            orderNumText.setText(detailsJson.getOrder_id());
            // Unlike the other fields, a null phone falls back to a single space.
            customerPhoneText.setText(detailsJson.getOrder_mobile() != null ? detailsJson.getOrder_mobile() : " " );
            customerAddressText.setText(detailsJson.getOrder_louhao1() != null ? detailsJson.getOrder_louhao1() : "" );
            // Only order_state -6 shows the cancelled text; every other value, including 0, shows
            // the delivered text.
            this.orderState.setText(detailsJson.getOrder_state() != -6 ? context.getString(R.string.orderDelivered) : context.getString(R.string.orderCancled));
            userName.setText(detailsJson.getOrder_name() != null ? detailsJson.getOrder_name() : "");
            // A pay method of afterpayment, in any letter case, shows the cash text; any other
            // value shows the payOfWeChat string.
            payState.setText(detailsJson.getOrder_pay_method().equalsIgnoreCase("afterpayment") ? context.getString(R.string.payOfCash) : context.getString(R.string.payOfWeChat));
        }
    }
}
