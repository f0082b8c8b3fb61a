/*
 * Prepares the signed order text for an Alipay app payment. buildOrderParamMap gathers the request
 * fields, buildOrderParam joins them URL-encoded in the map's own iteration order, and getSign
 * signs the same fields sorted by key and unencoded, returning a sign= part. The parameter string
 * and the signature only agree when both come from the same map, because the timestamp is read
 * once when the map is built.
 */
package com.example.utils;

import android.util.Base64;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Builds and signs the order string that the Alipay SDK's PayTask takes.
 */
public class OrderInfoUtil2_0 {

    /**
     * The order parameters: app_id, biz_content (subject, out_trade_no, total_amount), charset,
     * method, sign_type (RSA2 or RSA), timestamp and version.
     */
    public static Map<String, String> buildOrderParamMap(String subject, String appId, boolean rsa2,
                                                         double price, String outTradeNo) {
        // A HashMap, so buildOrderParam emits keys in hash order; only getSign sorts them.
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("app_id", appId);
        // biz_content is built by string concatenation: subject and outTradeNo go in as given, and
        // price uses Double's text form, e.g. 15.0 gives "15.0".
        keyValues.put("biz_content", "{\"timeout_express\":\"30m\",\"product_code\":\"QUICK_MSECURITY_PAY\","
                + "\"total_amount\":\"" + price + "\",\"subject\":\"" + subject + "\",\"out_trade_no\":\""
                + outTradeNo + "\"}");
        keyValues.put("charset", "utf-8");
        keyValues.put("method", "alipay.trade.app.pay");
        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Local time in the default locale, taken once here; a second call to this method gives a
        // different map whose signature will not match the first.
        keyValues.put("timestamp",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()));
        keyValues.put("version", "1.0");
        return keyValues;
    }

    /**
     * The parameters as key=encoded value pairs joined by "&".
     */
    public static String buildOrderParam(Map<String, String> map) {
        // No sorting here; the order is whatever map.keySet() yields.
        List<String> keys = new ArrayList<>(map.keySet());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) {
                sb.append("&");
            }
            // Values are URL-encoded as UTF-8, so a space becomes + and '=' or '&' inside a value
            // cannot split a pair.
            sb.append(buildKeyValue(keys.get(i), map.get(keys.get(i)), true));
        }
        return sb.toString();
    }

    /**
     * "sign=" and the encoded signature of the sorted, unencoded parameters, SHA256withRSA for
     * RSA2 and SHA1withRSA otherwise. A key that cannot sign gives an empty signature.
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        List<String> keys = new ArrayList<>(map.keySet());
        // Lexicographic key order; for a map from buildOrderParamMap that is app_id, biz_content,
        // charset, method, sign_type, timestamp, version.
        Collections.sort(keys);
        StringBuilder authInfo = new StringBuilder();
        for (int i = 0; i < keys.size(); i++) {
            if (i > 0) {
                authInfo.append("&");
            }
            authInfo.append(buildKeyValue(keys.get(i), map.get(keys.get(i)), false));
        }
        // The Base64 signature is URL-encoded again, because its '+', '/' and '=' would otherwise
        // be read as query syntax; when signing fails the result is just "sign=".
        return "sign=" + encode(sign(authInfo.toString(), rsaKey, rsa2));
    }

    private static String sign(String content, String privateKey, boolean rsa2) {
        try {
            // The key text is decoded from Base64 and parsed as a PKCS#8 RSA private key; a key
            // that fails to decode or parse throws and ends in the catch below.
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            signature.initSign(key);
            signature.update(content.getBytes("UTF-8"));
            // NO_WRAP keeps the signature on one line, without the line breaks DEFAULT would add
            // every 76 characters.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            Log.w("OrderInfoUtil2_0", "cannot sign: " + e);
            return "";
        }
    }

    private static String buildKeyValue(String key, String value, boolean isEncode) {
        // isEncode is true for the sent parameter string and false for the content that gets
        // signed.
        return key + "=" + (isEncode ? encode(value) : value);
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch returning the
            // raw value is not expected to run.
            return value;
        }
    }
}
