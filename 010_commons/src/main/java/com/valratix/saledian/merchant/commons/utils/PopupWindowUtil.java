/*
 * Builds a popup's settings for a button type from system properties named by the string form of
 * ButtonType.valueOf(buttonType) plus a suffix, returning the map only while the popup is active
 * and null otherwise.
 */
package com.valratix.saledian.merchant.commons.utils;

import com.valratix.saledian.merchant.commons.enums.ButtonType;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class PopupWindowUtil {

    public static Map getPopupWindowUtil(int buttonType){
        String swit = ResourceUtil.getSystem(ButtonType.valueOf(buttonType)+".switch");
        String type = ResourceUtil.getSystem(ButtonType.valueOf(buttonType)+".type");
        String beginTime = ResourceUtil.getSystem(ButtonType.valueOf(buttonType)+".begin.time");
        String endTime = ResourceUtil.getSystem(ButtonType.valueOf(buttonType)+".end.time");
        String title = ResourceUtil.getSystem(ButtonType.valueOf(buttonType)+".title");
        String text = ResourceUtil.getSystem(ButtonType.valueOf(buttonType)+".text");
        String isOnce =ResourceUtil.getSystem(ButtonType.valueOf(buttonType)+".isOnce");
        String version =ResourceUtil.getSystem(ButtonType.valueOf(buttonType)+".version");
        Map<String,String> map = new HashMap<String,String>();
        // Active means switch is "1" and the current epoch second is strictly after beginTime and
        // strictly before endTime, both in yyyy-MM-dd HH:mm:ss; a missing bound leaves that side
        // open.
        if("1".equals(swit) && (beginTime==null || TimeUtil.getTimeByTimeStr(beginTime,"yyyy-MM-dd HH:mm:ss")<TimeUtil.getNowTime()) && (endTime==null || TimeUtil.getTimeByTimeStr(endTime,"yyyy-MM-dd HH:mm:ss")>TimeUtil.getNowTime())){
            // Any other type, even a missing one, becomes "2".
            if("1".equals(type)){
                map.put("type","1");
            }else{
                map.put("type","2");
            }
            map.put("isOnce",isOnce);
            map.put("version",version);
            try {
                // Re-reads the text's ISO-8859-1 bytes as UTF-8; a missing title or text throws
                // NullPointerException here.
                map.put("title",new String(title.getBytes("ISO-8859-1"),"UTF-8"));
                map.put("text",new String(text.getBytes("ISO-8859-1"),"UTF-8"));
                return map;
            } catch (UnsupportedEncodingException e) {
                return null;
            }
        }
        return null;
    }
}
