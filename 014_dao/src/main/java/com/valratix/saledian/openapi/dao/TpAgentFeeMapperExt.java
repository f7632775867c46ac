/*
 * Adds a fee-rate lookup by id, an insert and a rate update to the inherited TpAgentFee CRUD.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpAgentFee;

public interface TpAgentFeeMapperExt extends TpAgentFeeMapper {

     TpAgentFee getAgentFeeRate(Integer id);

    Integer insertAgentFee(TpAgentFee tpAgentFee);

     Integer updateFeeRate(TpAgentFee tpAgentFee);
}
