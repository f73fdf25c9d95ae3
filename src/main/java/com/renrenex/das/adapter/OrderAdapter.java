/*
 * Binds OrderInfo rows and runs an order-cancel flow against an HTTP backend. For orders shown in
 * today mode, each bind fetches the order's cancel state and relabels the row's cancel button,
 * whose R.id.index tag then holds either a status word or the row position. A tap on that button
 * (onClick(View)) either shows a status toast or records cancelPosition and posts a state check.
 * The reply, handled in onSuccess, opens CancelCauseDialog, and the dialog's OK result
 * (onClick(String, View)) posts the cancel request with the chosen reason. cancelPosition carries
 * the order between these asynchronous steps.
 */
package com.renrenex.das.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.RequiresApi;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.renrenex.das.R;
import com.renrenex.das.act.CommentActivity;
import com.renrenex.das.modal.GetIsCancel;
import com.renrenex.das.modal.MsgResult;
import com.renrenex.das.modal.OrderInfo;
import com.renrenex.das.tool.CancelCauseDialog;
import com.renrenex.das.tool.HttpTools;
import com.renrenex.das.tool.IHttpCall;
import com.renrenex.das.tool.NetLoadingListener;
import com.renrenex.das.tool.OnClickResult;
import com.renrenex.das.tool.Params;
import com.renrenex.das.tool.RequestHelper;
import com.google.gson.Gson;
import com.google.gson.internal.LinkedTreeMap;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.nordavex.base.module.ModuleAdapter;
import com.nordavex.base.plugin.uyghur.UyToast;
import com.nordavex.base.utils.L;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderAdapter extends ModuleAdapter<OrderInfo> implements View.OnClickListener,OnClickResult,NetLoadingListener{

    private OnPayClick payClick;
    private BitmapUtils bitmapUtils;
    /**
     * Request codes passed to HttpTools and switched on in onSuccess to tell the two replies
     * apart.
     */
    private final int CANCEL_ORDER = 0;
    private final int GET_ORDER_STATE = 1;
    private final Context mcontext;
    /**
     * Only when true do rows get the pay and cancel controls and the per-bind server state query.
     * Otherwise layouts[0] is hidden.
     */
    private boolean isToday = false;
    /**
     * Set when the cancel button is tapped and read when the dialog is confirmed. Another tap
     * before confirming changes which order gets cancelled.
     */
    private int cancelPosition;

    public OrderAdapter(Context context, List<OrderInfo> list , boolean isToday) {
        super(context, list);
        mcontext = context;
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadFailedImage(context.getResources().getDrawable(R.mipmap.default_icon));
        bitmapUtils.configDefaultLoadingImage(context.getResources().getDrawable(R.mipmap.default_icon));

        this.isToday = isToday;
    }

    @Override
    public void onClick(View v)
    {
        // Both tags must be present on the tapped view. Binding sets index to the Integer position
        // and text to "". The state callback replaces them with a status word and, for a refusal,
        // the reason.
        String tag = v.getTag(R.id.index).toString();
        String reason = v.getTag(R.id.text).toString();

        if (tag.equals("canceling"))
        {
            UyToast.uyToast(context,context.getResources().getString(R.string.wait_cancel_order));
            return;
        }
        else if (tag.equals("notcanceled"))
        {
            UyToast.uyToast(context,reason);
            return;
        }
        else if (tag.equals("nowcanceled"))
        {
            // The order is already cancelled, so the tap does nothing.
            return;
        }

        // Any other index tag is the row position set at bind. For example, the Integer 3 becomes
        // "3" through toString and is parsed back to 3 here.
        cancelPosition = Integer.parseInt(tag);
        RequestParams params = Params.getParams(mcontext);
        params.addBodyParameter("orderNo", list.get(cancelPosition).getOrder_id());
        // Asks the server whether the order can still be cancelled. The reply arrives in onSuccess
        // under GET_ORDER_STATE.
        HttpTools.httpRequest("https://www.order-server.example/view_history/app/DataBaseContext.php?action=sendToCustomer", "POST", params, this, GET_ORDER_STATE);

    }



    /**
     * Receives the dialog's result. Only btn_ok sends the cancel, with result used as the cancel
     * reason.
     */
    @RequiresApi(api = 24)
    @Override
    public void onClick(String result, View view) {
        if(view.getId()==R.id.btn_ok){
            //发送取消订单请求
            requestCancelOrder(result);
        }
        if(view.getId()==R.id.btn_cancel){
            Log.d("PAYZULLA","Cancel Click.");
        }
    }

    private void requestCancelOrder(String result)
    {
        RequestParams params = Params.getParams(mcontext);
        OrderInfo orderInfo = list.get(cancelPosition);
        // The cancel time uses the pattern "yyyy-MM-dd HH:mm:ss" in the device's default time
        // zone.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String curDate = sDateFormat.format(new Date());
        params.addBodyParameter("orderNo", orderInfo.getOrder_id());
        params.addBodyParameter("telNumber", orderInfo.getOrder_mobile());
        params.addBodyParameter("shopName", orderInfo.getShop_name());
        params.addBodyParameter("shopId", orderInfo.getOrder_shop_id());
        params.addBodyParameter("cusAddress", orderInfo.getOrder_louhao1());
        params.addBodyParameter("orderTime", orderInfo.getOrder_time());
        params.addBodyParameter("cancelTime", curDate);
        params.addBodyParameter("cancelReason", result);
        HttpTools.httpRequest("https://www.order-server.example/view_history/app/DataBaseContext.php?action=requestCancel", "POST", params, this, CANCEL_ORDER);

    }

    @Override
    public void beforeLoading(int requestCode) {

    }

    @Override
    public void onSuccess(ResponseInfo<String> result, int requestCode) {
        // Both replies are parsed as MsgResult, and in both branches a msgCode of 1 counts as
        // success.
        String reply = result.result;
        Gson gson = new Gson();
        MsgResult msgResult = gson.fromJson(reply, MsgResult.class);
        switch (requestCode) {
            case CANCEL_ORDER:
                // For the cancel request, success shows the waiting-for-cancel message and any
                // other code shows the error message.
                if (msgResult.getMsgCode() == 1) {
                    UyToast.uyToast(context,context.getResources().getString(R.string.wait_cancel_order));
                    return;
                }else {
                    UyToast.uyToast(context,context.getResources().getString(R.string.error_cancel_order));
                    return;
                }
            case GET_ORDER_STATE:
                if (msgResult.getMsgCode() == 1) {

                    // Gson reads the untyped msgContent as a list of LinkedTreeMap, and only the
                    // first entry's "flag" is checked. A flag other than "0" means the order
                    // cannot be cancelled. A flag of "0", or null content, falls through to the
                    // dialog.
                    ArrayList<LinkedTreeMap<String,String>> temp = (ArrayList) msgResult.getMsgContent();
                    if (msgResult.getMsgContent() != null && !temp.get(0).get("flag").equals("0"))
                    {
                        //不能取消订单
                        UyToast.uyToast(context,context.getResources().getString(R.string.not_cancel_order));
                        return;
                    }

                    // The dialog reports back to onClick(String, View) on this adapter.
                    CancelCauseDialog dialog = new CancelCauseDialog(getContext(), R.style.cancel_dialog);
                    dialog.setOnClickListener(this);
                    dialog.show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode) {

    }


    public interface OnPayClick{
        void payClick(boolean payWay, int position);
    }

    public void setPayClick(OnPayClick payClick) {
        this.payClick = payClick;
    }

    /**
     * Appends to the current rows instead of replacing them. No notifyDataSetChanged is called
     * here, so the caller must refresh the view.
     */
    public void setList(List<OrderInfo> result) {
        list.addAll(result);
    }

    @Override
    public int getLayout() {
        return R.layout.order_item;
    }

    @Override
    public void doSomething(final int position, final View v) {
        // textViews[0] is the payButton view. It is always hidden and gets a handler that does
        // nothing.
        holder.textViews[0].setVisibility(View.GONE);
        holder.textViews[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        holder.textViews[1].setText(getList().get(position).getShop_name() != null?getList().get(position).getShop_name():"");
        holder.textViews[2].setText(getList().get(position).getOrder_name() != null ? getList().get(position).getOrder_name() : "");
        // The total is followed by the currency string. A null total shows an empty text.
        holder.textViews[3].setText(getList().get(position).getOrder_total_pay() != null ? (getList().get(position).getOrder_total_pay()) + getContext().getString(R.string.yuan) : "");


        // State -6 is labelled cancelled, and every other state is labelled delivered.
        if(getList().get(position).getOrder_state() == -6) {
            holder.textViews[4].setText(getContext().getString(R.string.orderCancled));
        } else {
            holder.textViews[4].setText(getContext().getString(R.string.orderDelivered));
        }

        holder.textViews[6].setText(getList().get(position).getOrder_time() != null?getList().get(position).getOrder_time():"");
        holder.textViews[7].setText(getList().get(position).getOrder_mobile()  != null? getList().get(position).getOrder_mobile():"");
        L.e("orderState ---->>>" + getList().get(position).getOrder_state());
        // The comment link is shown only for state 1. It opens CommentActivity with the order id
        // under the extra "key".
        if(getList().get(position).getOrder_state() == 1) {
            holder.textViews[8].setVisibility(View.VISIBLE);
        } else {
            holder.textViews[8].setVisibility(View.GONE);
        }
        holder.textViews[8].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent comment = new Intent(context, CommentActivity.class);
                comment.putExtra("key", getList().get(position).getOrder_id());
                context.startActivity(comment);
            }
        });

        if (isToday) {
            // The pay control (child 1) is hidden for after-payment orders, cancelled orders, or
            // when either transaction field is not "0". For example, an uncancelled prepaid order
            // with both fields "0" shows it.
            if (getList().get(position).getOrder_pay_method().equalsIgnoreCase("afterpayment")
                    || getList().get(position).getOrder_state() == -6
                    || !getList().get(position).getDas_transaction_id().equalsIgnoreCase("0")
                    || !getList().get(position).getDas_out_trade_no().equalsIgnoreCase("0")) {
                holder.layouts[0].getChildAt(1).setVisibility(View.GONE);
            } else {
                holder.layouts[0].getChildAt(1).setVisibility(View.VISIBLE);
            }

            // The cancel button (child 0) is tagged with the Integer position, which onClick
            // parses, until the state callback relabels it.
            if (getList().get(position).getOrder_state() != -6)
            {
                TextView btn = (TextView) holder.layouts[0].getChildAt(0);
                btn.setVisibility(View.VISIBLE);
                btn.setTag(R.id.index,position);
                btn.setTag(R.id.text,"");
                btn.setText(context.getString(R.string.order_cancel));
                btn.setOnClickListener(this);
            }
            else
            {
                holder.layouts[0].getChildAt(0).setVisibility(View.GONE);
            }


            String orderID = list.get(position).getOrder_id();
            // Overwritten on every bind. The state callback compares its own orderID against this
            // tag.
            v.setTag(R.id.text, orderID);

            RequestHelper requestHelper = new RequestHelper(this.context);
            // The server's cancel state is fetched on every bind. When it arrives it relabels the
            // button on view v, unless v has by then been recycled for another order. Flag "0"
            // means a cancel is pending, "1" means it was refused (with a reason), and "2" means
            // it has been cancelled.
            requestHelper.GetOrderState(orderID, new IHttpCall() {
                @Override
                public void onSuccess(GetIsCancel result) {
                    if (result != null && orderID.equals(v.getTag(R.id.text))) {
                        TextView cancelButton = (TextView) v.findViewById(R.id.cancel_order);
                        if (result.getFlag().equals("0")) {
                            cancelButton.setTag(R.id.index,"canceling");
                            cancelButton.setTag(R.id.text,"");
                            cancelButton.setText(context.getString(R.string.canceling));
                        }
                        if (result.getFlag().equals("1")) {
                            cancelButton.setTag(R.id.index,"notcanceled");
                            cancelButton.setTag(R.id.text,result.getDisagree_reason());
                            cancelButton.setText(context.getString(R.string.notcanceled));
                        }
                        if (result.getFlag().equals("2")) {
                            cancelButton.setTag(R.id.index,"nowcanceled");
                            cancelButton.setTag(R.id.text,"");
                            cancelButton.setText(context.getString(R.string.nowcanceled));
                            // A flag of "2" also hides the button, so a cancelled order offers no
                            // cancel action.
                            cancelButton.setVisibility(View.GONE);
                        }
                    }
                }
            });
        } else {
            holder.layouts[0].setVisibility(View.GONE);
        }

        holder.buttons[0].setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                L.e("pay click");
                // setPayClick must have been called before a tap reaches this line.
                payClick.payClick(true, position);
            }
        });

        // The shop thumbnail path is appended to the image server base URL.
        bitmapUtils.display(holder.imageViews[0], "https://images.order-server.example/" + getList().get(position).getShop_pic_small());
    }

    @Override
    public void initViewHolder() {
        // The array order gives the holder indexes used in doSomething. For example, textViews[8]
        // is the comment link and layouts[0] is payLayout, whose child 0 is the cancel button.
        adapterListener.initTextView(new int[]{R.id.payButton, R.id.restaurantName, R.id.foodName, R.id.priceText, R.id.arriveTime, R.id.detailsButton, R.id.timeText, R.id.userPhone, R.id.commentText});
        adapterListener.initImage(new int[]{R.id.restaurantIcon});
        adapterListener.initButton(new int[]{R.id.payButton01});
        adapterListener.initLayout(new int[]{R.id.payLayout});
    }
}
