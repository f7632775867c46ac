/*
 * Mutable bean for one service offering: title, image, current and previous price, stock and usage
 * counters, a limit count, store link and status. Fields start null; string setters trim and keep
 * null as null, and other setters store values as given.
 */
package com.valratix.saledian.member.model;

import java.math.BigDecimal;

/**
 * 会员服务，表 tp_lifecircle_club_service
 */
public class LifecircleClubService {

	private Integer id;
	private String token;
	private String title;
	private BigDecimal money;
	/**
	 * oldMoney sits beside money with no ordering rule, so an oldMoney below money is accepted.
	 */
	private BigDecimal oldMoney;
	/**
	 * stockNum and useNum are independent boxed counters; nothing here keeps useNum at or below
	 * stockNum, so that check falls outside this class.
	 */
	private Integer stockNum;
	private Integer useNum;
	private Integer limitTimes;
	private Integer storeId;
	private String image;
	private Byte status;
	/**
	 * createTime is an Integer, so any value set must fit in 32 bits.
	 */
	private Integer createTime;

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

	public BigDecimal getMoney() {
		return money;
	}

	public void setMoney(BigDecimal money) {
		this.money = money;
	}

	public BigDecimal getOldMoney() {
		return oldMoney;
	}

	public void setOldMoney(BigDecimal oldMoney) {
		this.oldMoney = oldMoney;
	}

	public Integer getStockNum() {
		return stockNum;
	}

	public void setStockNum(Integer stockNum) {
		this.stockNum = stockNum;
	}

	public Integer getUseNum() {
		return useNum;
	}

	public void setUseNum(Integer useNum) {
		this.useNum = useNum;
	}

	public Integer getLimitTimes() {
		return limitTimes;
	}

	public void setLimitTimes(Integer limitTimes) {
		this.limitTimes = limitTimes;
	}

	public Integer getStoreId() {
		return storeId;
	}

	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}

	public String getImage() {
		return image;
	}

	public void setImage(String image) {
		this.image = image == null ? null : image.trim();
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public Integer getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Integer createTime) {
		this.createTime = createTime;
	}
}
