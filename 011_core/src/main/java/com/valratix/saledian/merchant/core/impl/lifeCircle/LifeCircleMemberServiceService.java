/*
 * Manages a merchant's club service offerings and their orders: it reads, adds, closes and reopens
 * a service, lists orders and past services for display, verifies (writes off) orders and notifies
 * members. The merchant is identified by an integer token, and the MyBatis mappers supply rows
 * that are turned into HashMaps with image links built on IMG_COMMONS_URL. addService and
 * reOpenService act only when selectCurrentService finds no current service for the token, which
 * keeps one current offer per merchant. After an order is written off, the PHP order endpoint is
 * called and the result is pushed to the app. checkStoreId reads the cashier session from Redis by
 * access token.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.HttpUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleMemberServiceService;
import com.valratix.saledian.merchant.core.facade.wx.WeixinUtils;
import com.valratix.saledian.merchant.mappers.LifeCircleStoreMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleUserMapper;
import com.valratix.saledian.merchant.mappers.LifecircleClubServiceMapper;
import com.valratix.saledian.merchant.mappers.LifecircleClubServiceOrderMapper;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.LifeCircleStore;
import com.valratix.saledian.merchant.model.LifeCircleUser;
import com.valratix.saledian.merchant.model.LifecircleClubService;
import com.valratix.saledian.merchant.model.LifecircleClubServiceOrder;
import com.valratix.saledian.merchant.model.example.LifecircleClubServiceExample;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import me.chanjar.weixin.common.exception.WxErrorException;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.bean.WxMpCustomMessage;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class LifeCircleMemberServiceService implements ILifeCircleMemberServiceService {

    /**
     * Cashier login sessions keyed by access token string; only checkStoreId reads them.
     */
    @Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;

    @Autowired
    private LifecircleClubServiceMapper lifecircleClubServiceMapper;

    @Autowired
    private LifecircleClubServiceOrderMapper lifecircleClubServiceOrderMapper;

    @Autowired
    private LifeCircleUserMapper lifeCircleUserMapper;

    @Autowired
    private LifeCircleStoreMapper lifeCircleStoreMapper;

    private static final Logger logger = LoggerFactory.getLogger(LifeCircleMemberServiceService.class);

    /**
     * Uses only the first row of selectCurrentService and returns null when the list is null or
     * empty.
     */
    @Override
    public HashMap<String, Object> getCurrentService(Integer token) {
        List<LifecircleClubService> list = lifecircleClubServiceMapper.selectCurrentService(token);

        if (list != null && list.size() > 0) {
            LifecircleClubService data = list.get(0);
            HashMap<String, Object> result = new HashMap<>();
            result.put("id", data.getId());
            result.put("title", data.getTitle());
            String imgUrl = data.getImage();
            // Drops a leading slash so the join with "/" gives a single separator, e.g. "/a.jpg"
            // becomes IMG_COMMONS_URL + "/a.jpg".
            if (imgUrl.startsWith("/")) {
                imgUrl = imgUrl.substring((1));
            }
            result.put("image", SaledianConstant.IMG_COMMONS_URL + "/" + imgUrl);
            result.put("createTime", getCreateTiem(data));
            int stock = data.getStockNum();//总库存
            int use = data.getUseNum();//已用库存
            result.put("surplus", stock - use);//剩余库存
            result.put("stock", stock);
            // Remaining share as a float fraction: stock 10 and use 4 give 6 / 10 = 0.6; with
            // stock 0 the float division yields NaN or Infinity rather than throwing.
            result.put("percent", (float) (stock - use) / stock);
            result.put("money", data.getMoney());
            result.put("oldMoney", data.getOldMoney());
            result.put("store", getStoreName(data));
            return result;
        }

        return null;
    }

    /**
     * Sends id and token in one parameter map to updateStatusByToken and returns the mapper's
     * result unchanged.
     */
    @Override
    public Integer closeService(Integer id, Integer token) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("id", id);
        param.put("token",token);

        return lifecircleClubServiceMapper.updateStatusByToken(param);
    }

    @Override
    public List<HashMap<String, Object>> getOrderList(Integer id,Integer status,Integer page,Integer pageSize) {
        // Paging is applied only when both values are given; PageHelper affects the next query on
        // this thread, so startPage must stay ahead of selectByStatus with no other query in
        // between.
        if(page != null && pageSize != null) {
            PageHelper.startPage(page, pageSize);
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("service_id", id);
        param.put("status", status);

        List<LifecircleClubServiceOrder> list = lifecircleClubServiceOrderMapper.selectByStatus(param);
        List<HashMap<String, Object>> res = new ArrayList<>();
        for (LifecircleClubServiceOrder data : list) {
            // One user lookup per order row, so a page of n orders costs n extra queries.
            LifeCircleUser user = (LifeCircleUser) lifeCircleUserMapper.selectByPrimaryKey(data.getUserId());
            HashMap<String, Object> one = new HashMap<>();
            one.put("username", user.getNickname());
            one.put("headimgurl", user.getHeadimgurl());
            // Text and colour come from the two switches below; a status other than 0, 1 or 2
            // gives empty strings.
            one.put("statusText", getStatusText(data.getStatus()));
            one.put("statusColor", getStatusColor(data.getStatus()));
            one.put("create_time", getCreate_time(data));
            one.put("status", data.getStatus());
            one.put("money", data.getTotalAmount());
            res.add(one);
        }
        return res;
    }

    @Override
    public List<LifecircleClubServiceOrder> getOrderList(Integer id) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("service_id", id);
        // Unlike the paged overload, the status here is fixed and passed as the string "3".
        param.put("status", "3");

        return lifecircleClubServiceOrderMapper.selectByStatus(param);
    }

    @Override
    public Integer reOpenService(Integer id, Integer stock, Integer token) {
        LifecircleClubService data = (LifecircleClubService) lifecircleClubServiceMapper.selectByPrimaryKey(id);

        // The service keeps its token as a string, so the integer token is compared as text, e.g.
        // 42 against "42".
        if(!data.getToken().equals(token.toString())) {
            return -302; //身份不符
        }
        if(data.getStatus() == 1){
            return -303; //商品已经开启
        }

        if(lifecircleClubServiceMapper.selectCurrentService(token).size() > 0){
            return -304;//店内还有商品上架
        }

        if (getStoreIsOnline(data.getStoreId()) == 0) {
            return -305;//店铺已经下架相关服务
        }

        //先关闭
        data.setStatus(0);
        // The first write sets status 0; if no row changes, the method returns -1 before trying to
        // reopen.
        int res = lifecircleClubServiceMapper.updateByPrimaryKeySelective(data);
        if(res <= 0) {
            return -1;
        }

        //再开启
        data.setStatus(1);
        // The reopened service gets the current time in epoch seconds, the new stock and a used
        // count of 0, so its surplus equals the new stock.
        data.setCreateTime((int) (System.currentTimeMillis() / 1000));
        data.setStockNum(stock);
        data.setUseNum(0);
        data.setId(id);
        res = lifecircleClubServiceMapper.updateByPrimaryKeySelective(data);
        if(res > 0) {
            // After a successful reopen, members are notified through MEMBER_PUSH_URL with type
            // "1" and the service title; the push result is not checked before returning 1.
            Map<String, String> param = new HashMap<>();
            param.put("serviceId", String.valueOf(id));
            param.put("token", token.toString());
            param.put("type", "1");
            param.put("body", data.getTitle());
            param.put("alert", "商家有新服务！");

            HttpUtils.sendAppHttpRequest(param, SaledianConstant.MEMBER_PUSH_URL);
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Returns the store's isOnline flag; reOpenService treats 0 as offline.
     */
    private int getStoreIsOnline(Integer store_id) {
        LifeCircleStore store = (LifeCircleStore) lifeCircleStoreMapper.selectByPrimaryKey(store_id);

        return store.getIsOnline();
    }

    private String getCreate_time(LifecircleClubServiceOrder data) {
        // The stored create time is formatted as yyyy-MM-dd HH:mm for the order list.
        return CommonUtils.getFormatTime(data.getCreateTime(), "yyyy-MM-dd HH:mm");
    }

    private String getCreateTiem(LifecircleClubService service) {
        return CommonUtils.getFormatTime(service.getCreateTime(), "yyyy-MM-dd HH:mm");
    }

    private String getStoreName(LifecircleClubService service) {
        // One store-name query per call.
        return lifeCircleStoreMapper.getStoreNameById(service.getStoreId());
    }

    /**
     * Maps order status 0, 1 and 2 to display text; any other value gives "".
     */
    private String getStatusText(int status) {
        String result = "";
        switch (status){
            case 0:
                result = "等待到店";
                break;
            case 1:
                result = "订单完成";
                break;
            case 2:
                result = "退款完成";
                break;
        }

        return result;
    }

    /**
     * Hex colours that match getStatusText case for case; unknown statuses give "".
     */
    private String getStatusColor(int status) {
        String result = "";
        switch (status){
            case 0:
                result = "#FF5000";
                break;
            case 1:
                result = "#4CBF46";
                break;
            case 2:
                result = "#828282";
                break;
        }

        return result;
    }

    @Override
    public List<HashMap<String, Object>> historyService(Integer token, Integer page, Integer pageSize) {
        // Unlike getOrderList, paging is always started here, and page and pageSize go to
        // PageHelper without a null check.
        PageHelper.startPage(page, pageSize);
        List<LifecircleClubService> list = lifecircleClubServiceMapper.historyService(token);
        List<HashMap<String, Object>> res = new ArrayList<>();

        for (LifecircleClubService data : list) {
            HashMap<String, Object> one = new HashMap<>();
            one.put("id", data.getId());
            String imgUrl = data.getImage();
            if (imgUrl.startsWith("/")) {
                imgUrl = imgUrl.substring((1));
            }
            one.put("image", SaledianConstant.IMG_COMMONS_URL + "/" + imgUrl);
            one.put("title", data.getTitle());
            // Includes seconds, unlike the yyyy-MM-dd HH:mm format used in getCurrentService.
            one.put("time", CommonUtils.getFormatTime(data.getCreateTime(), "yyyy-MM-dd HH:mm:ss"));
            one.put("store", lifeCircleStoreMapper.getStoreNameById(data.getStoreId()));
            one.put("price", data.getMoney());
            one.put("stock_num", data.getStockNum());
            one.put("surplus", data.getStockNum() - data.getUseNum());
            one.put("status", data.getStatus());

            res.add(one);
        }

        return res;
    }

    @Override
    public List<HashMap<String, Object>> writeOffOrder(Integer token, String store_id, Integer uid) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", token);
        param.put("user_id", uid);
        param.put("store_id", store_id);
        List<LifecircleClubServiceOrder> list = lifecircleClubServiceOrderMapper.selectByTokenAndUid(param);

        if (list.size() == 1) {
            HashMap<String, Object> updateParam = new HashMap<>();
            updateParam.put("id", list.get(0).getId());
            updateParam.put("time", (int) (System.currentTimeMillis() / 1000));
            HashMap<String, String> res = new HashMap<>();
            if (lifecircleClubServiceOrderMapper.updateStatusById(updateParam) <= 0) {
               //失败
                res.put("type", "0");
                res.put("userId", uid.toString());
                HttpUtils.sendAppHttpRequest(res, SaledianConstant.MEMBER_PUSH_WRITE_OFF_URL);
                return null;
            }
            res.put("type", "1");
            res.put("userId", uid.toString());
            sendPhpHttpRequest(list.get(0).getOrderSn());
            HttpUtils.sendAppHttpRequest(res, SaledianConstant.MEMBER_PUSH_WRITE_OFF_URL);
        }

        List<HashMap<String, Object>> result = new ArrayList<>();
        // The listed rows come from the query made before the update, so a single written-off
        // order still shows its earlier data.
        for (LifecircleClubServiceOrder data : list) {
            HashMap<String, Object> one = new HashMap<>();
            // Unit price is total / buyNum, rounded to 2 places with mode 4 (ROUND_HALF_UP), e.g.
            // 25.00 / 3 = 8.33; a buyNum of 0 makes BigDecimal throw ArithmeticException.
            one.put("price", data.getTotalAmount().divide(new BigDecimal(data.getBuyNum()), 2, 4));
            one.put("buy_num", data.getBuyNum());
            one.put("order_sn", data.getOrderSn());
            LifecircleClubService service = getClubServiceById(data.getServiceId());
            String imgUrl = service.getImage();
            if (imgUrl.startsWith("/")) {
                imgUrl = imgUrl.substring(1);
            }
            one.put("image", SaledianConstant.IMG_COMMONS_URL + "/" + imgUrl);
            one.put("id", data.getId());
            result.add(one);
        }

        return result;
    }

    /**
     * Runs after each successful write-off: sends a GET to PHP_URL plus the order path and order
     * number, then logs the URL.
     */
    private void sendPhpHttpRequest(String order_sn) {
        String url = SaledianConstant.PHP_URL + "/Wap/Wap/sendClubServiceOrder/ordersn/" + order_sn;
        HttpUtils.sendGet(url);
        logger.info("核销成功，调用php接口：" + url);
    }

    @Override
    public int checkStoreId(String accessToken,Integer uid) {
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);

        int store_id = Integer.parseInt(cashierLogin.getStoreId());
        if(store_id == 0) {
            return 1;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", cashierLogin.getToken());
        param.put("user_id", uid);
        param.put("store_id", 0);

        List<LifecircleClubServiceOrder> list = lifecircleClubServiceOrderMapper.selectByTokenAndUid(param);
        int num = 0;

        for (LifecircleClubServiceOrder data : list) {
            if(data.getStoreId() == store_id) {
                num ++;
            }
        }

        if(num == 0 && list.size() > 0) {
           return 0;
        }

        return 1;
    }

    @Override
    public String writeOffOrder(String ids, Integer token) {
        String[] array = ids.split(",");
        int success = 0;
        HashMap<String, String> param = new HashMap<>();
        // The first order is read before the loop only to get the user who receives the push; it
        // is read again inside the loop.
        LifecircleClubServiceOrder data = (LifecircleClubServiceOrder) lifecircleClubServiceOrderMapper.selectByPrimaryKey(new Integer(array[0]));
        Integer userId = data.getUserId();
        for(String id : array) {
            data = (LifecircleClubServiceOrder) lifecircleClubServiceOrderMapper.selectByPrimaryKey(Integer.parseInt(id));
            if(data.getStatus() == 0 && token.toString().equals(getClubServiceById(data.getServiceId()).getToken())){
                data.setStatus(1);
                data.setVerificateTime((int) (System.currentTimeMillis() / 1000));
                int res = lifecircleClubServiceOrderMapper.updateByPrimaryKeySelective(data);
                if(res > 0){
                    success ++;
                    sendPhpHttpRequest(data.getOrderSn());
                }
            }
        }

        StringBuffer result = new StringBuffer("成功核销").append(success).append("条订单");
        if (array.length - success > 0) {
            result.append("，核销失败").append(array.length - success).append("条");
        }
        param.put("content", result.toString());
        param.put("type", "1");
        param.put("userId", userId.toString());
        // A single summary push goes to the first order's user with type "1", even when every
        // write-off failed.
        HttpUtils.sendAppHttpRequest(param, SaledianConstant.MEMBER_PUSH_WRITE_OFF_URL);

        return result.toString();
    }

    @Override
    public int addService(LifecircleClubService service) {
        int token = Integer.parseInt(service.getToken());
        if(lifecircleClubServiceMapper.selectCurrentService(token).size() == 0) {
          return lifecircleClubServiceMapper.insertSelective(service);
        }

        return -101;
    }

    @Override
    public int checkOnlyId(String only_id) {
        List<LifeCircleUser> list =  lifeCircleUserMapper.selectByOnlyId(only_id);

        logger.info("入参：only_id={} ", only_id);

        if(list == null || list.size() == 0) {
            return -1;
        }
        if(list.get(0).getOnlyInvalid() < (int) (System.currentTimeMillis() / 1000)) {
            return -2;
        }

        return list.get(0).getId();
    }

    @Override
    public LifecircleClubService getClubServiceById(Integer id){
        return (LifecircleClubService) lifecircleClubServiceMapper.selectByPrimaryKey(id);
    }

    @Override
    public List<HashMap<String, Object>> getStoresByToken(Integer token) {
        return lifeCircleStoreMapper.getStoresByToken(token);
    }

    @Override
    public void sendMessage(String token) {
        LifecircleClubServiceExample example = new LifecircleClubServiceExample();
        HashMap<String, Integer> maps = TimeUtil.getTodayTimestamps();
        example.or().andCreateTimeBetween(maps.get("firstTime"), maps.get("lastTime")).andTokenEqualTo(token);
        List<LifecircleClubService> services = lifecircleClubServiceMapper.selectByExample(example);
        if (services.size() == 1) {
            //查询openid
            HashMap<String, Object> param = new HashMap<>();
            Long time = (System.currentTimeMillis() / 1000) - 172800;
            param.put("payTime", time.intValue());
            param.put("token", token);
            List<String> openIds = lifeCircleUserMapper.getMemberServiceSendOpenId(param);
            // A null list ends the method; an empty list just sends nothing.
            if (openIds == null) {
                return;
            }
            LifecircleClubService lifecircleClubService = services.get(0);

            WxMpService wxMpService = WeixinUtils.getWeixinService();
            //发送公众号信息
            WxMpCustomMessage wxMpCustomMessage = new WxMpCustomMessage();
            wxMpCustomMessage.setMsgType("news");
            List<WxMpCustomMessage.WxArticle> articles = new ArrayList<>();
            WxMpCustomMessage.WxArticle article = new WxMpCustomMessage.WxArticle();
            article.setTitle(lifecircleClubService.getTitle());
            String imgUrl = lifecircleClubService.getImage();
            if (imgUrl.startsWith("/")) {
                imgUrl = imgUrl.substring(1);
            }
            article.setPicUrl(SaledianConstant.IMG_COMMONS_URL + "/" + imgUrl);
            // The article links to the PHP order page, with the service id, token and store id as
            // path segments.
            article.setUrl(SaledianConstant.PHP_URL + "/Wap/MemberService/orderBook/"
                    + "id/" + lifecircleClubService.getId()
                    + "/token/" + token
                    + "/store_id/" + lifecircleClubService.getStoreId());
            articles.add(article);
            wxMpCustomMessage.setArticles(articles);
            // One message object is reused and only its recipient changes; a WxErrorException is
            // caught so the loop goes on to the next openId.
            for (String data : openIds) {
                wxMpCustomMessage.setToUser(data);
                try {
                    wxMpService.customMessageSend(wxMpCustomMessage);
                } catch (WxErrorException e) {

                }
            }
        }
    }

    @Override
    public Integer getIdByTime() {
        // Returns the result of selectId unchanged.
        return lifecircleClubServiceMapper.selectId();
    }


}
