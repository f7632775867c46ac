/*
 * Holder for one region row keyed by a String code marked @Id; code can be set, while name is
 * read-only.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_province. */
@Table(name = "tp_province")
public class Province {
    @Id
    private String code;
    private String name;

    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getName() { return name; }
}
