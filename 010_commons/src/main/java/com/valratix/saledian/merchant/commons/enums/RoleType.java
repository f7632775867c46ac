package com.valratix.saledian.merchant.commons.enums;

/**
 * @Description: 角色类型
 * @Title: RoleType.java
 */

public enum RoleType {
	// 职务（1：超级管理员 2：收银员 3：店长 4：其他（暂时用不到））
	ADMIN, CASHIER, MANAGER, OTHER;
}
