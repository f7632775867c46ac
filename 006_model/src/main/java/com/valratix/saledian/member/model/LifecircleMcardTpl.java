/*
 * Mutable bean for one card template: id, title, color, logo location and uid, keyed by a token
 * string. Every string setter trims its input and keeps null as null; the integer setters store
 * values unchanged.
 */
package com.valratix.saledian.member.model;

/**
 * 会员卡模板，表 tp_lifecircle_mcard_tpl
 */
public class LifecircleMcardTpl {

	private Integer id;
	private String token;
	private String title;
	private String color;
	private String logoUrl;
	private Integer uid;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token == null ? null : token.trim();
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title == null ? null : title.trim();
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		// color is trimmed but not validated, so " red " is stored as "red" with no format check.
		this.color = color == null ? null : color.trim();
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl == null ? null : logoUrl.trim();
	}

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}
}
