/*
 * Holder for one bank entry keyed by id; shortName and bankNo can be set, while bgColor and the
 * two logo fields are read-only.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_web_bank. */
@Table(name = "tp_lifecircle_web_bank")
public class LifeCircleWebBank {
    @Id
    private Integer id;
    private String shortName;
    /**
     * Kept as a String, so leading zeros in the number survive and no numeric range applies.
     */
    private String bankNo;
    private String bgColor;
    private String bigLogo;
    private String littleLogo;

    public Integer getId() { return id; }
    public String getShortName() { return shortName; }
    public void setShortName(String shortName) { this.shortName = shortName; }
    public String getBankNo() { return bankNo; }
    public void setBankNo(String bankNo) { this.bankNo = bankNo; }
    public String getBgColor() { return bgColor; }
    public String getBigLogo() { return bigLogo; }
    public String getLittleLogo() { return littleLogo; }
}
