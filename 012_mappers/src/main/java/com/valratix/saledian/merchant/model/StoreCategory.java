/*
 * Read-only holder for one category keyed by id, with an integer pid and a category string, all
 * exposed through getters only.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_store_category. */
@Table(name = "tp_store_category")
public class StoreCategory {
    @Id
    private Integer id;
    private Integer pid;
    private String category;

    public Integer getId() { return id; }
    public Integer getPid() { return pid; }
    public String getCategory() { return category; }
}
