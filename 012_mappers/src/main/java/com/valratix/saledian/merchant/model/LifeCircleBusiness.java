/*
 * Holds the businessScope string of one tp_lifecircle_business row, exposed only by a getter.
 */
package com.valratix.saledian.merchant.model;

/** Row of tp_lifecircle_business. */
public class LifeCircleBusiness {
    private String businessScope;

    public String getBusinessScope() { return businessScope; }
}
