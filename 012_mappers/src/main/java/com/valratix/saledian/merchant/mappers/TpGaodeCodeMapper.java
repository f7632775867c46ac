/*
 * Primary-key CRUD for TpGaodeCode rows, plus a lookup that returns the name stored for a given
 * code, or null when no row matches.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.TpGaodeCode;

import org.apache.ibatis.annotations.Param;

public interface TpGaodeCodeMapper {

    int deleteByPrimaryKey(Integer id);

    int insert(TpGaodeCode record);

    int insertSelective(TpGaodeCode record);

    TpGaodeCode selectByPrimaryKey(Integer id);

    String getNameByCity(@Param("code") String code);
}
