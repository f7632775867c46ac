/*
 * Declares only insert operations for TpLifecircleMonolog rows; this interface offers no way to
 * read, update or delete them.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleMonolog;

public interface TpLifecircleMonologMapper {
    int insert(TpLifecircleMonolog record);

    int insertSelective(TpLifecircleMonolog record);
}
