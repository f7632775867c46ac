/*
 * Carries one push-message row for a member: who it targets, its text, and whether it has been
 * opened and read. Each String setter trims surrounding whitespace and passes null through. Byte
 * and Integer fields are stored exactly as given.
 */
package com.valratix.saledian.member.model;

/**
 * 会员推送消息，表 tp_lifecircle_member_push
 */
public class LifecircleMemberPush {

	private Integer id;
	private Integer userId;
	private String token;
	private String type;
	private String serviceId;
	private String body;
	/**
	 * Byte flags hold -128 to 127. Nothing here limits them to particular values.
	 */
	private Byte isOpen;
	private Byte isRead;
	private Integer readTime;
	private String registrationId;
	private Integer createTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token == null ? null : token.trim();
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type == null ? null : type.trim();
	}

	public String getServiceId() {
		return serviceId;
	}

	public void setServiceId(String serviceId) {
		this.serviceId = serviceId == null ? null : serviceId.trim();
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		// Trimming applies to the message text too, so leading or trailing spaces or newlines in a
		// body are dropped on set.
		this.body = body == null ? null : body.trim();
	}

	public Byte getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(Byte isOpen) {
		this.isOpen = isOpen;
	}

	public Byte getIsRead() {
		return isRead;
	}

	public void setIsRead(Byte isRead) {
		this.isRead = isRead;
	}

	public Integer getReadTime() {
		return readTime;
	}

	public void setReadTime(Integer readTime) {
		this.readTime = readTime;
	}

	public String getRegistrationId() {
		return registrationId;
	}

	public void setRegistrationId(String registrationId) {
		this.registrationId = registrationId == null ? null : registrationId.trim();
	}

	public Integer getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Integer createTime) {
		this.createTime = createTime;
	}
}
