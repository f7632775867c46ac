package com.valratix.saledian.openapi.model;

/**
 * 公众号用户 tp_wxuser
 */
public class TpWxuser {
}
