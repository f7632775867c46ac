/*
 * Inserts JpusRefund records and runs list, lookup, count and update statements whose inputs
 * arrive as a HashMap of named parameters. Each method is bound to the MyBatis statement of the
 * same id.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.JpusRefund;

import java.util.HashMap;
import java.util.List;

public interface JpusRefundMapper {
    /**
     * Returns the number of rows inserted.
     */
    int insert(JpusRefund record);

    int insertSelective(JpusRefund record);

    /**
     * 获取列表
     * @param map
     * @return
     */
    List<JpusRefund> getJpusRefundByManagerId(HashMap<String, Object> map);

    /**
     *  修改退款审核状态
     * @param map
     * @return
     */
    Integer updateRefundStatus(HashMap<String, Object> map);

    /**
     * 更新备注
     * @param map
     * @return
     */
    Integer updateRefundContent(HashMap<String, Object> map);

    /**
     * 根据订单号查询退款
     * @param map
     * @return
     */
    JpusRefund getRefundByOrderNo(HashMap<String, Object> map);

    /**
     * Returns the count of rows updated.
     */
    Integer updateSeeStatus(HashMap<String, Object> map);

    Long getCountByOrderNo(HashMap<String,Object> map);
}
