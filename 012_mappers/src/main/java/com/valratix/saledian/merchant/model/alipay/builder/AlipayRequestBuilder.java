/*
 * Base for fluent request builders. Subclass setters store values by API key in an
 * insertion-ordered map, toJsonString serialises that map with fastjson, and the notify URL is
 * kept outside the map.
 */
package com.valratix.saledian.merchant.model.alipay.builder;

import java.util.LinkedHashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;

/** Collects the biz_content fields of an Alipay open API request under their API names. */
public abstract class AlipayRequestBuilder {
    private final Map<String, Object> bizContent = new LinkedHashMap<>();
    private String notifyUrl;

    @SuppressWarnings("unchecked")
    protected <T extends AlipayRequestBuilder> T put(String key, Object value) {
        // Null values are skipped, so unset fields never appear in the JSON. Setting the same key
        // again replaces its value but keeps its first position.
        if (value != null) {
            bizContent.put(key, value);
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    protected <T extends AlipayRequestBuilder> T notifyUrl(String notifyUrl) {
        this.notifyUrl = notifyUrl;
        return (T) this;
    }

    public String getNotifyUrl() { return notifyUrl; }

    public String toJsonString() { return JSON.toJSONString(bizContent); }
}
