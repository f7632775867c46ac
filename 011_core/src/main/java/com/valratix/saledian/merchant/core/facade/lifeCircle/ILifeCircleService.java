package com.valratix.saledian.merchant.core.facade.lifeCircle;

import com.valratix.saledian.merchant.commons.enums.DataCompassDateType;
import com.valratix.saledian.merchant.commons.enums.DataCompassType;
import com.valratix.saledian.merchant.core.vo.DiscountVo;
import com.valratix.saledian.merchant.core.vo.LifeCircleOrderVo;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

/**
 * The whole interface is deprecated, so every call site compiles with a deprecation warning. The
 * check methods return Integer codes, except checkCashPermission, which returns boolean. Compare
 * those codes against the constants named in each javadoc. getCashMoneyMax returns BigDecimal, but
 * cachManager takes money as String, so the caller formats the amount.
 */
@Deprecated
public interface ILifeCircleService {

    /**
     * 校验用户是否可以提现
     * @param accessToken
     * @return false没有提现权限
     */
    boolean checkCashPermission(String accessToken);

    /**
     * 校验用户是否实名
     * @param accessToken
     * @return 用户是否实名的 code  SUCCESS 成功   UNREAL_NAME  未实名   NOT_PERSONAL_AUTH 认证不是个人
     */
    Integer checkRealName(String accessToken);


    /**
     * 校验用户是否个人实名
     * @param accessToken
     * @return 用户所属实名的类型的 code  SUCCESS 成功   UNREAL_NAME  未实名   NOT_PERSONAL_AUTH 认证不是个人   GIFT 礼品卡
     */
    Integer checkRealNameType(String accessToken);

    /**
     * 校验此用显示显示生活圈
     * @param accessToken
     * @return 用户此用户的显示状态 code SUCCESS 显示   NOT_HAS  没有开通   NOT_SHOW 没有显示 NO_RIGHT 没有店长收银员角色
     */
    Integer checkIsShow(String accessToken);


    /**
     * 校验用户是否绑定了银行卡
     * @param accessToken
     * @return
     */
    Integer checkBank(String accessToken);

    /**
     * 校验 大众点评 白名单
     * @param accessToken
     * @return
     */
    Integer checkAuthenticate(String accessToken);


    /**
     * 校验用户是否有店长权限，兼容之前的
     * @param accessToken
     * @return SUCCESS 成功  NOT_HAS_STORE_MANAGER 没有店长权限
     */
    Integer checkHasStoreManager(String accessToken);

    /**
     * 校验用户账号是否是多门店 SUCCESS 多门店   MORE_THAN_TWO 单门店
     * @param accessToken
     * @return
     */
    Integer checkMoreThanOneStore(String accessToken);


    /**
     * 检测生活圈显示生活圈的状态
     * @param accessToken
     * @return
     */
    HashMap<String,Object> checkLifeCircleStatus(String accessToken,String appVersion);

    /**
     * 获取生活圈首页
     * @param uid
     * @return
     */
    HashMap<String,Object> getLifeCircleHomePage(String uid);


    /**
     * Paged by pageNum and pageSize. status and range are Integer filters, but searchType is a
     * String.
     */
    List<LifeCircleOrderVo> getOrderList(String accessToken, Integer pageNum, Integer pageSize, Integer status, Integer range, String searchType);

    /**
     * month is an Integer and time is a String. storeId is a String here, although other store
     * lookups take Integer.
     */
    HashMap<String,Object> getOrderListByMonth(String accessToken, Integer month, Integer range, String time, String storeId,Integer status,String searchType);

    /**
     * Takes no accessToken, so the order is looked up by orderNO alone.
     */
    HashMap<String,Object> getOrderDetailByOrderNO(String orderNO);

    /**
     * The time bounds are Strings, not Long as in ILifeCircleWithdrawService. This method takes
     * pageNum but no pageSize.
     */
    HashMap<String,Object> searchOrderList(String accessToken, String keyword,Integer status,Integer range, String timeStart, String timeEnd,Integer pageNum, String searchType);


    //                                                       提现                                                    //

    /**
     * 获取提现统计信息
     * @param accessToken
     * @return
     */
    HashMap<String,Object> getCashPre(String accessToken);

    /**
     * 获取提现列表
     * @param accessToken
     * @param pageNum
     * @param pageSize
     * @param type
     * @return
     */
    HashMap<String,Object> getCashList(String accessToken, Integer pageNum, Integer pageSize, String type);

    /**
     * 获取提现详情页
     *
     * @param accessToken
     * @param cashNo
     * @param type
     * @return
     */
    HashMap<String, Object> getCashDetail(String accessToken, String cashNo, String type);


    /**
     * 获取可提现的金额最大值
     * @param accessToken
     * @return
     */
    BigDecimal getCashMoneyMax(String accessToken);


    /**
     * 提现
     * @param accessToken
     * @param money
     * @param cardBindId
     * @return
     */
    HashMap<String,Object> cachManager(String accessToken, String money, String cardBindId,Integer type);

    /**
     * 开通生活圈后获取绑定银行卡信息
     */
    HashMap<String,Object> getBankList(String accessToken);


    /**
     * 获取实名信息
     * @param accessToken
     * @return
     */
    HashMap<String,Object> getRealNameInfo(String accessToken);

    /**
     * 生活圈获取实名信息
     * @param accessToken
     * @return
     */
    HashMap<String,Object> getVerifyInfo(String accessToken);


    /**
     * 获取可以设置优惠的门店
     * @param accessToken
     * @return
     */
    List<HashMap<String,Object>> getDiscoutableStoreList(String accessToken);

    /**
     * 获取已经设置的优惠信息
     * @param accessToken
     * @return
     */
    List<HashMap<String,Object>> getDiscountList(String accessToken, Integer pageNum, Integer pageSize);

    /**
     * 设置优惠
     * @param discountVo
     * @return
     */
    HashMap<String,Object> addDiscount(DiscountVo discountVo);

    /**
     * 生活圈数据罗盘页
     * @param accessToken
     * @param storeKeyword
     * @param dateType
     * @param dataType
     * @return
     */
    HashMap<String,Object> dataCompass(String accessToken, String storeKeyword, DataCompassDateType dateType, DataCompassType dataType);


    /**
     * 获取当前token可操作的门店列表
     * @param uid
     * @return
     */
    List<HashMap<String,Object>> getLifeCircleStore(Integer uid);

    /**
     * 申请优惠 获取操作门店信息
     * @param accessToken
     * @return
     */
    List<HashMap<String,Object>> getCanDiscountStoreList(String accessToken);


    /**
     * 获取生活圈门店列表
     * @param accessToken
     * @return
     */
    List<HashMap<String,Object>> getLifeCircleStoreList(String accessToken,int page);


    /**
     * Takes only the token, with no paging, unlike getLifeCircleStoreList.
     */
    List<HashMap<String,Object>> getLifeCircleDiscountingStoreList(String accessToken);

    /**
     * 获取微信商家点评订单列表
     * @param accessToken
     * @param type
     * @param orginStore
     * @param store
     * @return
     */
    List<HashMap<String,Object>> getWxMerchantOrderList(String accessToken, Integer type, Integer orginStore, Integer store,Integer oid);


}
