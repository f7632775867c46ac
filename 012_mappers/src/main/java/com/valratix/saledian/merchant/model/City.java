/*
 * Holds one tp_city row that can only be read: the JPA annotations map it to that table with code
 * as the key, and only getters are declared.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_city. */
@Table(name = "tp_city")
public class City {
    @Id
    private String code;
    private String name;
    private String provincecode;

    public String getCode() { return code; }
    public String getName() { return name; }
    public String getProvincecode() { return provincecode; }
}
