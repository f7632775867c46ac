/*
 * Holds a single String id that is trimmed on set, with null kept as null.
 */
package com.valratix.saledian.member.model;

/**
 * 服务订单，主键为字符串
 */
public class ServiceOrder {

	private String id;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id == null ? null : id.trim();
	}
}
