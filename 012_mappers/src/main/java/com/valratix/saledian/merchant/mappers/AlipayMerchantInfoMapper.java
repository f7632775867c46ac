/*
 * MyBatis mapper for tp_alipay_merchant_info that gets generic single-table CRUD from the
 * tk.mybatis Mapper and MySqlMapper bases. Its annotated selects add row counts by external id,
 * uid or sub-merchant id, and single-column lookups by token.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.AlipayMerchantInfo;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

/**
 * tp_alipay_merchant_info
 *
 */
public interface AlipayMerchantInfoMapper extends MySqlMapper<AlipayMerchantInfo>,Mapper<AlipayMerchantInfo> {

    /**
     * COUNT(1) with no GROUP BY always yields one row, so this returns 0 rather than null when
     * nothing matches; callers can test for a positive count.
     */
    @Select("SELECT COUNT(1) FROM tp_alipay_merchant_info WHERE external_id = #{externalId}")
    Integer countByExternalId(@Param("externalId")String externalId);

    /**
     * Same zero-or-more count, with the uid passed as a String.
     */
    @Select("SELECT COUNT(1) FROM tp_alipay_merchant_info WHERE uid = #{uid}")
    Integer countByUid(@Param("uid")String uid);


    /**
     * 根据主商户获取子商户的商户号
     * @param token
     * @return
     */
    @Select("SELECT sub_merchant_id  FROM tp_alipay_merchant_info WHERE token = #{token}")
    String getSubMerchantIdByToken(@Param("token") String token);

    /**
     * Same count shape, keyed on sub_merchant_id.
     */
    @Select("SELECT COUNT(1) FROM tp_alipay_merchant_info WHERE sub_merchant_id = #{subMerchantId}")
    Integer countBySubMerchantId(@Param("subMerchantId") String subMerchantId);

    /**
     * 根据token获取结算宝门店id
     * @param token
     * @return
     */
    @Select("SELECT liquidation_merchant_id  FROM tp_alipay_merchant_info WHERE  token = #{token}")
    String getLiquidationStoreId(@Param("token") String token);
}
