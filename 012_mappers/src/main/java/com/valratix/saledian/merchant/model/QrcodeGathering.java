package com.valratix.saledian.merchant.model;

/** Row of tp_qrcode_gathering. */
public class QrcodeGathering {
}
