/*
 * Read-only holder of a single Byte roleType, ranging from -128 to 127.
 */
package com.valratix.saledian.merchant.model;

/** Row of tp_users_role. */
public class UsersRole {
    private Byte roleType;

    public Byte getRoleType() { return roleType; }
}
