/*
 * Read-mostly holder for one account record. It holds a login name and password string, contact
 * fields, a status, a platform byte, role, parent, store and config references, protocol fields
 * and creation details. Only lasttime and viptime have setters, and the class carries no @Table or
 * @Id annotation.
 */
package com.valratix.saledian.merchant.model;

/** Row of tp_users. */
public class Users {
    private Integer id;
    private String username;
    private String password;
    private String realName;
    private String contact;
    private String company;
    private String email;
    private String qq;
    /**
     * status is a String here, not a numeric code, so comparisons must be string comparisons.
     */
    private String status;
    private Byte platform;
    private Integer roleId;
    private Integer parentId;
    /**
     * A String storeId, whereas other models use an Integer storeId, so values must be converted
     * before matching across them.
     */
    private String storeId;
    private Integer belong;
    private Integer subConfigId;
    private String usersHeaderPic;
    private Integer isProtocol;
    private String protocolVersion;
    private String createip;
    /**
     * createtime, lasttime and viptime are Strings, so no date parsing or format check happens in
     * this class.
     */
    private String createtime;
    private String lasttime;
    private String viptime;

    public Integer getId() { return id; }
    public String getUsername() { return username; }
    public String getPassword() { return password; }
    public String getRealName() { return realName; }
    public String getContact() { return contact; }
    public String getCompany() { return company; }
    public String getEmail() { return email; }
    public String getQq() { return qq; }
    public String getStatus() { return status; }
    public Byte getPlatform() { return platform; }
    public Integer getRoleId() { return roleId; }
    public Integer getParentId() { return parentId; }
    public String getStoreId() { return storeId; }
    public Integer getBelong() { return belong; }
    public Integer getSubConfigId() { return subConfigId; }
    public String getUsersHeaderPic() { return usersHeaderPic; }
    public Integer getIsProtocol() { return isProtocol; }
    public String getProtocolVersion() { return protocolVersion; }
    public String getCreateip() { return createip; }
    public String getCreatetime() { return createtime; }
    public String getLasttime() { return lasttime; }
    public void setLasttime(String lasttime) { this.lasttime = lasttime; }
    public String getViptime() { return viptime; }
    public void setViptime(String viptime) { this.viptime = viptime; }
}
