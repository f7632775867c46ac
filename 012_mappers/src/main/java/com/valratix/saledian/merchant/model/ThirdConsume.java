/*
 * Read-only holder of a code string with an integer type and time; it carries no @Table or @Id
 * annotation.
 */
package com.valratix.saledian.merchant.model;

/** Row of tp_third_consume. */
public class ThirdConsume {
    private String code;
    private Integer type;
    private Integer time;

    public String getCode() { return code; }
    public Integer getType() { return type; }
    public Integer getTime() { return time; }
}
