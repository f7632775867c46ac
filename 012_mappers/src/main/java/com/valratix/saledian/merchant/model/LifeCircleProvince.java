/*
 * Holds a code and title pair through getters only, with no persistence annotations.
 */
package com.valratix.saledian.merchant.model;

/** Row of tp_lifecircle_province. */
public class LifeCircleProvince {
    private String code;
    private String title;

    public String getCode() { return code; }
    public String getTitle() { return title; }
}
