/*
 * Mutable bean for one tp_lifecircle_bank row, holding an account's uid and token together with
 * its bank, branch, card number, province, city and bind status. Every field has a getter and a
 * setter.
 */
package com.valratix.saledian.merchant.model;

/** Row of tp_lifecircle_bank. */
public class LifeCircleBank {
    private Integer id;
    private Integer uid;
    private String token;
    /**
     * bankId is an Integer while branchId is a String, so the two ids cannot be compared or
     * swapped without conversion.
     */
    private Integer bankId;
    private String bankName;
    private String branchId;
    private String branchName;
    /**
     * cardNo is a String, which keeps leading zeros and digits beyond the range of long that a
     * numeric type would lose.
     */
    private String cardNo;
    private String province;
    private String city;
    /**
     * bindStatus is a Byte, so its codes must lie in -128 to 127.
     */
    private Byte bindStatus;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getUid() { return uid; }
    public void setUid(Integer uid) { this.uid = uid; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public Integer getBankId() { return bankId; }
    public void setBankId(Integer bankId) { this.bankId = bankId; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getBranchId() { return branchId; }
    public void setBranchId(String branchId) { this.branchId = branchId; }
    public String getBranchName() { return branchName; }
    public void setBranchName(String branchName) { this.branchName = branchName; }
    public String getCardNo() { return cardNo; }
    public void setCardNo(String cardNo) { this.cardNo = cardNo; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public Byte getBindStatus() { return bindStatus; }
    public void setBindStatus(Byte bindStatus) { this.bindStatus = bindStatus; }
}
