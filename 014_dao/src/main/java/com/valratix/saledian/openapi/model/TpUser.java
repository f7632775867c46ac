package com.valratix.saledian.openapi.model;

/**
 * 用户 tp_user
 */
public class TpUser {
}
