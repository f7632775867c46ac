/*
 * Carries a sub-merchant sign-up request as plain fields with getters and setters. When Bean
 * Validation runs, it rejects a blank externalId, name, servicePhone or categoryId. aliasName,
 * source and memo may be null or empty. The class runs no checks of its own.
 */
package com.valratix.saledian.openapi.model.from.alipay;

import javax.validation.constraints.NotBlank;

/**
 * 子商户入驻
 */
public class AlipaySubMerchantCreateFrom {
    @NotBlank
    private String externalId;

    @NotBlank
    private String name;

    /**
     * This field is optional here, so null reaches whatever builds the outgoing request.
     */
    private String aliasName;

    @NotBlank
    private String servicePhone;

    /**
     * The category id is kept as a String, and no format or range check is made on it.
     */
    @NotBlank
    private String categoryId;

    private String source;

    private String memo;

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAliasName() {
        return aliasName;
    }

    public void setAliasName(String aliasName) {
        this.aliasName = aliasName;
    }

    public String getServicePhone() {
        return servicePhone;
    }

    public void setServicePhone(String servicePhone) {
        this.servicePhone = servicePhone;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }
}
