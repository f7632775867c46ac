/*
 * Runs two queries that return raw Lists. getRank filters by city, so callers must know the
 * element type.
 */
package com.valratix.saledian.merchant.mappers;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface MerDynamicMapper {

    List getMerDynamic();

    List getRank(@Param("city") String city);
}
