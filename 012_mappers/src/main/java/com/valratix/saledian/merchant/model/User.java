/*
 * Holder with only an @Id integer key, readable through one getter.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_user. */
@Table(name = "tp_user")
public class User {
    @Id
    private Integer id;

    public Integer getId() { return id; }
}
