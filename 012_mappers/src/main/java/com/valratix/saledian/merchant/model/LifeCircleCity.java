/*
 * Holds one tp_lifecircle_city row that can only be read: an area code, province code and title,
 * each exposed by a getter.
 */
package com.valratix.saledian.merchant.model;

/** Row of tp_lifecircle_city. */
public class LifeCircleCity {
    private String areaCode;
    private String provinceCode;
    private String title;

    public String getAreaCode() { return areaCode; }
    public String getProvinceCode() { return provinceCode; }
    public String getTitle() { return title; }
}
