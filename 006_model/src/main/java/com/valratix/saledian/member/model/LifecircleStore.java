/*
 * Holds one store row, including its name, visibility flags, address parts, coordinates, phone and
 * logo path. StoreService reads it to build store details. String setters trim and keep null.
 */
package com.valratix.saledian.member.model;

/**
 * 门店，表 tp_lifecircle_store
 */
public class LifecircleStore {

	private Integer storeId;
	/**
	 * StoreService uses this token to find both the card template title and the merchant behind
	 * the store.
	 */
	private String token;
	private String storeName;
	private Byte isOnline;
	private Byte isShow;
	/**
	 * StoreService joins address and storeArea with no separator when it builds the displayed
	 * address.
	 */
	private String address;
	private String storeArea;
	/**
	 * Float keeps about seven significant digits, so a longitude like 120.1234567 loses its last
	 * decimals.
	 */
	private Float storeLng;
	private Float storeLat;
	private String tel;
	/**
	 * Stored as a path. StoreService.image prefixes the image host before it is returned.
	 */
	private String storeLogo;

	public Integer getStoreId() {
		return storeId;
	}

	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token == null ? null : token.trim();
	}

	public String getStoreName() {
		return storeName;
	}

	public void setStoreName(String storeName) {
		this.storeName = storeName == null ? null : storeName.trim();
	}

	public Byte getIsOnline() {
		return isOnline;
	}

	public void setIsOnline(Byte isOnline) {
		this.isOnline = isOnline;
	}

	public Byte getIsShow() {
		return isShow;
	}

	public void setIsShow(Byte isShow) {
		this.isShow = isShow;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address == null ? null : address.trim();
	}

	public String getStoreArea() {
		return storeArea;
	}

	public void setStoreArea(String storeArea) {
		this.storeArea = storeArea == null ? null : storeArea.trim();
	}

	public Float getStoreLng() {
		return storeLng;
	}

	public void setStoreLng(Float storeLng) {
		this.storeLng = storeLng;
	}

	public Float getStoreLat() {
		return storeLat;
	}

	public void setStoreLat(Float storeLat) {
		this.storeLat = storeLat;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel == null ? null : tel.trim();
	}

	public String getStoreLogo() {
		return storeLogo;
	}

	public void setStoreLogo(String storeLogo) {
		this.storeLogo = storeLogo == null ? null : storeLogo.trim();
	}
}
