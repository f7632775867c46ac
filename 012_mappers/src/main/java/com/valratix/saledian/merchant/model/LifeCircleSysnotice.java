/*
 * Read-only holder for one notice record, keyed by id through @Id, with a text content string and
 * an integer start time.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_sysnotice. */
@Table(name = "tp_lifecircle_sysnotice")
public class LifeCircleSysnotice {
    @Id
    private Integer id;
    private String content;
    private Integer startTime;

    public Integer getId() { return id; }
    public String getContent() { return content; }
    public Integer getStartTime() { return startTime; }
}
