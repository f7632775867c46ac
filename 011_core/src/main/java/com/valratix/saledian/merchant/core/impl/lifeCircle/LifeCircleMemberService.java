/*
 * Builds the figures and lists behind a merchant's member-card and recharge screens: totals,
 * member counts, paged recharge, payment and order lists, and per-member summaries. Each public
 * method scopes its work to a merchant token, queries the card, dynamic (recharge/payment row),
 * consume and notice mappers, and copies rows into plain maps or view objects. Aggregate queries
 * get a parameter map holding mode, type, a SQL sum expression and an optional store list from
 * addStores. Paged lists call PageHelper just before the one select it must page. Every
 * map-returning method sets result to the success code; errors surface only as exceptions.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.FSUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleMemberService;
import com.valratix.saledian.merchant.core.vo.LifeCircleMemberVo;
import com.valratix.saledian.merchant.core.vo.LifeCircleOrderVo;
import com.valratix.saledian.merchant.mappers.LifeCircleConsumeMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleDynamicMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleMemberCardMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleNoticeMapper;
import com.valratix.saledian.merchant.model.LifeCircleDynamic;
import com.valratix.saledian.merchant.model.example.LifeCircleDynamicExample;
import com.valratix.saledian.merchant.model.example.LifeCircleMemberCardExample;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.DateTime;
import org.springframework.stereotype.Service;

@Service
public class LifeCircleMemberService implements ILifeCircleMemberService {

    /**
     * Supplies the recharge sum and each member's non-recharge spending total.
     */
    @Resource
    private LifeCircleConsumeMapper lifeCircleConsumeMapper;

    /**
     * Card-table queries: counts by status and create time, member lists and the balance sum.
     */
    @Resource
    private LifeCircleMemberCardMapper lifeCircleMemberCardMapper;

    /**
     * Dynamic rows carry mode (1 recharge, 2 payment in this code's comments), type (3 is a
     * cancellation) and the amount columns total, rechargeact and additional.
     */
    @Resource
    private LifeCircleDynamicMapper lifeCircleDynamicMapper;

    @Resource
    private LifeCircleNoticeMapper lifeCircleNoticeMapper;

    /**
     * money sums all three amount columns over mode 1 rows, then adds additional_amount from mode
     * 2 rows. For example, 150 and 20.5 give 170.50 after two-place HALF_UP rounding.
     */
    @Override
    public HashMap<String, Object> getRechargeTotalAndRealTotal(String token, String stores) {
        // This SQL expression is what the mapper sums; the d. prefix ties it to the alias the
        // mapper query uses.
        String sumColumn = "d.rechargeact_amount + d.total_amount + d.additional_amount";
        //一：充值总金额（包含赠送金额）
        HashMap<String, Object> maps = Maps.newHashMap();
        maps.put("mode", 1);   //充值
        maps.put("sumColumn", sumColumn);
        maps.put("token", token);
        // stores must not be null here; an empty string adds no store filter.
        addStores(maps, stores);
        String realMoney = lifeCircleDynamicMapper.getSumTotal(maps);
        String money = lifeCircleDynamicMapper.getSumTotal(maps);
        BigDecimal mm = CommonUtils.isNotEmpty(money) ? new BigDecimal(money) : new BigDecimal("0");
        //注：总充值应该包含前台充值
        maps.put("mode", 2);  //前台充值
        // Changing mode and sumColumn in the same map keeps token and stores for the second query.
        maps.put("sumColumn", "d.additional_amount");
        String sumTotal = lifeCircleDynamicMapper.getSumTotal(maps);
        BigDecimal t = CommonUtils.isNotEmpty(sumTotal) ? new BigDecimal(sumTotal) : new BigDecimal("0");
        BigDecimal r = CommonUtils.isNotEmpty(realMoney) ? new BigDecimal(realMoney) : new BigDecimal("0");
        HashMap<String, Object> m = Maps.newHashMap();
        m.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        m.put("msg", "操作成功！");
        m.put("money", mm.add(t).setScale(2, RoundingMode.HALF_UP));
        // The recharge sum receives the map as it stands now, still holding mode 2 and the
        // additional_amount column; moving this call above the second query would change its
        // inputs.
        m.put("realMoney", FSUtils.getBigDecimalNullSafe(lifeCircleConsumeMapper.getMemberRechargeSum(maps)));
        List<String> contentByToken = lifeCircleNoticeMapper.getContentByToken(token);
        // Only the first notice content is returned; when there is none, the content key is left
        // out.
        if (CommonUtils.isNotEmpty(contentByToken)) {
            m.put("content", contentByToken.get(0));
        }
        return m;
    }

    @Override
    public HashMap<String, Object> getMemberCountInfo(String token) {
        HashMap<String, Object> resultMap = Maps.newHashMap();
        Long memberTotal = getMemberTotal(token, null, null, null);
        Long openMemberTotal = getMemberTotal(token, true, null, null);
        HashMap<String, Object> monthTimestamp = TimeUtil.getMonthTimestamp();
        // TimeUtil bounds are parsed into Integer because getMemberTotal compares create time as
        // an int column.
        Long memberTotolByMonth = getMemberTotal(token, null, new Integer(monthTimestamp.get("startTime").toString()), new Integer(monthTimestamp.get("lastTime").toString()));

        HashMap<String, Long> todayRangeTimestamp = TimeUtil.getTodayRangeTimestamp();
        Long memberTotalByToday = getMemberTotal(token, null, new Integer(todayRangeTimestamp.get("startTime").toString()), new Integer(todayRangeTimestamp.get("endTime").toString()));
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "操作成功！");
        resultMap.put("memberTotal", memberTotal);
        resultMap.put("memberTotolByActivate", openMemberTotal);
        resultMap.put("memberTotolByMonth", memberTotolByMonth);
        resultMap.put("memberTotalByToday", memberTotalByToday);
        return resultMap;
    }

    /**
     * Counts the token's cards with a single criteria group. A null isOpen skips the status
     * filter; true matches status 1 and false matches status 0. The time range is applied only
     * when both start and end are non-null, as an inclusive BETWEEN.
     */
    @Override
    public Long getMemberTotal(String token, Boolean isOpen, Integer start, Integer end) {
        LifeCircleMemberCardExample example = new LifeCircleMemberCardExample();
        LifeCircleMemberCardExample.Criteria or = example.or();
        or.andTokenEqualTo(token);
        if (CommonUtils.isNotEmpty(isOpen)) {
            if (isOpen) {
                or.andStatusEqualTo(new Byte("1"));
            } else {
                or.andStatusEqualTo(new Byte("0"));
            }
        }
        if (CommonUtils.isNotEmpty(start) && CommonUtils.isNotEmpty(end)) {
            or.andCreateTimeBetween(start, end);
        }
        // The mapper's int count is widened to Long to fit the interface signature.
        return new Integer(lifeCircleMemberCardMapper.selectCountByExample(example)).longValue();
    }

    @Override
    public HashMap<String, Object> getShopTotal(String token, String stores) {
        int mode = 2;
        String sumColumn = "d.total_amount";
        HashMap<String, Object> maps = Maps.newHashMap();
        maps.put("mode", mode);
        maps.put("sumColumn", sumColumn);
        maps.put("token", token);
        addStores(maps, stores);
        String sum = lifeCircleDynamicMapper.getSumTotal(maps);
        HashMap<String, Object> m = Maps.newHashMap();
        m.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        m.put("msg", "操作成功！");
        m.put("money", sum);
        return m;
    }

    @Override
    public HashMap<String, Object> getRechargeList(String token, Integer page, Integer pageSize, String key) {
        HashMap<String, Object> result = Maps.newHashMap();
        result.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        result.put("msg", "操作成功！");
        LifeCircleDynamicExample lifeCircleDynamicExample = new LifeCircleDynamicExample();
        // PageHelper pages the next query on this thread, so no other mapper call may run between
        // here and selectByExample.
        PageHelper.startPage(page, pageSize, "id desc");
        if (CommonUtils.isNotEmpty(key)) {
            //前台充值：如果用户是散客，则查询自定义单号（2不会存在散客），如果用户是会员，则查询会员卡号
            lifeCircleDynamicExample.or().andTokenEqualTo(token).andModeEqualTo(new Byte("1")).andCardNoLike("%" + key + "%");
            lifeCircleDynamicExample.or().andTokenEqualTo(token).andModeEqualTo(new Byte("2")).andCardNoLike("%" + key + "%").andTypeEqualTo(new Byte("3")).andAdditionalAmountGreaterThan(new BigDecimal("0"));
            //这个or查询在后台充值中
            lifeCircleDynamicExample.or().andTokenEqualTo(token).andModeEqualTo(new Byte("1")).andOrderSnLike("%" + key + "%");
            lifeCircleDynamicExample.or().andTokenEqualTo(token).andModeEqualTo(new Byte("2")).andOrderSnLike("%" + key + "%").andTypeEqualTo(new Byte("3")).andAdditionalAmountGreaterThan(new BigDecimal("0"));
        } else {
            lifeCircleDynamicExample.or().andTokenEqualTo(token).andModeEqualTo(new Byte("1"));
            lifeCircleDynamicExample.or().andTokenEqualTo(token).andModeEqualTo(new Byte("2")).andTypeEqualTo(new Byte("3")).andAdditionalAmountGreaterThan(new BigDecimal("0"));
        }
        List<HashMap<String, Object>> ll = Lists.newArrayList();
        List<LifeCircleDynamic> list = lifeCircleDynamicMapper.selectByExample(lifeCircleDynamicExample);
        for (LifeCircleDynamic dynamic : list) {
            HashMap<String, Object> m = Maps.newHashMap();
            m.put("orderNo", dynamic.getOrderSn());
            // createTime is stored in seconds, so it is multiplied by 1000 for Joda's millisecond
            // constructor.
            m.put("time", new DateTime(dynamic.getCreateTime() * 1000l).toString("yyyy-MM-dd HH:mm"));
            m.put("cardNo", dynamic.getCardNo());
            // realMoney is total plus rechargeact, and money adds additional on top. Example: 100,
            // 0 and 20 give realMoney 100.00 and money 120.00.
            BigDecimal totalAmount = dynamic.getTotalAmount().add(dynamic.getRechargeactAmount()).setScale(2, RoundingMode.HALF_UP);
            m.put("status", dynamic.getStatus());
            m.put("type", dynamic.getType());
            m.put("money", totalAmount.add(dynamic.getAdditionalAmount()));
            m.put("realMoney", totalAmount);
            //如果是撤销充值，则看到的是冻结的优惠金额
            if (3 == dynamic.getType().byteValue()) {
                m.put("realMoney", 0);
                m.put("money", dynamic.getAdditionalAmount());
            }
            ll.add(m);
        }
        result.put("data", ll);
        return result;
    }

    @Override
    public HashMap<String, Object> getShopList(String token, Integer page, Integer pageSize, String key) {
        HashMap<String, Object> result = Maps.newHashMap();
        result.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        result.put("msg", "操作成功！");
        LifeCircleDynamicExample lifeCircleDynamicExample = new LifeCircleDynamicExample();
        PageHelper.startPage(page, pageSize, "id desc");
        if (CommonUtils.isNotEmpty(key)) {
            lifeCircleDynamicExample.or().andTokenEqualTo(token).andModeEqualTo(new Byte("2")).andCardNoLike("%" + key + "%");
            lifeCircleDynamicExample.or().andTokenEqualTo(token).andModeEqualTo(new Byte("2")).andOrderSnLike("%" + key + "%");
        } else {
            lifeCircleDynamicExample.or().andTokenEqualTo(token).andModeEqualTo(new Byte("2"));
        }
        List<HashMap<String, Object>> ll = Lists.newArrayList();
        List<LifeCircleDynamic> list = lifeCircleDynamicMapper.selectByExample(lifeCircleDynamicExample);
        for (LifeCircleDynamic dynamic : list) {
            HashMap<String, Object> m = Maps.newHashMap();
            m.put("orderNo", dynamic.getOrderSn());
            m.put("time", new DateTime(dynamic.getCreateTime() * 1000l).toString("yyyy-MM-dd HH:mm"));
            m.put("cardNo", dynamic.getCardNo());
            m.put("status", dynamic.getStatus());
            BigDecimal d = dynamic.getTotalAmount();
            // Each amount is shown signed and rounded to two places HALF_UP, e.g. 12.345 becomes
            // "+12.35".
            m.put("money", "+" + d.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
            ll.add(m);
        }
        result.put("data", ll);
        return result;
    }

    @Override
    public List<HashMap<String, Object>> getSerachMemberList(String token, Integer page, Integer pageSize, String key) {
        List<HashMap<String, Object>> list = Lists.newArrayList();
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("token", token);
        map.put("key", key);
        PageHelper.startPage(page, pageSize);
        List<HashMap<String, Object>> memberList = lifeCircleMemberCardMapper.getMemberList(map);
        for (HashMap<String, Object> m : memberList) {
            HashMap<String, Object> hashMap = Maps.newHashMap();
            // card_no and total_amount must be non-null in each row, because toString is called on
            // them directly.
            hashMap.put("cardNo", m.get("card_no").toString());
            Object real_name = m.get("real_name");
            hashMap.put("realName", CommonUtils.isEmpty(real_name) ? "" : real_name.toString());
            hashMap.put("totalMoney", m.get("total_amount").toString());
            Object payTime = m.get("payTime");
            // A member with no payTime gets the pair 从未 / 消费 in place of a day and a time.
            if (CommonUtils.isEmpty(payTime)) {
                hashMap.put("day", "从未");
                hashMap.put("time", "消费");
            } else {
                // payTime must parse as an int count of seconds; it is scaled to milliseconds for
                // the date helpers.
                long l = new Integer(payTime.toString()) * 1000l;
                String perfactDateStr = TimeUtil.getPerfactDateStr(l);
                String[] split = perfactDateStr.split(" ");
                // A helper string with no space yields a day only, so the time is formatted from
                // the timestamp itself. A string with two parts gives day and time directly.
                if (1 == split.length) {
                    hashMap.put("day", split[0]);
                    hashMap.put("time", new DateTime(l).toString("HH:mm"));
                } else {
                    hashMap.put("day", split[0]);
                    hashMap.put("time", split[1]);
                }
            }
            HashMap<String, Object> t = Maps.newHashMap();
            t.put("userId", m.get("user_id"));
            t.put("token", m.get("token").toString());
            String totalByUserId = lifeCircleConsumeMapper.getTotalNoRechargeByUserIdAndToken(t);
            // Members with no non-recharge spending show "0.00".
            hashMap.put("totalPay", CommonUtils.isNotEmpty(totalByUserId) ? totalByUserId : "0.00");
            list.add(hashMap);
        }
        return list;
    }

    @Override
    public HashMap<String, Object> getOrderListByMemberNo(String memberNo, int page, int pageSize, String orderNo, String token) {
        LifeCircleDynamicExample example = new LifeCircleDynamicExample();
        //根据id倒序
        example.setOrderByClause("id desc");
        //要么是 消费+退款 （存在退款不存在输入订单号的情况）,要么就是消费+充值+撤销
        if (CommonUtils.isNotEmpty(orderNo)) {
            example.or().andCardNoEqualTo(memberNo).andTokenEqualTo(token).andOrderSnLike("%" + orderNo + "%");
        } else {
            example.or().andCardNoEqualTo(memberNo).andTokenEqualTo(token);
        }
        // offsetPage pages the selectByExample call that follows; the sort order comes from the
        // example's clause, not from PageHelper.
        PageHelper.offsetPage((page - 1) * pageSize, pageSize);
        List<LifeCircleDynamic> lifeCircleDynamics = lifeCircleDynamicMapper.selectByExample(example);
        List<HashMap<String, Object>> list = Lists.newArrayList();
        for (LifeCircleDynamic lifeCircleDynamic : lifeCircleDynamics) {
            HashMap<String, Object> hashMap = Maps.newHashMap();
            hashMap.put("orderNo", lifeCircleDynamic.getOrderSn());
            hashMap.put("status", lifeCircleDynamic.getStatus());
            Byte mode = lifeCircleDynamic.getMode();
            hashMap.put("mode", mode);
            //下面不存在退款的mode
            hashMap.put("time", new DateTime(lifeCircleDynamic.getCreateTime() * 1000L).toString("yyyy-MM-dd HH:mm:ss"));
            // Byte mode is unboxed for these comparisons. Rows whose mode is neither 1 nor 2 get
            // only orderNo, status, mode and time.
            if (mode == 1) {  //充值:如果是充值则用实收金额
                // realMoney rounds HALF_DOWN and realIncome rounds HALF_UP, so 10.005 shows as
                // 10.00 in the first and 10.01 in the second.
                hashMap.put("realMoney", lifeCircleDynamic.getTotalAmount().setScale(2, RoundingMode.HALF_DOWN));
                hashMap.put("realIncome", lifeCircleDynamic.getTotalAmount().add(lifeCircleDynamic.getAdditionalAmount()).add(lifeCircleDynamic.getRechargeactAmount()).setScale(2, RoundingMode.HALF_UP));
            } else if (mode == 2) { //支付
                hashMap.put("payMoney", lifeCircleDynamic.getTotalAmount().setScale(2, RoundingMode.HALF_DOWN));
                // backCash defaults to 0.00. Type 3 rows replace it with additional plus
                // rechargeact.
                hashMap.put("backCash", new BigDecimal("0.00").setScale(2, RoundingMode.HALF_UP));
                //如果是撤销，则是返现
                if (3 == lifeCircleDynamic.getType()) {
                    hashMap.put("backCash", (lifeCircleDynamic.getAdditionalAmount().add(lifeCircleDynamic.getRechargeactAmount())).setScale(2, RoundingMode.HALF_DOWN));
                }
            }
            list.add(hashMap);
        }
        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "OK");
        resultMap.put("data", list);
        return resultMap;
    }

    @Override
    public HashMap<String, Object> getRechargeTotalAndPayTotalByMemberNo(String memberNo, String token) {
        HashMap<String, Object> maps = Maps.newHashMap();
        maps.put("mode", 1);
        maps.put("cardNo", memberNo);
        maps.put("token", token);
        // These column names carry no d. prefix, unlike the expressions passed to getSumTotal.
        maps.put("sumColumn", "total_amount + additional_amount + rechargeact_amount");
        // Both mapper calls run while mode is 1 and the three-column expression is set; the map is
        // changed only afterwards.
        BigDecimal cz = FSUtils.getBigDecimalNullSafe(lifeCircleDynamicMapper.getMoneyTotalByCardNo(maps)).add(FSUtils.getBigDecimalNullSafe(lifeCircleDynamicMapper.getPayRechargeTotalByCardNo(maps)));
        maps.put("sumColumn", "total_amount");
        maps.put("mode", 2);
        BigDecimal xf = lifeCircleDynamicMapper.getMoneyTotalByCardNo(maps);
        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "OK!");
        resultMap.put("cz", FSUtils.getBigDecimalNullSafe(cz));
        resultMap.put("xf", FSUtils.getBigDecimalNullSafe(xf));
        return resultMap;
    }

    @Override
    public HashMap<String, Object> getTotalIncomeAndBalance(String token) {
        //总收入
        String mode = "1";
        String sumColumn = "total_amount";
        HashMap<String, Object> maps = Maps.newHashMap();
        maps.put("mode", mode);
        maps.put("sumColumn", sumColumn);
        maps.put("token", token);
        String realMoney = lifeCircleDynamicMapper.getSumTotal(maps);
        //所有会员的卡余额总和
        String totalBalance = lifeCircleMemberCardMapper.getTotalBalance(token);
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        map.put("msg", "操作成功！");
        map.put("realMoney", CommonUtils.isEmpty(realMoney) ? "0" : realMoney);
        map.put("totalBalance", CommonUtils.isEmpty(totalBalance) ? "0" : totalBalance);
        return map;
    }

    @Override
    public HashMap<String, Object> getMemberRechargeListByHasMap(String token, Integer page, Integer pageSize, int type, String key, String storeId) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("token", token);
        //充值Or取消充值
        maps.put("type", type);
        maps.put("page", page);
        maps.put("size", pageSize);
        addStores(maps, storeId);
        List<HashMap<String, Object>> lists = lifeCircleDynamicMapper.getMemberRechargeListByHasMap(maps);
        List<LifeCircleOrderVo> orderVos = new ArrayList<>();
        int length = lists.size();
        for (int i = 0; i < length; i++) {
            HashMap<String, Object> map = lists.get(i);
            // payTime is seconds and must be non-null; it is scaled to milliseconds for the view
            // object.
            LifeCircleOrderVo lifeCircleOrderVo = new LifeCircleOrderVo(new Long(map.get("payTime").toString()) * 1000l, 1);
            lifeCircleOrderVo.setOrderNo(((String) map.get("orderSn")));
            int rechargeType = Integer.parseInt(map.get("rechargeType").toString());
            BigDecimal orderPrice = (BigDecimal) map.get("orderPrice");
            BigDecimal additionalAmount = (BigDecimal) map.get("additionalAmount");
            orderPrice = (orderPrice == null ? new BigDecimal(0) : orderPrice);
            additionalAmount = (additionalAmount == null ? new BigDecimal(0) : additionalAmount);
            // 钱（充值的实际金额或赠送金额）
            BigDecimal money = rechargeType == 4 || rechargeType == 5 || rechargeType == 3 ? additionalAmount : orderPrice;
            lifeCircleOrderVo.setMoney(money.toString());
            //类型（1调整会员等级 2会员退款 3线下充值 4门店充值 5机具充值）
            lifeCircleOrderVo.setType(rechargeType);
            if (map.get("headImg") != null) {
                lifeCircleOrderVo.setHeadImg(((String) map.get("headImg")));
            }
            if (map.get("memberName") != null) {
                lifeCircleOrderVo.setRealName(((String) map.get("memberName")));
            }
            if (map.get("nickName") != null) {
                lifeCircleOrderVo.setNickName(((String) map.get("nickName")));
            }
            orderVos.add(lifeCircleOrderVo);
        }
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "请求成功");
        // An empty result still yields an empty list under data, never null.
        resultMap.put("data", CommonUtils.isNotEmpty(orderVos) ? orderVos : new ArrayList<>());
        return resultMap;
    }

    /**
     * Turns a comma-separated store id string into an Integer list under stores. For example,
     * "3,7" becomes [3, 7]. An empty string leaves the map untouched. A null storeId throws at
     * equals, and a part that is not a plain integer, such as " 7", makes parseInt throw.
     */
    public void addStores(HashMap<String, Object> maps, String storeId) {
        //店铺的查询
        if (!storeId.equals("")) {
            String[] stores = storeId.split(",");
            List<Integer> list = new ArrayList<>();
            int length = stores.length;
            for (int i = 0; i < length; i++) {
                list.add(Integer.parseInt(stores[i]));
            }
            maps.put("stores", list);
        }
    }

    @Override
    public HashMap<String, Object> getMemberRechargeAmount(String token, int type, String storeId) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("type", type);
        maps.put("token", token);
        //充值或线下退款方式（当type为4或5时）
        maps.put("mode", type == 3 ? 2 : 1);
        addStores(maps, storeId);
        HashMap<String, Object> resultMap = Maps.newHashMap();
        //实收：包含充值金额与赠送金额（如果type为3则是赠送金额）
        resultMap.put("realityAmount", lifeCircleDynamicMapper.getMemberRechargeReality(maps));
        //充值或撤销次数（当type为4或5时给出的是充值次数）
        if (type == 4 || type == 5) {
            Long count = lifeCircleDynamicMapper.getMemberRechargeCount(maps);
            resultMap.put("totalAmount", count == null ? 0 : count);
        } else {
            //数量（被赠送的会员数或撤销金额）
            resultMap.put("totalAmount", lifeCircleDynamicMapper.getMemberRechargeTotal(maps));
        }
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "请求成功");
        return resultMap;
    }

    @Override
    public HashMap<String, Object> getMemberListByHasMap(String token, Integer page, Integer pageSize, int type, String key) {
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("page", page);
        maps.put("size", pageSize);
        maps.put("token", token);
        //状态（0会员列表 查询所有 1有效会员）
        maps.put("status", type);
        if (!key.equals("")) {
            maps.put("key", key);
        }
        List<HashMap<String, Object>> lists = lifeCircleMemberCardMapper.getMemberListByHasMap(maps);
        List<LifeCircleMemberVo> memberVoList = new ArrayList<>();
        int length = lists.size();
        for (int i = 0; i < length; i++) {
            HashMap<String, Object> map = lists.get(i);
            LifeCircleMemberVo member = new LifeCircleMemberVo();
            // totalAmount must be a non-null BigDecimal in every row, or the cast and rounding
            // fail.
            member.setTotalAmount(((BigDecimal) map.get("totalAmount")).setScale(2, RoundingMode.HALF_UP));
            if (map.get("nickName") != null) {
                member.setNickName(map.get("nickName").toString());
            }
            if (map.get("memberName") != null) {
                member.setMemberName((map.get("memberName").toString()));
            }
            if (map.get("headUrl") != null) {
                member.setHeadUrl((map.get("headUrl").toString()));
            }
            member.setMemberCardNo(map.get("cardNo").toString());
            // Runs one consume-count query per member row on the page.
            member.setConsumeCount(getMemberConsumeCountByCard(map.get("cardNo").toString(), token));
            memberVoList.add(member);
        }
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "请求成功");
        resultMap.put("data", memberVoList);
        return resultMap;
    }


    @Override
    public Long getMemberConsumeCountByCard(String card, String token) {
        HashMap<String, Object> maps = Maps.newHashMap();
        maps.put("card_no", card);
        maps.put("token", token);
        return lifeCircleDynamicMapper.getMemberConsumeCountByCard(maps);
    }

    @Override
    public HashMap<String, Object> getMemberCount(String token) {
        HashMap<String, Object> maps = Maps.newHashMap();
        maps.put("token", token);
        // The first count runs before status is added, so it covers all of the token's cards; the
        // second, with status 1, counts only activated ones.
        Long total = lifeCircleMemberCardMapper.getMemberCount(maps);
        maps.put("status", 1);
        Long activate = lifeCircleMemberCardMapper.getMemberCount(maps);
        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "请求成功");
        // A null count is reported as 0.
        resultMap.put("totalCount", total == null ? 0 : total);
        resultMap.put("activateCount", activate == null ? 0 : activate);
        return resultMap;
    }
}
