/*
 * Serves a logged-in user's membership cards, their activity and the club service tied to a card,
 * each as a result map holding a result code, a message and data fields. Every public method first
 * resolves the user id from the access token through UserService. It then joins member cards, card
 * templates, stores, activity records and club services through their mappers, keyed mostly by
 * that user id and by a token string shared by a template, its cards and its store. Each method
 * seeds the map with the failure code and message, and writes the success pair only once the
 * lookups succeed. Any exception is caught and turned back into the failure pair, so callers get a
 * map rather than an exception. Logo paths become URLs by putting the configured image base in
 * front of ImageUtil.getImage output, and an empty path becomes an empty string.
 */
package com.valratix.saledian.member.service.impl;

import com.alibaba.fastjson.JSON;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.member.common.ImageUtil;
import com.valratix.saledian.member.common.MoneyUtil;
import com.valratix.saledian.member.dao.LifecircleClubServiceMapperExt;
import com.valratix.saledian.member.dao.LifecircleDynamicMapperExt;
import com.valratix.saledian.member.dao.LifecircleMcardTplMapperExt;
import com.valratix.saledian.member.dao.LifecircleMemberCardMapperExt;
import com.valratix.saledian.member.dao.LifecircleStoreMapperExt;
import com.valratix.saledian.member.model.LifecircleClubService;
import com.valratix.saledian.member.model.LifecircleDynamic;
import com.valratix.saledian.member.model.LifecircleMcardTpl;
import com.valratix.saledian.member.model.LifecircleMemberCard;
import com.valratix.saledian.member.model.LifecircleStore;
import com.valratix.saledian.member.service.IMemberService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.StringUtil;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class MemberService  implements IMemberService{

    private final static Logger logger = LoggerFactory.getLogger(MemberService.class);

    /**
     * Base prefix placed before the ImageUtil.getImage result for every logo URL built in this
     * class; it is injected from configuration.
     */
    @Value("${qiniu.image.service.url}")
    private String imageUrl;

    @Resource
    private LifecircleMemberCardMapperExt lifecircleMemberCardMapperExt;
    @Resource
    private LifecircleMcardTplMapperExt lifecircleMcardTplMapperExt;
    @Resource
    private LifecircleDynamicMapperExt lifecircleDynamicMapperExt;
    @Resource
    private LifecircleStoreMapperExt lifecircleStoreMapperExt;
    @Resource
    private LifecircleClubServiceMapperExt lifecircleClubServiceMapperExt;
    @Resource
    private UserService userService;

    /**
     * 查找用户会员卡
     *
     * @param title
     * @param accessToken
     * @param token
     * @return
     */
    @Override
    public HashMap<String, Object> searchMember(String title, final String accessToken, String token) {
        // The failure defaults are set up front, so each early return below only has to adjust the
        // message.
        final HashMap<String, Object> map = Maps.newHashMap();
        map.put("result", -200);
        map.put("msg", "请求失败");
        logger.info("title = {}, token={}", title, token);
        try {
            // The user id scopes every lookup below; any exception from the login lookup lands in
            // the catch and yields the failure map.
            final Integer userId = userService.getLoginInfo(accessToken).getUid();

            List<LifecircleMcardTpl> lifecircleMcardTpl = null;

            // Only one of title and token drives the lookup. With no title, templates are found by
            // token and the first one's title is reported. With a title, templates are found by
            // title and token is replaced by the first one's token, so the card, store and service
            // queries below use that template's token.
            if (StringUtil.isEmpty(title)){
                lifecircleMcardTpl = lifecircleMcardTplMapperExt.selectByTokenAndUserId(token,userId);
                logger.info("searchMember------> lifecircleMcardTpl={}", JSON.toJSONString(lifecircleMcardTpl));
                if (lifecircleMcardTpl.isEmpty()){
                    map.put("result", -200);
                    map.put("msg", "没有会员卡记录");
                    return map;
                }
                title = lifecircleMcardTpl.get(0).getTitle();
            }else{
                lifecircleMcardTpl = lifecircleMcardTplMapperExt.selectByTitleAndUserId(title,userId);
                logger.info("searchMember------> lifecircleMcardTpl={}", JSON.toJSONString(lifecircleMcardTpl));
                if (lifecircleMcardTpl.isEmpty()){
                    map.put("result", -200);
                    map.put("msg", "没有会员卡记录");
                    return map;
                }
                token = lifecircleMcardTpl.get(0).getToken()+"";
            }

            // A template alone is not enough: the user must hold a card for the resolved token,
            // otherwise the no-record message is returned.
            final LifecircleMemberCard lifecircleMemberCard = lifecircleMemberCardMapperExt.selectByUseridAndToken(
                    userId, token);
            logger.info("searchMember------> lifecircleMemberCard={}", JSON.toJSONString(lifecircleMemberCard));
            if (lifecircleMemberCard == null) {
                map.put("result", -200);
                map.put("msg", "没有会员卡记录");
                return map;
            }
            map.put("cardNo", lifecircleMemberCard.getCardNo());
            map.put("result", 200);
            map.put("msg", "请求成功");
            map.put("token", token);
            // id and storeLogo come from the first template in the list, so when several templates
            // match, the others are ignored.
            map.put("id", lifecircleMcardTpl.get(0).getId());
            map.put("money", lifecircleMemberCard.getTotalAmount());
            map.put("title", title);
            final String storeLogo = this.getStoreLogo(lifecircleMcardTpl.get(0).getToken() + "");
            // getStoreLogo gives an empty string when no store has the token; that case and an
            // empty stored logo both yield an empty storeLogo instead of a bare prefix.
            map.put("storeLogo", StringUtil.isEmpty(storeLogo) ? "" : imageUrl + ImageUtil.getImage(storeLogo));

            // count is the number of stores the mapper counts for the token.
            map.put("count", lifecircleStoreMapperExt.countByToken(token));

            final LifecircleClubService lifecircleClubService = lifecircleClubServiceMapperExt.selectByUseridAndToken(
                    userId, token);
            logger.info("是否有会员记录lifecircleClubService={}", lifecircleClubService);
            // isHasService is 1 when the user has a club service record for this token and 0
            // otherwise.
            map.put("isHasService", lifecircleClubService == null ? 0 : 1);
            logger.info("searchMember返回结果={}", map);
            return map;
        } catch (final Exception e) {
            // Any exception resets the map to the failure pair, even if success fields were
            // already written.
            logger.info("searchMember----->异常信息 = {}", e);
            map.put("result", -200);
            map.put("msg", "请求失败");
            return map;
        }

    }

    /**
     * 查询用户的会员卡信息
     *
     * @param accessToken
     * @param page     当前页
     * @param pageSize 每页显示数
     * @return
     */
    @Override
    public HashMap<String, Object> getMemberList(final String accessToken, final int page, final int pageSize) {
        final HashMap<String, Object> result = Maps.newHashMap();

        result.put("result", -200);
        result.put("msg", "请求失败");

        try {
            final Integer userId = userService.getLoginInfo(accessToken).getUid();
            logger.info("userId={}", userId);

            // PageHelper pages only the next query run on this thread, so startPage must stay
            // directly before selectByUserid; the per-card queries in the loop are not paged.
            PageHelper.startPage(page, pageSize);
            final List<LifecircleMemberCard> listMemberCard = lifecircleMemberCardMapperExt.selectByUserid(userId);
            logger.info("getMemberList----->会员卡列表：listMemberCard = {}", JSON.toJSONString(listMemberCard));

            // A user with no cards on the requested page gets the failure pair, not an empty
            // success list.
            if (listMemberCard.isEmpty()) {
                return result;
            }

            final List<HashMap<String, Object>> data = new ArrayList<>();
            // 遍历会员卡
            for (final LifecircleMemberCard lifecircleMemberCard : listMemberCard) {
                final LifecircleMcardTpl lifecircleMcardTpl = lifecircleMcardTplMapperExt
                        .selectById(lifecircleMemberCard.getTplId());
                logger.info("getMemberList----->模板id = {},会员卡对象 = {}", lifecircleMemberCard.getTplId(),
                        JSON.toJSONString(lifecircleMemberCard));
                // Cards whose template id matches no template are skipped, so data can be shorter
                // than the page.
                if (lifecircleMcardTpl == null) {
                    continue;
                }
                final HashMap<String, Object> map = Maps.newHashMap();
                map.put("token", lifecircleMcardTpl.getToken());
                map.put("cardNo", lifecircleMemberCard.getCardNo());
                map.put("totalAmount", lifecircleMemberCard.getTotalAmount());
                map.put("title", lifecircleMcardTpl.getTitle());
                map.put("color", lifecircleMcardTpl.getColor());
                // count is the number of activity records for this user and card number.
                map.put("count", lifecircleDynamicMapperExt
                        .countByUseridAndCardno(userId, lifecircleMemberCard.getCardNo()));
                // storeLogo is built from the template's logo, while background is built from the
                // logo of the store found by the card's token; that store is looked up twice, once
                // for the test and once for the URL.
                map.put("storeLogo",
                        StringUtil.isEmpty(lifecircleMcardTpl.getLogoUrl()) ? ""
                                : imageUrl + ImageUtil.getImage(lifecircleMcardTpl.getLogoUrl()));
                map.put("background",
                        StringUtil.isEmpty(this.getStoreLogo(lifecircleMemberCard.getToken())) ? ""
                                : imageUrl + ImageUtil.getImage(this.getStoreLogo(lifecircleMemberCard.getToken())));

                // 查询该会员卡动态记录
                final List<LifecircleDynamic> listDynamic = lifecircleDynamicMapperExt
                        .selectByUseridAndCardno(userId, lifecircleMemberCard.getCardNo());
                final List<HashMap<String, Object>> listMapDynamic = new ArrayList<>();


                // A card without activity gets an empty listMapDynamic and is added here, so it
                // carries no sumTotalAmount, sumTotalconsum, lastConsum or lastPayTime keys.
                if (listDynamic.isEmpty()) {
                    map.put("listMapDynamic", listMapDynamic);
                    data.add(map);
                    continue;
                }
                // 遍历动态记录
                for (final LifecircleDynamic lifecircleDynamic : listDynamic) {
                    final HashMap<String, Object> mapDynamic = Maps.newHashMap();
                    mapDynamic.put("mode", lifecircleDynamic.getMode());
                    // Mode 1 records show a plus sign and the sum of total, additional and
                    // rechargeact amounts; for example 100 + 10 + 5 gives "+" followed by
                    // MoneyUtil's rendering of 115. Mode 2 records show a minus sign and the total
                    // amount alone, and any other mode gets no totalAmount key.
                    if (lifecircleDynamic.getMode() == 1) {
                        final BigDecimal amount = lifecircleDynamic.getTotalAmount().add(lifecircleDynamic.getAdditionalAmount()).add(lifecircleDynamic.getRechargeactAmount());
                        mapDynamic.put("totalAmount", "+" + MoneyUtil
                                .getMoney(amount));
                    }
                    if (lifecircleDynamic.getMode() == 2) {
                        mapDynamic.put("totalAmount", "-" + MoneyUtil
                                .getMoney(lifecircleDynamic.getTotalAmount()));
                    }
                    // payTime is left out when it is zero.
                    if (lifecircleDynamic.getPayTime() != 0) {
                        mapDynamic.put("payTime", lifecircleDynamic.getPayTime());
                    }
                    listMapDynamic.add(mapDynamic);

                }
                map.put("listMapDynamic", listMapDynamic);
                // selectTotalMoney returns null when nothing matches, so both sums fall back to
                // zero.
                final BigDecimal sumTotalAmount = lifecircleDynamicMapperExt.selectTotalMoney(new Byte("1"), userId, lifecircleMemberCard.getCardNo());
                map.put("sumTotalAmount", sumTotalAmount == null ? new BigDecimal("0") : sumTotalAmount);

                final BigDecimal sumTotalconsum = lifecircleDynamicMapperExt.selectTotalMoney(new Byte("2"), userId, lifecircleMemberCard.getCardNo());
                map.put("sumTotalconsum", sumTotalconsum == null ? new BigDecimal("0") : sumTotalconsum);

                // Only the first element of each list is used: lastConsum takes the total amount
                // of the first record fetched with "1", and lastPayTime takes the pay time of the
                // first record fetched with "2". A key is absent when its list is empty.
                final List<LifecircleDynamic> listLastADynamic = lifecircleDynamicMapperExt.selectLastByUseridAndCardno(userId, lifecircleMemberCard.getCardNo(), "1");
                final List<LifecircleDynamic> listLastCDynamic = lifecircleDynamicMapperExt.selectLastByUseridAndCardno(userId, lifecircleMemberCard.getCardNo(), "2");
                if (!listLastADynamic.isEmpty()) {
                    map.put("lastConsum", listLastADynamic.get(0).getTotalAmount());

                }
                if (!listLastCDynamic.isEmpty()) {
                    map.put("lastPayTime", listLastCDynamic.get(0).getPayTime());
                }


                data.add(map);
            }
            // Success is reported even when every card was skipped, which gives an empty data
            // list.
            result.put("result", 200);
            result.put("msg", "请求成功");
            result.put("data", data);
            logger.info("getMemberList----->result = {}", JSON.toJSONString(result));
            return result;
        } catch (final Exception e) {
            logger.info("getMemberList----->异常信息 = {}", e);
            return result;
        }

    }

    /**
     * 查询用户的会员服务信息
     *
     * @param accessToken
     * @param token
     * @return
     */
    @Override
    public HashMap<String, Object> getMemberServiceInfo(final String accessToken, final String token) {
        final HashMap<String, Object> result = Maps.newHashMap();
        result.put("result", -200);
        result.put("msg", "请求失败");

        try {
            final Integer userId = userService.getLoginInfo(accessToken).getUid();

            // The club service is found by user and token; if there is none, the plain failure
            // pair is returned.
            final LifecircleClubService lifecircleClubService = lifecircleClubServiceMapperExt
                    .selectByUseridAndToken(userId,token);

            logger.info("getMemberServiceInfo------> lifecircleClubService={}", JSON.toJSONString(lifecircleClubService));
            if (lifecircleClubService == null) {
                return result;
            }
            // The store comes from the service's store id, not from the token.
            LifecircleStore lifecircleStore = lifecircleStoreMapperExt.selectByStoreid(lifecircleClubService.getStoreId());
            logger.info("getMemberServiceInfo------> lifecircleStore={}", JSON.toJSONString(lifecircleStore));

            // A missing store keeps the failure code but replaces the message with one saying the
            // store does not exist or is hidden.
            if (lifecircleStore == null) {
                result.put("msg", "门店不存在或门店已被隐藏");
                return result;
            }

            // The card may be missing here without failing the request; totalAmount then becomes
            // an empty string.
            final LifecircleMemberCard lifecircleMemberCard = lifecircleMemberCardMapperExt.selectByUseridAndToken(userId,token);

            result.put("result", 200);
            result.put("msg", "请求成功");
            result.put("serviceId", lifecircleClubService.getId());
            result.put("storeName", lifecircleStore.getStoreName());
            result.put("title", lifecircleClubService.getTitle());
            result.put("money", lifecircleClubService.getMoney());
            // address joins the store address and store area directly, with nothing between them.
            result.put("address", lifecircleStore.getAddress() + lifecircleStore.getStoreArea());
            result.put("lng", lifecircleStore.getStoreLng());
            result.put("lat", lifecircleStore.getStoreLat());
            result.put("tel", lifecircleStore.getTel());
            // storeLogo comes from the store found by token, looked up twice; serviceLogo comes
            // from the service's own image.
            result.put("storeLogo", StringUtil
                    .isEmpty(this.getStoreLogo(token)) ?
                    ""
                    : imageUrl + ImageUtil
                    .getImage(this.getStoreLogo(token)));
            result.put("serviceLogo", StringUtil
                    .isEmpty(lifecircleClubService.getImage()) ?
                    ""
                    : imageUrl + ImageUtil
                    .getImage(lifecircleClubService.getImage()));
            // totalAmount is the card's amount when both the card and its amount pass
            // CommonUtils.isNotEmpty, and an empty string otherwise.
            result.put("totalAmount", CommonUtils
                    .isNotEmpty(lifecircleMemberCard) ?
                    CommonUtils
                            .isNotEmpty(lifecircleMemberCard.getTotalAmount()) ? lifecircleMemberCard.getTotalAmount() : ""
                    : "");
        } catch (final Exception e) {
            // Unlike the other methods, this one falls through to the single return after the
            // catch.
            logger.info("getMemberServiceInfo----->异常信息 = {}", e);
            result.put("result", -200);
            result.put("msg", "请求失败");
        }
        return result;
    }

    /**
     * Returns the logo of the store found by token, or an empty string when there is no such
     * store; the stored logo may itself be empty, and callers test it with StringUtil.isEmpty
     * before building a URL.
     */
    private String getStoreLogo(final String token) {
        final LifecircleStore store = lifecircleStoreMapperExt.selectByToken(token);
        if (store == null) {
            return "";
        } else {
            return store.getStoreLogo();
        }
    }


}
