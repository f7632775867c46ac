package com.valratix.saledian.merchant.model;

/** Row of tp_consume. */
public class Consume {
}
