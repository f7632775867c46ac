/*
 * Primary-key CRUD for tp_user_data_exception rows. TpUserDataExceptionMapperExt extends it with a
 * lookup by token.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.TpUserDataException;

public interface TpUserDataExceptionMapper {

    int deleteByPrimaryKey(Integer id);

    int insert(TpUserDataException record);

    int insertSelective(TpUserDataException record);

    TpUserDataException selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpUserDataException record);

    int updateByPrimaryKey(TpUserDataException record);
}
