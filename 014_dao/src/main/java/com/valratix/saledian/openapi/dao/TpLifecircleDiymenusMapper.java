/*
 * Declares seven operations on TpLifecircleDiymenus records keyed by an Integer id: delete and
 * select by id, two insert variants, and three update variants including
 * updateByPrimaryKeyWithBLOBs.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleDiymenus;

public interface TpLifecircleDiymenusMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleDiymenus record);

    int insertSelective(TpLifecircleDiymenus record);

    TpLifecircleDiymenus selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleDiymenus record);

    int updateByPrimaryKeyWithBLOBs(TpLifecircleDiymenus record);

    int updateByPrimaryKey(TpLifecircleDiymenus record);
}
