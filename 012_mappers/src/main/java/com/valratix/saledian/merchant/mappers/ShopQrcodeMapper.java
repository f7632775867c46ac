/*
 * Primary-key CRUD for ShopQrcode rows, plus a filtered list and monthly money and count totals,
 * each taking a HashMap of filter parameters.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.ShopQrcode;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

public interface ShopQrcodeMapper {

    int deleteByPrimaryKey(Integer id);

    int insert(ShopQrcode shopQrcode);

    int insertSelective(ShopQrcode shopQrcode);

    ShopQrcode selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(ShopQrcode shopQrcode);

    int updateByPrimaryKey(ShopQrcode shopQrcode);

    List<ShopQrcode> getShopQrcodeList(HashMap<String, Object> params);

    /**
     * BigDecimal keeps the monetary total exact and avoids floating-point rounding on summed
     * amounts.
     */
    BigDecimal getShopCodeListMoneyByMonth(HashMap<String, Object> params);

    Integer getShopCodeListCountByMonth(HashMap<String, Object> params);

}
