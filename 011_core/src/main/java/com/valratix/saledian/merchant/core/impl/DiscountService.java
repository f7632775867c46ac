/*
 * Decides whether a discount can be applied for an optional user, and how much money it then
 * yields. checkManager loads the discount by id and runs up to three usage-limit checks in turn.
 * Each check counts paid consume records through the consume mapper. It then caps the amount at
 * the discount's maximum. The first failed check returns a message together with the fail code.
 * The comparison helpers only compare the numbers they are given and run no queries.
 */
package com.valratix.saledian.merchant.core.impl;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.IDiscountService;
import com.valratix.saledian.merchant.mappers.LifeCircleConsumeMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleDiscountMapper;
import com.valratix.saledian.merchant.model.LifeCircleConsume;
import com.valratix.saledian.merchant.model.LifeCircleDiscount;
import com.valratix.saledian.merchant.model.example.LifeCircleConsumeExample;
import com.valratix.saledian.merchant.model.example.LifeCircleDiscountExample;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class DiscountService implements IDiscountService {

  @Resource(name = "lifeCircleDiscountMapper")
  private LifeCircleDiscountMapper discountMapper;

  @Resource(name = "lifeCircleConsumeMapper")
  private LifeCircleConsumeMapper consumeMapper;

  /**
   * 判断是否超过总数量
   * 
   * @param useTotal 已经使用的数量
   * @param maxTotal 最大总数量
   * @return boolean 如果 useTotal >= maxTotal，true
   */
  @Override
  public boolean checkIsExcessTotalDiscount(Long useTotal, Long maxTotal) {
    // A used count equal to the limit means the limit is reached. For example, a limit of
    // 10 with 10 paid uses returns true. Null arguments throw on unboxing.
    return useTotal >= maxTotal;
  }

  /**
   * 判断是否超过每人每天的优惠券的最大限制
   * 
   * @param userUseTotal 操作人已经使用的优惠券数量
   * @param maxUserUseTotal 系统限制的操作人每天使用优惠券最大限制数量
   * @return boolean 如果 userUseTotal >= maxUserUseTotal ，true
   */
  @Override
  public boolean checkIsExcessOndayUserDiscount(Long userUseTotal, Long maxUserUseTotal) {
    // This uses the same rule as the overall count.
    return userUseTotal >= maxUserUseTotal;
  }

  /**
   * 判断是否超过每人的总数量
   * 
   * @param userUseTotal 当前用户已经使用的总数量
   * @param maxUserUseTotal 当前用户能够使用的最大总数量
   * @return boolean userUseTotal > maxUserUseTotal
   */
  @Override
  public boolean checkIsExcessUserTotalDiscount(Long userUseTotal, Long maxUserUseTotal) {
    // A strict comparison: with a limit of 10, 10 uses return false and only 11 returns true,
    // unlike the two checks above.
    return userUseTotal > maxUserUseTotal;
  }

  /**
   * 检测当前使用优惠券由于超过了金额的最大限制，需要修改为最大可优惠金额
   * 
   * @param discountMoney 优惠券实际优惠金额
   * @param maxDiscountMoney 优惠券设置的最大优惠金额
   * @return boolean 如果 discountMoney.comparedTo(maxDiscountMoney) == 1 ,true
   */
  @Override
  public boolean checkIsExcessDiscountMinMoney(BigDecimal discountMoney, BigDecimal maxDiscountMoney) {
    // 设置0为没有限制
    if (0 == maxDiscountMoney.compareTo(new BigDecimal("0"))) {
      // compareTo ignores scale, so a maximum stored as 0.00 also counts as no limit.
      return false;
    }

    // BigDecimal.compareTo returns only -1, 0 or 1, so this is true only when the discount is
    // strictly above the maximum. For example, 30 against 20 gives true, while 20 against 20 gives
    // false.
    return discountMoney.compareTo(maxDiscountMoney) == 1;
  }

  /**
   * 判断当前的具体活动是否满足所有条件，返回结果及可用的优惠金额
   * 
   * @param discountId
   * @param user
   * @param discountMoney
   * @return
   */
  @Override
  public HashMap<String, Object> checkManager(Integer discountId, Integer user, BigDecimal discountMoney) {
    HashMap<String, Object> resultMap = new HashMap<String, Object>();
    // The fail code is preset so that every early return carries it; only reaching the end sets
    // the success code.
    resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
    // 先获取当前的活动，如果不存在则提示失败,存在则返回活动
    LifeCircleDiscountExample example = new LifeCircleDiscountExample();
    example.or().andIdEqualTo(discountId);
    List<LifeCircleDiscount> selectByExample = discountMapper.selectByExample(example);
    // An unknown id gives an empty list and the expired-discount message; otherwise only the first
    // match is used.
    if (CommonUtils.isEmpty(selectByExample)) {
      resultMap.put("msg", "当前折扣已失效!");
      return resultMap;
    }

    LifeCircleDiscount discount = selectByExample.get(0);

    // Selector bytes unbox when compared with 1, so a null selector throws NullPointerException,
    // and any value other than 1 skips that check.
    Byte totalSelector = discount.getTotalSelector();

    // 检测当前的总体优惠卷是否超过最大值
    if (1 == totalSelector) {
      Integer discountTotal = discount.getDiscountTotal();
      LifeCircleConsumeExample consumeExample = new LifeCircleConsumeExample();
      consumeExample.or().andDiscountIdEqualTo(discount.getId()).andPayStatusEqualTo(new Byte("1"));
      List<LifeCircleConsume> selectByExample2 = consumeMapper.selectByExample(consumeExample);
      // 折扣已经支付的
      Long useTotal = CommonUtils.isEmpty(selectByExample2) ? new Long(0) : new Long(selectByExample2.size()
          + "");
      // Only records with pay status 1 are counted. The count is the size of the loaded list, so
      // every matching record is fetched just to count it.
      boolean flag = checkIsExcessTotalDiscount(useTotal, discountTotal.longValue());
      if (flag) {
        resultMap.put("msg", "使用折扣数已达到商户设置的上限！");
        return resultMap;
      }
    }

    // 检测用户
    if (CommonUtils.isNotEmpty(user)) {
      // 检测用户每人每天最多使用
      Byte onedaySelector = discount.getOnedaySelector() ? new Byte("1") : new Byte("0");
      // These per-user checks run only when a user id is given. This selector is a Boolean, turned
      // into 1 or 0 so it is tested like the byte selectors.
      if (1 == onedaySelector) {
        Integer onedayDiscount = discount.getOnedayDiscount();
        // Restricts the count to pay times between today's firstTime and lastTime from
        // TimeUtil.getTodayTimestamps.
        HashMap<String, Integer> todayTimestamp = TimeUtil.getTodayTimestamps();
        LifeCircleConsumeExample consumeExample = new LifeCircleConsumeExample();
        consumeExample.or().andDiscountIdEqualTo(discount.getId()).andUserIdEqualTo(user)
            .andPayStatusEqualTo(new Byte("1"))
            .andPayTimeBetween(todayTimestamp.get("firstTime"), todayTimestamp.get("lastTime"));
        List<LifeCircleConsume> selectByExample2 = consumeMapper.selectByExample(consumeExample);
        // 准备使用折扣卷的人已经使用的折扣
        Long userUseTotal = CommonUtils.isEmpty(selectByExample2) ? new Long(0) : new Long(
            selectByExample2.size() + "");

        boolean flag = checkIsExcessOndayUserDiscount(userUseTotal, onedayDiscount.longValue());
        if (flag) {
          resultMap.put("msg", "使用折扣数已达到商户设置的个人每天使用上限，请明天再试！");
          return resultMap;
        }
      }

      // 检测用户总使用上限是否超过
      Byte totalDiscountSelector = discount.getTotalDiscountSelector();
      if (1 == totalDiscountSelector) {
        Integer totalDiscount = discount.getTotalDiscount();
        LifeCircleConsumeExample consumeExample = new LifeCircleConsumeExample();
        consumeExample.or().andDiscountIdEqualTo(discount.getId()).andUserIdEqualTo(user)
            .andPayStatusEqualTo(new Byte("1"));
        // Same query as the daily check but without the pay-time range, so it counts every paid
        // use by this user.
        List<LifeCircleConsume> selectByExample3 = consumeMapper.selectByExample(consumeExample);
        // 准备使用折扣卷的人已经使用的折扣
        Long userUseTotal = CommonUtils.isEmpty(selectByExample3) ? new Long(0) : new Long(selectByExample3
            .size()
            + "");

        // The per-user total reuses the comparison of the overall count.
        boolean flag = checkIsExcessTotalDiscount(userUseTotal, totalDiscount.longValue());
        if (flag) {
          resultMap.put("msg", "使用折扣数已达到商户设置的个人使用上限！");
          return resultMap;
        }
      }
    }

    BigDecimal maxDiscount = discount.getMaxDiscount();
    // A zero maximum means no cap. For example, a computed 30 with a maximum of 20 returns 20, and
    // with a maximum of 0 returns 30.
    boolean flag = checkIsExcessDiscountMinMoney(discountMoney, maxDiscount);
    resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
    resultMap.put("money", flag ? maxDiscount : discountMoney);

    return resultMap;
  }

}
