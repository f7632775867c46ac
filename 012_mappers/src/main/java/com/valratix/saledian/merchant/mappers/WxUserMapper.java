/*
 * Declares three user lookups: a list filtered by a WxUserExample, one WxUserWithBLOBs by uid, and
 * the uid for a token.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.WxUser;
import com.valratix.saledian.merchant.model.WxUserWithBLOBs;
import com.valratix.saledian.merchant.model.example.WxUserExample;

import java.util.List;

public interface WxUserMapper {
    List<WxUser> selectByExample(WxUserExample example);
    WxUserWithBLOBs selectByUid(Integer uid);
    Integer getUidByToken(String token);
}
