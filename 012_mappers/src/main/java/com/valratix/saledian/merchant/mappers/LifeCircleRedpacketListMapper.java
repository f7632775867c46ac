/*
 * Red-packet list mapper that adds example-criteria count, select, delete and update methods to
 * the tk.mybatis entity CRUD.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleRedpacketList;
import com.valratix.saledian.merchant.model.example.LifeCircleRedpacketListExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

public interface LifeCircleRedpacketListMapper extends MySqlMapper<LifeCircleRedpacketList>, Mapper<LifeCircleRedpacketList> {
    /**
     * Example-based methods take their WHERE clause from the example's criteria, whereas the
     * inherited entity methods match on the entity's non-null fields.
     */
    int countByExample(LifeCircleRedpacketListExample example);

    int deleteByExample(LifeCircleRedpacketListExample example);

    List<LifeCircleRedpacketList> selectByExample(LifeCircleRedpacketListExample example);

    int updateByExampleSelective(@Param("record") LifeCircleRedpacketList record, @Param("example") LifeCircleRedpacketListExample example);

    /**
     * record and example are the names under which the statement reaches the new values and the
     * filter.
     */
    int updateByExample(@Param("record") LifeCircleRedpacketList record, @Param("example") LifeCircleRedpacketListExample example);
}
