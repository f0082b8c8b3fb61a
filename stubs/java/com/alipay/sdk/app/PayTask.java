// Stand-in for the payment vendor's PayTask (billing), written from this app's callers. It takes
// no money: payV2 answers "6001" (not paid) with an app-pay response computed from the order
// string it is given. Only a test's own call to setPaidForTest(true) makes it answer "9000".
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class PayTask {

    private static volatile boolean paidForTest = false;

    /** For tests only: true makes every later payV2 answer paid. Nothing in the app calls it. */
    public static void setPaidForTest(boolean paid) {
        paidForTest = paid;
    }

    public PayTask(Activity activity) {
    }

    /**
     * orderInfo: URL-encoded key=value pairs joined by '&'; its biz_content JSON holds
     * out_trade_no and total_amount. Returns the keys resultStatus, result and memo.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        boolean paid = paidForTest;
        try {
            JSONObject biz = new JSONObject();
            for (String pair : orderInfo.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && "biz_content".equals(URLDecoder.decode(pair.substring(0, eq), "UTF-8"))) {
                    biz = new JSONObject(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
            String outTradeNo = biz.optString("out_trade_no");
            JSONObject response = new JSONObject();
            response.put("out_trade_no", outTradeNo);
            response.put("total_amount", biz.optString("total_amount"));
            response.put("trade_no", paid ? "T" + outTradeNo : "");
            JSONObject result = new JSONObject();
            result.put("alipay_trade_app_pay_response", response);

            Map<String, String> answer = new HashMap<String, String>();
            answer.put("resultStatus", paid ? "9000" : "6001");
            answer.put("result", result.toString());
            answer.put("memo", paid ? "支付成功" : "用户中途取消");
            return answer;
        } catch (JSONException e) {
            throw new IllegalArgumentException("bad biz_content in order string", e);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
