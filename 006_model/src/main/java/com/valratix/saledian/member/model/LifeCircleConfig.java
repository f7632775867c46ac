/*
 * Mutable bean carrying only a nullable Integer id; it holds no other configuration values.
 */
package com.valratix.saledian.member.model;

/**
 * 公众号与支付配置，表 tp_lifecircle_config
 */
public class LifeCircleConfig {

	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
