/*
 * Declares role lookups for a user. They give RoleType by uid, with or without a store, or by role
 * id, and boolean manager, cashier and admin checks by either key. Per-uid calls cover the token,
 * role info, card status, cashout lock and a head-image update.
 */
package com.valratix.saledian.merchant.core.facade.lifeCircle;

import com.valratix.saledian.merchant.commons.enums.RoleType;
import com.valratix.saledian.merchant.model.LifeCircleRole;

public interface ILifeCircleRoleService {

    RoleType getRoleTypeByUid(Integer uid,Integer storeId);

    RoleType getRoleTypeByUid(Integer uid);

    RoleType getRoleTypeByRoleId(Integer roleId);

    boolean isManagerByRoleId(Integer roleId);
    boolean isCashierByRoleId(Integer roleId);
    boolean isAdminByRoleId(Integer roleId);

    boolean hasCollection(Integer uid);

    boolean isManagerByUid(Integer uid);
    boolean isCashierByUid(Integer uid);
    boolean isAdminByUid(Integer uid);


    String getTokenByUid(Integer uid);

    LifeCircleRole getRoleInfo(String accessToken,Integer uid);

    boolean cardStatus(Integer uid);

    boolean cashoutLock(Integer uid);

    Integer updateHeadImg(String headImg,Integer uid);
}
