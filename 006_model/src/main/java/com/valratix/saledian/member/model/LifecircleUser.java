/*
 * Holds a member account's id, phone, password and openid. Every String setter trims and keeps
 * null as null.
 */
package com.valratix.saledian.member.model;

/**
 * 会员用户，表 tp_lifecircle_user
 */
public class LifecircleUser {

	private Integer id;
	private String phone;
	private String password;
	private String openid;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone == null ? null : phone.trim();
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		// UserService and RetrievePasswordService pass new passwords through this setter, so
		// spaces at either end are dropped before updatePassword runs.
		this.password = password == null ? null : password.trim();
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid == null ? null : openid.trim();
	}
}
