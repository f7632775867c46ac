/*
 * Read-only holder for one card expense record keyed by id, with an order number, code, source, a
 * price string, BigDecimal totals and an integer pay time.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;
import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_membercard_expense_records. */
@Table(name = "tp_membercard_expense_records")
public class MembercardExpenseRecords {
    @Id
    private Integer id;
    private String orderSn;
    private String code;
    private String source;
    /**
     * orderPrice is a String while totalFee and discountFee are BigDecimal, so it must be parsed
     * before any arithmetic with them.
     */
    private String orderPrice;
    private BigDecimal totalFee;
    private BigDecimal discountFee;
    private Integer payTime;

    public Integer getId() { return id; }
    public String getOrderSn() { return orderSn; }
    public String getCode() { return code; }
    public String getSource() { return source; }
    public String getOrderPrice() { return orderPrice; }
    public BigDecimal getTotalFee() { return totalFee; }
    public BigDecimal getDiscountFee() { return discountFee; }
    public Integer getPayTime() { return payTime; }
}
