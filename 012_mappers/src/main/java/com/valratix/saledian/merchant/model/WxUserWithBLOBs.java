package com.valratix.saledian.merchant.model;

/** Row of tp_wxuser with its large-object columns. */
public class WxUserWithBLOBs extends WxUser {
}
