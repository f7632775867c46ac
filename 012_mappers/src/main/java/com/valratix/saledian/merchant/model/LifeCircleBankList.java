/*
 * Holds one tp_lifecircle_banklist row that can only be read: an id plus title, number, background
 * colour and two logo strings, each exposed only by a getter.
 */
package com.valratix.saledian.merchant.model;

/** Row of tp_lifecircle_banklist. */
public class LifeCircleBankList {
    private Integer id;
    private String title;
    private String number;
    private String bgColor;
    private String bigLogo;
    private String littleLogo;

    public Integer getId() { return id; }
    public String getTitle() { return title; }
    public String getNumber() { return number; }
    public String getBgColor() { return bgColor; }
    public String getBigLogo() { return bigLogo; }
    public String getLittleLogo() { return littleLogo; }
}
