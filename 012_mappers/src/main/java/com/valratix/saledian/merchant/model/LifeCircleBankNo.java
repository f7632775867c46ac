/*
 * Maps a tp_lifecircle_bank_no row through JPA with id as the key, pairing a bank name with a bank
 * number; only bankName can be changed through a setter.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_bank_no. */
@Table(name = "tp_lifecircle_bank_no")
public class LifeCircleBankNo {
    @Id
    private Integer id;
    private String bankName;
    private String bankNo;

    public Integer getId() { return id; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getBankNo() { return bankNo; }
}
