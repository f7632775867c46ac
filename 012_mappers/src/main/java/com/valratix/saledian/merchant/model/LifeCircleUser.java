/*
 * Read-only holder for one user record keyed by id, exposing nickname, username, headimgurl and
 * openid through getters only.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_user. */
@Table(name = "tp_lifecircle_user")
public class LifeCircleUser {
    @Id
    private Integer id;
    private String nickname;
    private String username;
    private String headimgurl;
    private String openid;
    /**
     * Integer flag returned exactly as stored; the class gives it no meaning or default, and it is
     * null when unset.
     */
    private Integer onlyInvalid;

    public Integer getId() { return id; }
    public String getNickname() { return nickname; }
    public String getUsername() { return username; }
    public String getHeadimgurl() { return headimgurl; }
    public String getOpenid() { return openid; }
    public Integer getOnlyInvalid() { return onlyInvalid; }
}
