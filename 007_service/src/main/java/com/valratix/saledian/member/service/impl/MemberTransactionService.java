/*
 * Builds a member's transaction history for one card token. It resolves the user id from the
 * access token, pages the records that match the status and token, and turns each record into a
 * map whose amount fields depend on the status filter passed in. The response also carries three
 * totals, counted with codes 2, 3 and 4. When a card template exists for the token, it adds the
 * card title, a full logo URL and the company name. getStatusText labels each row's status, and
 * getLogUrl completes the logo path with the configured image host.
 */
package com.valratix.saledian.member.service.impl;

import com.valratix.saledian.merchant.commons.utils.DateUtil;
import com.valratix.saledian.member.dao.LifecircleConsumeMapperExt;
import com.valratix.saledian.member.dao.LifecircleDynamicMapperExt;
import com.valratix.saledian.member.dao.LifecircleMcardTplMapperExt;
import com.valratix.saledian.member.dao.UsersMapperExt;
import com.valratix.saledian.member.model.LifecircleDynamic;
import com.valratix.saledian.member.model.LifecircleMcardTpl;
import com.valratix.saledian.member.service.IMemberTransactionService;
import com.valratix.saledian.member.service.IUserService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class MemberTransactionService implements IMemberTransactionService {
    private static final Logger logger = LoggerFactory.getLogger(MemberTransactionService.class);

    /**
     * Image host prefix that getLogUrl puts in front of logo paths not starting with "h".
     */
    @Value("${qiniu.image.service.url}")
    private String imageUrl;

    @Resource
    private LifecircleDynamicMapperExt lifecircleDynamicMapperExt;
    @Resource
    private LifecircleConsumeMapperExt lifecircleConsumeMapperExt;
    @Resource
    private IUserService userService;
    @Resource
    private LifecircleMcardTplMapperExt lifecircleMcardTplMapperExt;
    @Resource
    private UsersMapperExt usersMapperExt;

    /**
     * Holds the same three code-to-label pairs that getStatusText returns through its switch.
     */
    private static HashMap<Integer, String> STATUS_DESC = new HashMap<Integer, String>();

    static {
        STATUS_DESC.put(0, "未完成");
        STATUS_DESC.put(1, "已完成");
        STATUS_DESC.put(2, "已退款");
    }


    /**
     * status sets the shape of each row and must not be null, because it is unboxed in the int
     * comparisons below. page and pageSize go to PageHelper. token filters the records and is also
     * passed as a string to find the card template.
     */
    @Override
    public HashMap<String, Object> getMemberTransaction(String accessToken, Integer status, Integer token,Integer page,Integer pageSize) {
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        Integer uid = userService.getLoginInfo(accessToken).getUid();
        List<HashMap<String, Object>> lifecircleDynamicList = new ArrayList<HashMap<String, Object>>();
        // PageHelper pages the next query run on this thread, so this call must stay directly
        // before selectByModeAndType; any query placed between them would be paged instead.
        PageHelper.startPage(page,pageSize);
        List<LifecircleDynamic> list = lifecircleDynamicMapperExt.selectByModeAndType(uid, status, token);
        for (LifecircleDynamic lifecircleDynamic : list) {
            LifecircleDynamic dynamic = lifecircleDynamic;
            HashMap<String, Object> map = new HashMap<String, Object>();
            map.put("id", dynamic.getId());

            // For status 1 a row can match both branches below; when it does, the mode 2 branch
            // runs second and overwrites total_amount and additional_amount.
            if (status == 1){//1为付款可抵扣
                if (dynamic.getType() == 1 || dynamic.getType() == 2) {//充值状态下才需要判定
                    map.put("total_amount", dynamic.getTotalAmount());//cj_lifecircle_consume表中order_price+rechargeact_amount-order_sumprice
                    // Example: additional 10, recharge bonus 5 and total 100 give
                    // additional_amount 115.
                    map.put("additional_amount", dynamic.getAdditionalAmount().add(dynamic.getRechargeactAmount()).add(dynamic.getTotalAmount()));//cj_lifecircle_dynamic表中的additional_amount+rechargeact_amount+totalamount
                }
                if (dynamic.getMode() == 2) {//消费状态下才需要判定
                    map.put("total_amount", dynamic.getTotalAmount());
                    // Loads the consume order by order number to read its order price, which costs
                    // one extra query per row.
                    map.put("consumeTotal", lifecircleConsumeMapperExt.selectByOrdersn(dynamic.getOrderSn()).getOrderPrice());//cj_lifecircle_consume表中的order_price
                    map.put("additional_amount", dynamic.getAdditionalAmount());
                }
            }
            if (status == 2){
                map.put("total_amount", dynamic.getTotalAmount());//cj_lifecircle_consume表中order_price+rechargeact_amount-order_sumprice
                map.put("additional_amount", dynamic.getAdditionalAmount().add(dynamic.getRechargeactAmount()).add(dynamic.getTotalAmount()));//cj_lifecircle_dynamic表中的additional_amount+rechargeact_amount+totalamount
            }
            if (status == 3){
                map.put("total_amount", dynamic.getTotalAmount());
                map.put("consumeTotal", lifecircleConsumeMapperExt.selectByOrdersn(dynamic.getOrderSn()).getOrderPrice());//cj_lifecircle_consume表中的order_price
                map.put("additional_amount", dynamic.getAdditionalAmount());
            }
            // Status 4 rows carry only additional_amount; total_amount and consumeTotal are left
            // out.
            if(status==4){
                map.put("additional_amount", dynamic.getAdditionalAmount());

            }
            // The pay time is multiplied by 1000 as a long before both formatters receive it.
            map.put("pay_time", DateUtil.getPerfactDateStr(dynamic.getPayTime() * 1000L));
            map.put("pay_time2", DateUtil.getMinuteAndSeconds(dynamic.getPayTime() * 1000L));
            // Under status 4 the reported mode is always 3, whatever the stored mode; otherwise
            // the row's own mode is passed through.
            map.put("mode", status == 4 ? 3 : dynamic.getMode());
            map.put("status", dynamic.getStatus());
            map.put("status_desc", getStatusText(dynamic.getStatus()));
            map.put("orderSn", dynamic.getOrderSn());
            if(status==4) {
                // Type is shifted down by one for status 4, so a stored type 2 is reported as 1.
                map.put("type", dynamic.getType() - 1);
            }
            lifecircleDynamicList.add(map);
        }
        resultMap.put("result", 200);
        resultMap.put("msg", "请求成功");
        resultMap.put("data", lifecircleDynamicList);
        // Totals use only the user and token, so they ignore the status and page asked for. A null
        // recharge total stays null, while null consume and gift totals become empty strings.
        resultMap.put("chongzhi", lifecircleDynamicMapperExt.countMemberTransaction(uid, 2, token));//充值总额
        resultMap.put("xiaofei", lifecircleDynamicMapperExt.countMemberTransaction(uid, 3, token)==null?"":lifecircleDynamicMapperExt.countMemberTransaction(uid, 3, token));//消费总额
        resultMap.put("zengsong", lifecircleDynamicMapperExt.countMemberTransaction(uid, 4, token)==null?"":lifecircleDynamicMapperExt.countMemberTransaction(uid, 4, token));//总计赠送

        // Only the first template found for the token is used; when there is none, title, logoUrl
        // and company are absent from the response.
        List<LifecircleMcardTpl> lifecircleMcardTplList = lifecircleMcardTplMapperExt.selectAllByToken(token+"");
        if (!lifecircleMcardTplList.isEmpty()) {
            LifecircleMcardTpl lifecircleMcardTpl = lifecircleMcardTplList.get(0);
            resultMap.put("title", lifecircleMcardTpl.getTitle());//会员卡名称
            logger.info("****logoUrl {}", lifecircleMcardTpl.getLogoUrl());//logo
            resultMap.put("logoUrl", getLogUrl(lifecircleMcardTpl.getLogoUrl()));//logo
            logger.info("****logoUrl进化 {}", getLogUrl(lifecircleMcardTpl.getLogoUrl()));//logo
            // The company name is looked up by the template owner's uid, not by the logged-in
            // user's uid.
            resultMap.put("company", usersMapperExt.selectCompanyByUid(lifecircleMcardTpl.getUid()));//公司名称
        }

        return resultMap;
    }

    /**
     * Returns the label for 0, 1 or 2, and an empty string for any other status.
     */
    public String getStatusText(int status) {
        switch (status) {
            case 0:
                return "未完成";
            case 1:
                return "已完成";
            case 2:
                return "已退款";
        }

        return "";
    }

    /**
     * 获取图片全路径
     * @param logUrl
     * @return
     */
    private String getLogUrl(String logUrl) {
        // A null or empty path gives an empty string rather than the bare host.
        if (StringUtil.isEmpty(logUrl)){
            return "";
        }
        // Any value starting with "h" is taken as already complete. Otherwise "logo/a.png" becomes
        // imageUrl followed directly by "logo/a.png", with no separator added.
        if (logUrl.startsWith("h")){
            return logUrl;
        }else {
            return imageUrl+logUrl;
        }
    }
}
