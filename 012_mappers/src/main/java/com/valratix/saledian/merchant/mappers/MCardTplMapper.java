/*
 * Adds generic CRUD for MCardTpl rows, plus a lookup by uid and a count filtered by a token
 * carried in a HashMap.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.MCardTpl;

import java.util.HashMap;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

public interface MCardTplMapper extends MySqlMapper<MCardTpl>, Mapper<MCardTpl> {

    MCardTpl selectByUid(Integer uid);

    Integer selectCountByToken(HashMap<String, Object> map);
}
