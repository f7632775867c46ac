/*
 * Exposes only a contact String through a plain getter and setter, stored unchanged.
 */
package com.valratix.saledian.openapi.model;

/**
 * 商户 tp_users
 */
public class TpUsers {
    private String contact;

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }
}
