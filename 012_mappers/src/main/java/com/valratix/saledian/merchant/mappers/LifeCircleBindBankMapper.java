package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleBindBank;

import java.util.HashMap;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

/**
 * 生活圈绑定银行卡
 */
public interface LifeCircleBindBankMapper extends Mapper<LifeCircleBindBank>, MySqlMapper<LifeCircleBindBank> {
    /**
     * 根据uid更新绑定状态
     * @param requestMap
     * @return
     */
    Integer updateBindStatusByUid(HashMap<String, Object> requestMap);

    /**
     * 逻辑删除银行卡
     * @param requestMap
     * @return
     */
    Integer updateIsDelStatus(HashMap<String, Object> requestMap);
}
