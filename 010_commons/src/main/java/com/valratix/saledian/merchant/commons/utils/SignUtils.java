/*
 * Builds a signed request URL: each parameter is URL-encoded into the query after
 * SaledianConstant.REFUND_URL, then apb_nonce and sign are appended, sign being MD5.MD5Encode over
 * the sorted non-empty parameters, a random nonce and the php.sign.source salt.
 */
package com.valratix.saledian.merchant.commons.utils;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.apache.commons.lang3.RandomUtils;

public class SignUtils {

    public static void main(String[] args) {
        HashMap<String, String> m=new HashMap<String, String>();
        m.put("username", "11111@515532");
        m.put("password", "e1eaefff2b0db057ead93db2a5259b52");
        m.put("order_sn", "20151105194537660976");
        SignUtils.getSign(m);
    }

    public static String getSign(HashMap<String, String> params) {
        String url = SaledianConstant.REFUND_URL;
        TreeMap<String, String> map =new TreeMap<String,String>();
        String value=null;
        Set<String> keySet = params.keySet();
        for (String key : keySet) {
            value= params.get(key);
            // The query follows HashMap iteration order and includes empty values, but only values
            // CommonUtils.isNotEmpty accepts are signed; keys differing only in case collapse to
            // one signed entry.
            url+=key+"="+encodeValue(value)+"&";
            if (CommonUtils.isNotEmpty(value)) {
                map.put(key.toLowerCase(),value);
            }
        }

        Set<Map.Entry<String, String>> entrySet = map.entrySet();
        StringBuffer sb= new StringBuffer();
        String key=null;
        for (Map.Entry<String, String> entry : entrySet) {
            key=entry.getKey();
            if ("apb_nonce".equals(key)||"sign".equals(key)) {
                continue;
            }

            // Pairs join with no separator: {B=2, a=1} is signed as a=1b=2 followed by the nonce
            // and the salt.
            sb.append(key+"="+entry.getValue());
        }

        //appended a random number and the salt of setting php.sign.source.
        String apbNonce = MD5.MD5Encode(RandomUtils.nextLong(0, 10000)+"");
        String string = sb.append(apbNonce).append(ResourceUtil.getSystem("php.sign.source")).toString();
        String signServer = MD5.MD5Encode(string);
        url+="apb_nonce=" +apbNonce+"&sign="+signServer;
        return url;
    }

    /**
     * Null becomes an empty value; UTF-8 is always supported, so the exception is not expected.
     */
    private static String encodeValue(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

}
