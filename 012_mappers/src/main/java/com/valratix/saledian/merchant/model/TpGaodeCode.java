package com.valratix.saledian.merchant.model;

/** Row of tp_gaode_code. */
public class TpGaodeCode {
}
