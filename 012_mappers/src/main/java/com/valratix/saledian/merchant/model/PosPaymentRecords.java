package com.valratix.saledian.merchant.model;

/** Row of tp_pos_payment_records. */
public class PosPaymentRecords {
}
