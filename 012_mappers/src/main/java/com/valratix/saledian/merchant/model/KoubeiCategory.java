/*
 * Maps one koubei_category row through JPA annotations, with id as the key; parentCategoryId is
 * the only field with a setter, so only it can be changed by Java callers.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of koubei_category. */
@Table(name = "koubei_category")
public class KoubeiCategory {
    @Id
    private Integer id;
    private String categoryId;
    private String categoryName;
    private String parentCategoryId;

    public Integer getId() { return id; }
    public String getCategoryId() { return categoryId; }
    public String getCategoryName() { return categoryName; }
    public String getParentCategoryId() { return parentCategoryId; }
    public void setParentCategoryId(String parentCategoryId) { this.parentCategoryId = parentCategoryId; }
}
