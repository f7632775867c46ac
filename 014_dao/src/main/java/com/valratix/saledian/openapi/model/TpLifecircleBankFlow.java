package com.valratix.saledian.openapi.model;

/**
 * 银行流水 tp_lifecircle_bank_flow
 */
public class TpLifecircleBankFlow {
}
