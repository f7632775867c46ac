/*
 * Maps a tp_lifecircle_bank_type row with id as the key, linking a prefixNo string to a bank name
 * and an Integer card type; only prefixNo has a setter.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_bank_type. */
@Table(name = "tp_lifecircle_bank_type")
public class LifeCircleBankType {
    @Id
    private Integer id;
    private String prefixNo;
    private String bankName;
    private Integer cardType;

    public Integer getId() { return id; }
    public String getPrefixNo() { return prefixNo; }
    public void setPrefixNo(String prefixNo) { this.prefixNo = prefixNo; }
    public String getBankName() { return bankName; }
    public Integer getCardType() { return cardType; }
}
