/*
 * Holds one discount record as a mutable bean of twenty-nine private fields, each with its own
 * getter and setter. No method checks ranges or how fields relate, so a start time later than an
 * end time, or any rate, is stored exactly as given. The setters for discountRange and token are
 * the only ones that change their input, by trimming it; every other setter stores the value as
 * passed. All fields are boxed types that start as null, so a caller that unboxes a getter's
 * result must handle the unset case or get a NullPointerException.
 */
package com.valratix.saledian.member.model;

import java.math.BigDecimal;

public class LifeCircleDiscount {

	private Integer id;//zk_id
	/**
	 * Float is binary floating point, so a decimal rate such as 0.85 is held as the nearest float
	 * rather than exactly; maxDiscount uses BigDecimal instead and keeps decimal digits exact.
	 */
	private Float discountRate;//zk_rate
	/**
	 * The Byte fields here accept only -128 to 127, so any wider code must be narrowed before it
	 * reaches the setter.
	 */
	private Byte autoWipingZero;//zk_wiping_zero
	private Short discountShop;//zk_discount_shop
	private Byte totalSelector;//zk_total_selector
	private Integer discountTotal;//zk_discount_total
	private Integer startTime;//zk_start_time
	private Integer endTime;//zk_end_time
	private Byte autoRenew;//zk_auto_renew
	private Byte useType;//zk_use_type
	private Byte rangeSelector;//zk_range_selector
	private String discountRange;//zk_discount_range
	private String token;//zk_token
	private Byte onedaySelector;//zk_oneday_selector
	private Integer onedayDiscount;//zk_oneday_discount
	private Byte totalDiscountSelector;//zk_total_discount_selector
	private Integer totalDiscount;//zk_total_discount
	/**
	 * BigDecimal keeps the scale it was given, so equals treats 10.0 and 10.00 as different values
	 * while compareTo reports them equal.
	 */
	private BigDecimal maxDiscount;//zk_max_discount
	private Byte shelvesStatus;//zk_shelves_status
	private Integer storeId;//zk_store_id
	private Byte examineStatus;//zk_examine_status
	private Boolean indexRecommend;//zk_index_recommend

	private Integer addtime;
	private Integer cancelTime;//zk_cancel_time
	private Integer agentId;//zk_agent_id

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Float getDiscountRate() {
		return discountRate;
	}

	public void setDiscountRate(Float discountRate) {
		this.discountRate = discountRate;
	}

	public Byte getAutoWipingZero() {
		return autoWipingZero;
	}

	public void setAutoWipingZero(Byte autoWipingZero) {
		this.autoWipingZero = autoWipingZero;
	}

	public Short getDiscountShop() {
		return discountShop;
	}

	public void setDiscountShop(Short discountShop) {
		this.discountShop = discountShop;
	}

	public Byte getTotalSelector() {
		return totalSelector;
	}

	public void setTotalSelector(Byte totalSelector) {
		this.totalSelector = totalSelector;
	}

	public Integer getDiscountTotal() {
		return discountTotal;
	}

	public void setDiscountTotal(Integer discountTotal) {
		this.discountTotal = discountTotal;
	}

	public Integer getStartTime() {
		return startTime;
	}

	public void setStartTime(Integer startTime) {
		this.startTime = startTime;
	}

	public Integer getEndTime() {
		return endTime;
	}

	public void setEndTime(Integer endTime) {
		this.endTime = endTime;
	}

	public Byte getAutoRenew() {
		return autoRenew;
	}

	public void setAutoRenew(Byte autoRenew) {
		this.autoRenew = autoRenew;
	}

	public Byte getUseType() {
		return useType;
	}

	public void setUseType(Byte useType) {
		this.useType = useType;
	}

	public Byte getRangeSelector() {
		return rangeSelector;
	}

	public void setRangeSelector(Byte rangeSelector) {
		this.rangeSelector = rangeSelector;
	}

	public String getDiscountRange() {
		return discountRange;
	}

	public void setDiscountRange(String discountRange) {
		// Trimming removes leading and trailing whitespace, so " 1,2 " is stored as "1,2". A blank
		// string becomes "" rather than null, and null stays null.
		this.discountRange = discountRange == null ? null : discountRange.trim();
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		// Uses the same trim rule as setDiscountRange, so "  abc " is stored as "abc" and an
		// all-space token becomes an empty string.
		this.token = token == null ? null : token.trim();
	}

	public Byte getOnedaySelector() {
		return onedaySelector;
	}

	public void setOnedaySelector(Byte onedaySelector) {
		this.onedaySelector = onedaySelector;
	}

	public Integer getOnedayDiscount() {
		return onedayDiscount;
	}

	public void setOnedayDiscount(Integer onedayDiscount) {
		this.onedayDiscount = onedayDiscount;
	}

	public Byte getTotalDiscountSelector() {
		return totalDiscountSelector;
	}

	public void setTotalDiscountSelector(Byte totalDiscountSelector) {
		this.totalDiscountSelector = totalDiscountSelector;
	}

	public Integer getTotalDiscount() {
		return totalDiscount;
	}

	public void setTotalDiscount(Integer totalDiscount) {
		this.totalDiscount = totalDiscount;
	}

	public BigDecimal getMaxDiscount() {
		return maxDiscount;
	}

	/**
	 * Stores the given reference without copying it. BigDecimal is immutable, so the caller cannot
	 * change the stored amount afterwards.
	 */
	public void setMaxDiscount(BigDecimal maxDiscount) {
		this.maxDiscount = maxDiscount;
	}

	public Byte getShelvesStatus() {
		return shelvesStatus;
	}

	public void setShelvesStatus(Byte shelvesStatus) {
		this.shelvesStatus = shelvesStatus;
	}

	public Integer getStoreId() {
		return storeId;
	}

	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}

	public Byte getExamineStatus() {
		return examineStatus;
	}

	public void setExamineStatus(Byte examineStatus) {
		this.examineStatus = examineStatus;
	}

	/**
	 * Uses the get prefix rather than is because the field is a boxed Boolean, which bean
	 * introspection only recognises through a get accessor.
	 */
	public Boolean getIndexRecommend() {
		return indexRecommend;
	}

	public void setIndexRecommend(Boolean indexRecommend) {
		this.indexRecommend = indexRecommend;
	}

	public Integer getAddtime() {
		return addtime;
	}

	public void setAddtime(Integer addtime) {
		this.addtime = addtime;
	}

	public Integer getCancelTime() {
		return cancelTime;
	}

	public void setCancelTime(Integer cancelTime) {
		this.cancelTime = cancelTime;
	}

	public Integer getAgentId() {
		return agentId;
	}

	public void setAgentId(Integer agentId) {
		this.agentId = agentId;
	}

	public Integer getDsctPrice() {
		return dsctPrice;
	}

	public void setDsctPrice(Integer dsctPrice) {
		this.dsctPrice = dsctPrice;
	}

	public Integer getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(Integer checkTime) {
		this.checkTime = checkTime;
	}

	public Integer getBuyerId() {
		return buyerId;
	}

	public void setBuyerId(Integer buyerId) {
		this.buyerId = buyerId;
	}

	public Integer getChildrenId() {
		return childrenId;
	}

	public void setChildrenId(Integer childrenId) {
		this.childrenId = childrenId;
	}

	/**
	 * These four fields are declared after the accessors that use them. Java resolves fields
	 * across the whole class body, so moving them has no effect on behaviour.
	 */
	private Integer dsctPrice;//zk_dsct_price
	private Integer checkTime;//zk_check_time
	private Integer buyerId;
	private Integer childrenId;


}
