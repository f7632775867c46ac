package com.valratix.saledian.merchant.model;

/** Row of tp_cardcoupon. */
public class Cardcoupon {
}
