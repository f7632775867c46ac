/*
 * Minimal bean for tp_lifecircle_member_card rows: the id key and totalAmount have getters only,
 * and cardNo is the one settable column.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;
import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_member_card. */
@Table(name = "tp_lifecircle_member_card")
public class LifeCircleMemberCard {
    @Id
    private Integer id;
    private String cardNo;
    /**
     * BigDecimal keeps the stored decimal value exactly.
     */
    private BigDecimal totalAmount;

    public Integer getId() { return id; }
    public String getCardNo() { return cardNo; }
    public void setCardNo(String cardNo) { this.cardNo = cardNo; }
    public BigDecimal getTotalAmount() { return totalAmount; }
}
