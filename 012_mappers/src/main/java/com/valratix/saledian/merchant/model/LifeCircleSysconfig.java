/*
 * Read-only holder for one config record: @Table names the table, @Id marks id as the key, and
 * every field is exposed through a getter only.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_sysconfig. */
@Table(name = "tp_lifecircle_sysconfig")
public class LifeCircleSysconfig {
    @Id
    private Integer id;
    private Integer balanceSystemOnOff;
    private Short userSendmesDay;
    /**
     * Byte, so values run from -128 to 127.
     */
    private Byte userSendmesNum;

    public Integer getId() { return id; }
    public Integer getBalanceSystemOnOff() { return balanceSystemOnOff; }
    public Short getUserSendmesDay() { return userSendmesDay; }
    public Byte getUserSendmesNum() { return userSendmesNum; }
}
