/*
 * Plain holder for id, protocolVersion and content with getters only; unlike most sibling beans it
 * carries no javax.persistence annotations.
 */
package com.valratix.saledian.merchant.model;

/** Row of tp_lifecircle_protocol. */
public class LifeCircleProtocol {
    private Integer id;
    private String protocolVersion;
    private String content;

    public Integer getId() { return id; }
    public String getProtocolVersion() { return protocolVersion; }
    public String getContent() { return content; }
}
