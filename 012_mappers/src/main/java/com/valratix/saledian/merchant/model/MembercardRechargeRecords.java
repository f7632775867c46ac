/*
 * Read-only holder for one card recharge record keyed by id and linked by parentSn, with a code,
 * source, a price string, a BigDecimal sendMoney and a creation time.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;
import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_membercard_recharge_records. */
@Table(name = "tp_membercard_recharge_records")
public class MembercardRechargeRecords {
    @Id
    private Integer id;
    private String parentSn;
    private String code;
    private String source;
    /**
     * A String, unlike sendMoney, so it must be parsed before any arithmetic.
     */
    private String orderPrice;
    private BigDecimal sendMoney;
    private Integer createTime;

    public Integer getId() { return id; }
    public String getParentSn() { return parentSn; }
    public String getCode() { return code; }
    public String getSource() { return source; }
    public String getOrderPrice() { return orderPrice; }
    public BigDecimal getSendMoney() { return sendMoney; }
    public Integer getCreateTime() { return createTime; }
}
