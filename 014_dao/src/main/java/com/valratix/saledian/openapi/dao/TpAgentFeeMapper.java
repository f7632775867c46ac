/*
 * Inserts, selects, updates and deletes TpAgentFee records keyed by an Integer id, through
 * MyBatis; each write method's int result is the affected row count.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpAgentFee;

public interface TpAgentFeeMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpAgentFee record);

    int insertSelective(TpAgentFee record);

    TpAgentFee selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpAgentFee record);

    int updateByPrimaryKey(TpAgentFee record);
}
