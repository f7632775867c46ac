/*
 * Mutable bean holding one nullable Integer id and nothing else.
 */
package com.valratix.saledian.member.model;

/**
 * 表 carlife_test_money
 */
public class CarlifeTestMoney {

	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
