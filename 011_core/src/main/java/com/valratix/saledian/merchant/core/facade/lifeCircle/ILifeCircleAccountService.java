/*
 * Reads and writes LifeCircleAccount records keyed by integer uid. It covers real name and account
 * lookup, an auth check, allocation setup, adding and updating users, and selective save or update
 * by primary key.
 */
package com.valratix.saledian.merchant.core.facade.lifeCircle;

import com.valratix.saledian.merchant.model.LifeCircleAccount;

/**
 * @description：LifeCircle account service
 */
public interface ILifeCircleAccountService {

    /**
     * 根据商户id获取真实姓名
     *
     * @param uid
     * @return
     */
    String getRealNameByUid(Integer uid);

    LifeCircleAccount getAccountByUid(Integer uid);

    boolean isAuth(Integer uid);

    boolean initAllocating(Integer uid);

    /**
     * addUser and updataUser return nothing, while the selective save and update below report
     * success as a boolean.
     */
    void addUser(LifeCircleAccount customernumber);

    void updataUser(LifeCircleAccount entity);

    /**
     * Takes and returns a primitive int, unlike the Integer uid of the other methods.
     */
    int user(int uid);

    /**
     * 选择性保存子商户信息
     *
     * @param record
     * @return
     */
    boolean saveLifeCircleAccountBySelective(LifeCircleAccount record);


    /**
     * 根据主键选择性更新子商户信息
     *
     * @param record
     * @return
     */
    boolean updateLifeCircleAccountBySelectiveAndKey(LifeCircleAccount record);

}
