package com.valratix.saledian.merchant.model;

/** Row of tp_store. */
public class Store {
}
