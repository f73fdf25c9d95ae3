/*
 * Runs an Alipay app payment in two steps. loadingInfo posts a request whose reply reaches the
 * host activity, acting as NetLoadingListener, under ALI_PAY_ORDER. The host then calls pay with
 * the returned AliPayInfo and the order fields. pay assembles the quoted key=value order string,
 * signs it with the RSA private key from AliPayInfo and runs PayTask on a worker thread. It hands
 * the raw result to mHandler, which maps the status to AliPayCallBack.aliPay. The info field is
 * shared state: pay sets it before getOrderInfo and sign read it.
 */
package com.renrenex.das.tool;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.renrenex.das.R;
import com.renrenex.das.entity.AliPayInfo;
import com.lidroid.xutils.http.RequestParams;
import com.nordavex.base.plugin.alipay.PayResult;
import com.nordavex.base.plugin.alipay.SignUtils;
import com.nordavex.base.plugin.uyghur.UyToast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AliPay {

    private static final int SDK_PAY_FLAG = 1;
    /**
     * Order number 0x12 (18) tags the payment-details request so the listener can tell its reply
     * from other requests.
     */
    public static final int ALI_PAY_ORDER = 0X12;


    private Activity context;
    private LoadingDialog loadingDialog;
    private AliPayInfo info;
    private String orderNo;
    private AliPayCallBack callBack;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs AliPay, so the
     * object must be created on the main thread for results to be handled there.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
                    if (TextUtils.equals(resultStatus, "9000")) {
                        if(callBack != null){
                            callBack.aliPay(true, false);
                        }
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
                        if (TextUtils.equals(resultStatus, "8000")) {
                            if(callBack != null){
                                callBack.aliPay(false, true);
                            }
                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            if(callBack != null){
                                callBack.aliPay(false, false);
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        };
    };



    public AliPay(Activity context, LoadingDialog loadingDialog){
        this.context = context;
        this.loadingDialog = loadingDialog;
        try{
            // A host that is not an AliPayCallBack leaves callBack null, and payment results are
            // then dropped without notice.
            callBack = (AliPayCallBack) context;
        }catch (Exception e){}
    }

    public void loadingInfo(){
        RequestParams params = Params.getParams(context);
        params.addBodyParameter("key", "aliPay_");
        // The cast to NetLoadingListener is not guarded, so the Activity must implement it or this
        // call throws ClassCastException.
        HttpTools.httpRequest("http://android.shop.example/api/app/Pay/aliPay", "POST", params, (NetLoadingListener) context, ALI_PAY_ORDER);
        // The dialog is shown after the request is queued; nothing in this class hides it.
        loadingDialog.show();
    }

    /**
     * 支付接口
     */
    public void pay(AliPayInfo info, String orderName, String orderMessage, String orderPrice, String orderNo){

        // An empty partner, seller or private key stops the payment with an error toast before
        // anything is stored or signed.
        if(TextUtils.isEmpty(info.getPartner())
                || TextUtils.isEmpty(info.getSeller())
                || TextUtils.isEmpty(info.getRsa_private())){
            UyToast.uyToast(context, context.getString(R.string.toastError));
            return;
        }
        this.info = info;

        // getOrderInfo reads this.info, so the assignment above must come first; e.g. orderNo "A1"
        // and price "0.01" produce ...&out_trade_no="A1"&subject=...&total_fee="0.01"&... followed
        // by the fixed fields.
        String orderInfo = getOrderInfo(orderName, orderMessage, orderPrice, orderNo);

        /**
         * 特别注意，这里的签名逻辑需要放在服务端，切勿将私钥泄露在代码中！
         */
        String sign = sign(orderInfo);
        try {
            /**
             * 仅需对sign 做URL编码
             */
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If encoding failed, the raw signature would be appended unchanged.
            e.printStackTrace();
        }

        /**
         * 完整的符合支付宝参数规范的订单信息
         */
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(context);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(payInfo, true);

                // The result string travels in msg.obj under SDK_PAY_FLAG, so parsing and the
                // callback run on mHandler's thread rather than on the worker.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * create the order info. 创建订单信息
     */
    private String getOrderInfo(String subject, String body, String price, String orderNo) {
        // 签约合作者身份ID
        String orderInfo = "partner=\"" + info.getPartner() + "\"";

        // 签约卖家支付宝账号
        orderInfo += "&seller_id=\"" + info.getSeller() + "\"";

        // 商户网站唯一订单号
        orderInfo += "&out_trade_no=\"" + orderNo + "\"";

        // 商品名称
        orderInfo += "&subject=\"" + subject + "\"";

        // 商品详情
        orderInfo += "&body=\"" + body + "\"";

        // 商品金额
        orderInfo += "&total_fee=\"" + price + "\"";

        // 服务器异步通知页面路径
        orderInfo += "&notify_url=\"http://notify.msp.hk/notify.htm\"";

        // 服务接口名称， 固定值
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        // 支付类型， 固定值
        orderInfo += "&payment_type=\"1\"";

        // 参数编码， 固定值
        orderInfo += "&_input_charset=\"utf-8\"";

        // 设置未付款交易的超时时间
        // 默认30分钟，一旦超时，该笔交易就会自动被关闭。
        // 取值范围：1m～15d。
        // m-分钟，h-小时，d-天，1c-当天（无论交易何时创建，都在0点关闭）。
        // 该参数数值不接受小数点，如1.5h，可转换为90m。
        orderInfo += "&it_b_pay=\"30m\"";

        // 支付宝处理完请求后，当前页面跳转到商户指定页面的路径，可空
        orderInfo += "&return_url=\"m.alipay.com\"";

        // Every value is wrapped in double quotes, and the pairs are joined with '&' in this fixed
        // order.
        return orderInfo;
    }


    /**
     * sign the order info. 对订单信息进行签名
     *
     * @param content
     *            待签名订单信息
     */
    private String sign(String content) {
        return SignUtils.sign(content, info.getRsa_private());
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    private String getSignType() {
        return "sign_type=\"RSA\"";
    }


    public interface AliPayCallBack{
        /**
         * success is true only for status "9000", and ing is true only for "8000", where the
         * outcome is still pending; both false means failure or cancellation.
         */
        void aliPay(boolean success, boolean ing);
    }

}
