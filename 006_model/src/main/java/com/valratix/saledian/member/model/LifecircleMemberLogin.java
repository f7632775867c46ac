/*
 * Holds one member login row: who logged in, the access token issued to them, the platform and
 * push registration id, and when. String setters trim surrounding spaces and keep null as null, so
 * a token set with stray whitespace is stored without it.
 */
package com.valratix.saledian.member.model;

/**
 * 会员登录记录，表 tp_lifecircle_member_login
 */
public class LifecircleMemberLogin {

	private Integer uid;
	private String phone;
	private String accessToken;
	private Byte platform;
	private String registrationId;
	/**
	 * Set by UserService.login from DateUtil.getNow(), the same clock StoreService counts in
	 * seconds.
	 */
	private Integer loginTime;

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone == null ? null : phone.trim();
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void setAccessToken(String accessToken) {
		this.accessToken = accessToken == null ? null : accessToken.trim();
	}

	public Byte getPlatform() {
		return platform;
	}

	public void setPlatform(Byte platform) {
		this.platform = platform;
	}

	public String getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId == null ? null : registrationId.trim();
	}

	public Integer getLoginTime() {
		return loginTime;
	}

	public void setLoginTime(Integer loginTime) {
		this.loginTime = loginTime;
	}
}
