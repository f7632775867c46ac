/*
 * Maps tp_lifecircle_comment_tag through JPA, carrying only the id key, which is exposed by a
 * getter.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_comment_tag. */
@Table(name = "tp_lifecircle_comment_tag")
public class LifeCircleCommentTag {
    @Id
    private Integer id;

    public Integer getId() { return id; }
}
