package com.valratix.saledian.merchant.model;

/** Row of tp_lifecircle_jpush_msg. */
public class LifecircleJpushMsg {
}
