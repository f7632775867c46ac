/*
 * Carries just an Integer id with a plain getter and setter.
 */
package com.valratix.saledian.member.model;

/**
 * 商户，表 tp_users
 */
public class Users {

	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
