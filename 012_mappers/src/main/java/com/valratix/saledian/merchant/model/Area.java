/*
 * Maps one row of tp_area, keyed by code and holding a name and a city code; it has only getters,
 * so code outside can read it but not change it.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_area. */
@Table(name = "tp_area")
public class Area {
    @Id
    private String code;
    private String name;
    private String citycode;

    public String getCode() { return code; }
    public String getName() { return name; }
    public String getCitycode() { return citycode; }
}
