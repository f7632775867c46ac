/*
 * Stores merchant "life circle" messages, lists them by token with paging, and pushes them as
 * WeChat customer-service messages to users who bought at the message's store in the last 48
 * hours. sendMessage and pushRedPacket follow one path: load the message by id, check its status,
 * count the sender's recent pushes against the quota in system-config row 1, collect distinct user
 * ids from consume records, send a text or news message to each user's openid, then save status 3
 * with send time, sender and success count. addRedPacketMessage saves a red packet template,
 * inserts a type-2 message and pushes it at once through pushRedPacket.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleMessageService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleRedPacketService;
import com.valratix.saledian.merchant.core.facade.wx.WeixinUtils;
import com.valratix.saledian.merchant.mappers.LifeCircleConsumeMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleMessageMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleRedpacketTplMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleStoreMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleSysconfigMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleUserMapper;
import com.valratix.saledian.merchant.model.LifeCircleConsume;
import com.valratix.saledian.merchant.model.LifeCircleMessage;
import com.valratix.saledian.merchant.model.LifeCircleRedpacketTpl;
import com.valratix.saledian.merchant.model.LifeCircleSysconfig;
import com.valratix.saledian.merchant.model.LifeCircleUser;
import com.valratix.saledian.merchant.model.example.LifeCircleConsumeExample;
import com.valratix.saledian.merchant.model.example.LifeCircleMessageExample;
import com.github.pagehelper.PageHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import me.chanjar.weixin.common.exception.WxErrorException;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.bean.WxMpCustomMessage;
import me.chanjar.weixin.mp.bean.WxMpCustomMessage.WxArticle;

import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LifeCircleMessageService implements ILifeCircleMessageService {

	@Autowired
	private LifeCircleMessageMapper lifeCircleMessageMapper; // 消息表
	@Autowired
	private LifeCircleStoreMapper lifeCircleStoreMapper; // 门店表

	@Resource
	private LifeCircleConsumeMapper lifeCircleConsumeMapper; // 用户消费记录表
	@Resource
	private LifeCircleUserMapper lifeCircleUserMapper; // 微信用户
	
	
	@Autowired
	private LifeCircleSysconfigMapper lifeCircleSysconfigMapper; // 系统配置表
	/**
	 * Used only by addRedPacketMessage, which passes it the template and a one-element store id
	 * array.
	 */
	@Resource
	private ILifeCircleRedPacketService lifeCircleRedPacketService; // 营销模板
	
	/**
	 * Used only by pushRedPacket, to look up the red packet id placed in the article link.
	 */
	@Resource
	private LifeCircleRedpacketTplMapper lifeCircleRedpacketTplMapper;

	
	protected Logger logger = Logger.getLogger(LifeCircleMessageService.class);

	@Override
	public boolean addMessage(LifeCircleMessage message) {
		// insertSelective writes only the non-null fields, so unset columns fall back to database
		// defaults; true means at least one row was inserted.
		int insert = lifeCircleMessageMapper.insertSelective(message);
		if (insert > 0) {
			return true;
		}
		return false;
	}

	@Override
	public List<Map<String, Object>> getMessage(Integer token, Integer page, Integer pageSize, String version) {
		LifeCircleMessageExample example = new LifeCircleMessageExample();
		// When CommonUtils.compareVersion reports the client version above "3.6", every message of
		// the token is listed; for "3.6" and below, message type 2 is filtered out.
		if(CommonUtils.compareVersion(version, "3.6")>0){
			example.or().andTokenEqualTo(token+"");
		}else{
			example.or().andTokenEqualTo(token+"").andMessageTypeNotEqualTo(2); // 不需要显示红包
		}
		// PageHelper applies paging and ordering to the next query only, so this call must stay
		// right before selectByExample. Status sorts in the order 1, 0, 3, 2, then newest
		// create_time first.
		PageHelper.startPage(page, pageSize, " FIELD(status,1,0,3,2),create_time desc");//排序规则{微信审核中,未通过,已通过,已处罚}
		List<LifeCircleMessage> lifeCircleMessages = lifeCircleMessageMapper.selectByExample(example);
		List<Map<String,Object>> messageList = new ArrayList<Map<String,Object>>();
		// An empty page yields null rather than an empty list, so callers must check for null.
		if (CommonUtils.isEmpty(lifeCircleMessages)) {
			return null;
		}
		for (LifeCircleMessage lifeCircleMessage : lifeCircleMessages) {
			Map<String,Object> temp = new HashMap<String,Object>();
			temp.put("id", lifeCircleMessage.getId());
			temp.put("type", lifeCircleMessage.getType());
			if (lifeCircleMessage.getTitle()!=null) {
				temp.put("title", lifeCircleMessage.getTitle());
			}
			if (lifeCircleMessage.getPic()!=null ) {
				temp.put("pic", lifeCircleMessage.getPic());
			}
			temp.put("token", lifeCircleMessage.getToken());
			// storeId may hold several comma-separated ids; only the first is shown, e.g. "12,15"
			// gives 12. A non-numeric first part throws NumberFormatException.
			temp.put("storeId", new Integer(lifeCircleMessage.getStoreId().split(",")[0]));
			temp.put("creatorType", lifeCircleMessage.getCreatorType());
			temp.put("creatorId", lifeCircleMessage.getCreatorId());
			temp.put("createTime", lifeCircleMessage.getCreateTime());
			temp.put("sendTime", lifeCircleMessage.getSendTime());
			temp.put("status", lifeCircleMessage.getStatus());
			temp.put("readNum", lifeCircleMessage.getReadNum());
			temp.put("discribe", lifeCircleMessage.getDiscribe());
			// One store-name query per message row, using the same first store id as above.
			temp.put("storeName",lifeCircleStoreMapper.getStoreNameById(new Integer(lifeCircleMessage.getStoreId().split(",")[0])));
			messageList.add(temp);
		}

		return messageList;
	}

	/**
	 * 公有化的推动方法
	 */
	@Override
	public int sendMessage(String messageId, Integer uid) {
		LifeCircleMessage message = lifeCircleMessageMapper.selectByPrimaryKey(new Integer(messageId));
		if (message.getStatus()==0) {
			return 0; // 推送失败，该消息并未通过审核
		}
		if (message.getStatus()==2) { 
			return 2; // 推送失败该消息已推送过
		}
		
		if (message.getStatus()==3) {
			return 3; // 已被处罚
		}
		// System-config row 1 holds the quota: at most userSendmesNum pushes within the last
		// userSendmesDay days.
		LifeCircleSysconfig lifeCircleSysconfig = lifeCircleSysconfigMapper.selectByPrimaryKey(1);
		Short userSendmesDay = lifeCircleSysconfig.getUserSendmesDay();	 // 免费推送天数
		Byte userSendmesNum = lifeCircleSysconfig.getUserSendmesNum();   //  免费发送次数
		// Window bounds are epoch seconds; with 7 days the window spans 7 × 86400 = 604800 seconds
		// back from now.
		Integer begin = new Integer(DateTime.now().plusDays(-userSendmesDay.shortValue()).getMillis() / 1000 + "");  //计算开始时间
		Integer end = new Integer(DateTime.now().getMillis() / 1000 + ""); // 计算结束时间
		
		LifeCircleMessageExample messageExample = new LifeCircleMessageExample();
		// Counts this uid's sent messages (status 3, sender type 1) whose sendTime falls in the
		// window; the successful pushes below are saved with status 3 and send time, which is what
		// feeds this count.
		messageExample.or().andSenderTypeEqualTo(new Byte("1")).andSenderIdEqualTo(uid).andStatusEqualTo(new Byte("3")).andSendTimeBetween(begin, end);
		
		int count = lifeCircleMessageMapper.selectCountByExample(messageExample); // 查询配置天数内的推送条数
		// userSendmesNum is unboxed; with a limit of 3 and 3 pushes already in the window, the
		// result is 4 and nothing is sent.
		if (count >= userSendmesNum) { 
			return 4;  // 已超过配置次数
		}
		
		//查询有效客户数据
		LifeCircleConsumeExample example = new LifeCircleConsumeExample();
		example.setDistinct(true); //去重
		// Picks consume records at the message's store within the last 48 hours (172800 seconds)
		// that have a nonzero user id and an openid. Here storeId is parsed whole, so it must be a
		// single id, unlike the split used in the listings.
		example.or().andUserIdNotEqualTo(0).andStoreIdEqualTo(new Integer(message.getStoreId())).andOpenidIsNotNull().andCreateTimeBetween(new Integer(DateTime.now().plusHours(-48).getMillis() / 1000 + ""), new Integer(DateTime.now().getMillis() / 1000 + ""));
		List<LifeCircleConsume> consumes = lifeCircleConsumeMapper.selectByExample(example);
		if(CommonUtils.isEmpty(consumes)){
			return 6; //无有效客户数据
		}
		// The set keeps one entry per user, so a user with several purchases gets the message
		// once.
		Set<Integer> set = new HashSet<Integer>();
		for (LifeCircleConsume consume : consumes) {
			set.add(consume.getUserId());
		}
		
		// readNum counts successful sends, not actual reads.
		int readNum = 0;
		WxMpService wxMpService = WeixinUtils.getWeixinService();
		// Type 1 is sent as plain text; any other type goes out as a one-article news message.
		if (message.getType() == 1) { // 文本消息
			// One message object serves all recipients; only the target openid changes per loop
			// pass.
			WxMpCustomMessage customMessage = new WxMpCustomMessage();
			customMessage.setMsgType("text");
			customMessage.setContent(message.getDiscribe());
			for (Integer id : set) {
				LifeCircleUser lifeCircleUser = lifeCircleUserMapper.selectByPrimaryKey(id);
				// User ids with no user row are skipped and not counted.
				if (CommonUtils.isEmpty(lifeCircleUser)) {
					continue;
				}
				customMessage.setToUser(lifeCircleUser.getOpenid());
				// A WeChat error for one user only skips that user; the loop continues with the
				// rest.
				try {
					wxMpService.customMessageSend(customMessage);
					readNum++;	
				} catch (WxErrorException e) {
					// 发送失败的用户不计入阅读量
				}
			}
			// Marking status 3 after the loop makes later calls return 3 for this message and
			// counts it toward the sender's quota. The selective update writes only non-null
			// fields.
			message.setStatus(new Byte("3"));
			message.setSendTime(new Integer(TimeUtil.getNowTime()+"")); // 当前时间戳
			message.setReadNum(readNum); // 设置阅读量
			message.setSenderId(uid);
			lifeCircleMessageMapper.updateByPrimaryKeySelective(message);

		}else{
			WxMpCustomMessage customMessage = new WxMpCustomMessage();
			customMessage.setMsgType("news"); // 图文消息
			List<WxArticle> articles = new ArrayList<WxArticle>(); // 初始化文章集合
			WxArticle wxArticle = new WxArticle();
			wxArticle.setDescription(message.getDiscribe());
			wxArticle.setTitle(message.getTitle());
			wxArticle.setPicUrl(message.getPic());
			// The article opens the store info page for the message's storeId.
			wxArticle.setUrl(SaledianConstant.PHP_URL+"/Wap/Index/storeInfo/sid/"+message.getStoreId()); // 点击跳转门店
			articles.add(wxArticle);
			customMessage.setArticles(articles);
			for (Integer id : set) {
				LifeCircleUser lifeCircleUser = lifeCircleUserMapper.selectByPrimaryKey(id);
				if (CommonUtils.isEmpty(lifeCircleUser)) {
					continue;
				}
				customMessage.setToUser(lifeCircleUser.getOpenid());
				try {
					wxMpService.customMessageSend(customMessage);
					readNum++;	
				} catch (WxErrorException e) {
					// 发送失败的用户不计入阅读量
				}
			}
			message.setStatus(new Byte("3"));
			message.setReadNum(readNum); // 设置阅读量
			message.setSenderId(uid);
			message.setSendTime(new Integer(TimeUtil.getNowTime()+""));
			lifeCircleMessageMapper.updateByPrimaryKeySelective(message);
		}
		// Returns 5 once the loop finishes, even if every send failed and readNum is 0.
		return 5; // 推送成功
	}

	@Override
	public Integer getPushConunt(Integer token,Integer uid) {
		LifeCircleMessageExample example = new LifeCircleMessageExample();
		// Counts sent (status 3) messages of message type 1 for the token.
		example.or().andTokenEqualTo(token+"").andStatusEqualTo(new Byte("3")).andMessageTypeEqualTo(1);
		int count = lifeCircleMessageMapper.selectCountByExample(example);
		return count;
	}

	@Override
	public Integer getBrowseCount(Integer token,Integer uid) {
		// Sums the mapper's results for arguments 1 and 2, treating a null result as 0.
		Integer textCount =  lifeCircleMessageMapper.getPushConuntByToken(token,1);
		if(textCount==null){
			textCount = 0;
		}
		Integer textAndPicCount = lifeCircleMessageMapper.getPushConuntByToken(token,2);
		if(textAndPicCount ==null){
			textAndPicCount=0;
		}
		return textCount+textAndPicCount;
	}

	@Override
	public double getSaveMoney(Integer token, Integer uid) {
		Integer textCount =  lifeCircleMessageMapper.getPushConuntByToken(token,1); // 为纯文字数量
		if(textCount==null){
			textCount = 0;
		}
		Integer textAndPicCount = lifeCircleMessageMapper.getPushConuntByToken(token,2); // 图文回复数量
		if(textAndPicCount ==null){
			textAndPicCount=0;
		}
		// A text push is weighted 0.1 and a news push 1; e.g. 10 text and 4 news gives 1.0 + 4 =
		// 5.0.
		return textCount*0.1+textAndPicCount;
	}

	@Override
	public Integer pushRedPacket(String messageId,Integer uid) {
		LifeCircleMessage message = lifeCircleMessageMapper.selectByPrimaryKey(new Integer(messageId));
		// Only status 3 stops this method; statuses 0, 1 and 2 all proceed to sending.
		if (message.getStatus()==3) {
			return 3; // 已被处罚
		}
		
		LifeCircleSysconfig lifeCircleSysconfig = lifeCircleSysconfigMapper.selectByPrimaryKey(1);
		Short userSendmesDay = lifeCircleSysconfig.getUserSendmesDay();	 // 免费推送天数
		Byte userSendmesNum = lifeCircleSysconfig.getUserSendmesNum();   //  免费发送次数
		Integer begin = new Integer(DateTime.now().plusDays(-userSendmesDay.shortValue()).getMillis() / 1000 + "");  //计算开始时间
		Integer end = new Integer(DateTime.now().getMillis() / 1000 + ""); // 计算结束时间
		
		LifeCircleMessageExample messageExample = new LifeCircleMessageExample();
		messageExample.or().andSenderTypeEqualTo(new Byte("1")).andSenderIdEqualTo(uid).andStatusEqualTo(new Byte("3")).andSendTimeBetween(begin, end);
		
		int count = lifeCircleMessageMapper.selectCountByExample(messageExample); // 查询配置天数内的推送条数
		
		//查询有效客户数据
		LifeCircleConsumeExample example = new LifeCircleConsumeExample();
		example.setDistinct(true); //去重
		// Same recipient filter as sendMessage: the single store id, the last 48 hours, a nonzero
		// user id and an openid.
		example.or().andUserIdNotEqualTo(0).andStoreIdEqualTo(new Integer(message.getStoreId())).andOpenidIsNotNull().andCreateTimeBetween(new Integer(DateTime.now().plusHours(-48).getMillis() / 1000 + ""), new Integer(DateTime.now().getMillis() / 1000 + ""));
		List<LifeCircleConsume> consumes = lifeCircleConsumeMapper.selectByExample(example);
		if(CommonUtils.isEmpty(consumes)){
			return 6; //无有效客户数据
		}
		Set<Integer> set = new HashSet<Integer>();
		for (LifeCircleConsume consume : consumes) {
			set.add(consume.getUserId());
		}
		
		int readNum = 0; // 阅读量
		WxMpService wxMpService = WeixinUtils.getWeixinService();
		if (message.getType() == 1) { // 文本消息
			WxMpCustomMessage customMessage = new WxMpCustomMessage();
			customMessage.setMsgType("text");
			customMessage.setContent(message.getDiscribe());
			for (Integer id : set) {
				LifeCircleUser lifeCircleUser = lifeCircleUserMapper.selectByPrimaryKey(id);
				if (CommonUtils.isEmpty(lifeCircleUser)) {
					continue;
				}
				customMessage.setToUser(lifeCircleUser.getOpenid());
				try {
					wxMpService.customMessageSend(customMessage);
					readNum++;	
				} catch (WxErrorException e) {
					// 发送失败的用户不计入阅读量
				}
			}
			message.setStatus(new Byte("3"));
			message.setSendTime(new Integer(TimeUtil.getNowTime()+""));
			message.setReadNum(readNum); // 设置阅读量
			message.setSenderId(uid);
			lifeCircleMessageMapper.updateByPrimaryKeySelective(message);

		}else{
			WxMpCustomMessage customMessage = new WxMpCustomMessage();
			customMessage.setMsgType("news"); // 图文消息
			List<WxArticle> articles = new ArrayList<WxArticle>(); // 初始化文章集合
			WxArticle wxArticle = new WxArticle(); 
			wxArticle.setDescription(message.getDiscribe());
			wxArticle.setTitle(message.getTitle());
			wxArticle.setPicUrl(message.getPic());
			// StringUtils.replaceEach swaps each placeholder in one pass, e.g. store "12" and red
			// id "88" give "/Wap/RedPaper/push?id=12&red=88&wecha_id=UID"; the UID text is left as
			// is. A null replacement leaves its placeholder in place.
			String redId = lifeCircleRedpacketTplMapper.getRedIdByStoreId(message.getStoreId()); // 查询redId
			String[] searchList = new String[]{"storeId","redId"};
			String[] replacementList = new String[]{message.getStoreId(),redId};
			String title = StringUtils.replaceEach("/Wap/RedPaper/push?id=storeId&red=redId&wecha_id=UID", searchList, replacementList);
			wxArticle.setUrl(SaledianConstant.PHP_URL+title);
			articles.add(wxArticle);
			customMessage.setArticles(articles);
			for (Integer id : set) {
				LifeCircleUser lifeCircleUser = lifeCircleUserMapper.selectByPrimaryKey(id);
				if (CommonUtils.isEmpty(lifeCircleUser)) {
					continue;
				}
				customMessage.setToUser(lifeCircleUser.getOpenid());
				try {
					wxMpService.customMessageSend(customMessage);
					readNum++; // 阅读量	
				} catch (WxErrorException e) {
					// 发送失败的用户不计入阅读量
				}
			}
			message.setStatus(new Byte("3"));
			message.setReadNum(readNum); // 设置阅读量
			message.setSenderId(uid);
			message.setSendTime(new Integer(TimeUtil.getNowTime()+""));
			lifeCircleMessageMapper.updateByPrimaryKeySelective(message);
		}
		
		// Returns 5 after the send loop, whatever the number of successful sends.
		return 5;
	}

	@Override
	public Integer addRedPacketMessage(BigDecimal money, BigDecimal limitMoney, Integer storeId, String token,Integer uid) {
		LifeCircleRedpacketTpl lifeCircleRedpacketTpl = new LifeCircleRedpacketTpl();
		lifeCircleRedpacketTpl.setChildrenId(new Integer(TimeUtil.getNowTime()+""));
		lifeCircleRedpacketTpl.setToken(token); // token
		lifeCircleRedpacketTpl.setUid(uid); // 所属用户id
		// endTime is the end of the current day; intValue narrows it to int seconds for
		// invalidTime.
		HashMap<String, Long> todayRangeTimestamp = TimeUtil.getTodayRangeTimestamp(); // 获取当前时间截至时间点
		Long endTime = todayRangeTimestamp.get("endTime");
		lifeCircleRedpacketTpl.setCreateTime(new Integer(TimeUtil.getNowTime()+ "")); // 创建时间
		lifeCircleRedpacketTpl.setInvalidTime(endTime.intValue()); // 截止时间
		lifeCircleRedpacketTpl.setNum(999); // 红包数量 默认999
		lifeCircleRedpacketTpl.setReceiveNum(0); // 领取数量
		lifeCircleRedpacketTpl.setUseNum(0); // 使用数量
		lifeCircleRedpacketTpl.setMinimum(new BigDecimal("0")); // 默认不使用条件
		lifeCircleRedpacketTpl.setDiscountAmount(money); // 红包金额
		// compareTo returning 1 means limitMoney is strictly positive; zero or a negative value
		// keeps the 0 minimum.
		if(limitMoney.compareTo(new BigDecimal("0"))==1){
			lifeCircleRedpacketTpl.setMinimum(limitMoney); // 限定值
		}
		lifeCircleRedpacketTpl.setRedType(1); // 红包类型{1：全门店 2:部分门店
		lifeCircleRedpacketTpl.setRedStatus(1); // 红包状态 1可用
		// childrenId ends up 0; this replaces the timestamp set earlier.
		lifeCircleRedpacketTpl.setChildrenId(0);
		String [] storeArr = {storeId.toString()};
		lifeCircleRedPacketService.addRedPacket(lifeCircleRedpacketTpl , storeArr);
		
		// 消息生成
		LifeCircleMessage lifeCircleMessage = new LifeCircleMessage();
		lifeCircleMessage.setToken(token);
		lifeCircleMessage.setCreateTime(new Integer(TimeUtil.getNowTime()+""));
		lifeCircleMessage.setCreatorId(uid);
		lifeCircleMessage.setCreatorType((byte)1);
		lifeCircleMessage.setSenderId(uid);
		lifeCircleMessage.setReadNum(0);
		// Message type 2 marks the marketing template; type 2 sends it down the news branch of
		// pushRedPacket, and status 1 passes its status-3 check.
		lifeCircleMessage.setMessageType(2); // 代表是营销模板
		lifeCircleMessage.setStatus((byte)1);
		lifeCircleMessage.setType((byte)2);
		lifeCircleMessage.setStoreId(storeId.toString());
		String storeNameById = lifeCircleStoreMapper.getStoreNameById(storeId);
		String[] searchList = new String[]{"storeName","money"};
		String[] replacementList = new String[]{storeNameById,money.toString()};
		// E.g. store name "Alpha" and money 5.00 give "您收到Alpha价值5.00元红包!点击领取"; the same text is
		// used as the description.
		String title = StringUtils.replaceEach("您收到storeName价值money元红包!点击领取", searchList, replacementList); // 消息标题
		lifeCircleMessage.setTitle(title);
		lifeCircleMessage.setDiscribe(title);
		lifeCircleMessage.setPic(SaledianConstant.IMG_COMMONS_URL+"/hb.png");
		// The push below reads getId() from this object, so the insert must fill in the generated
		// key.
		lifeCircleMessageMapper.insertSelective(lifeCircleMessage); // 执行消息添加
		
		// The template and message stay saved even when the push finds no recipients and returns
		// 6.
		return pushRedPacket(lifeCircleMessage.getId().toString(), lifeCircleMessage.getCreatorId());
	}

	@Override
	public List<HashMap<String, Object>> getMessageList(Integer token, Integer page, Integer pageSize) {
		LifeCircleMessageExample example = new LifeCircleMessageExample();
		// Only message type 1 rows are selected.
		example.or().andTokenEqualTo(token+"").andMessageTypeEqualTo(1); // 等于消息的
		// Orders by message_type ascending, then status in the order 3, 0, 1, 2, then newest
		// first; like above, this must directly precede the query.
		PageHelper.startPage(page, pageSize, " message_type,FIELD(status,3,0,1,2),create_time desc"); // 增加排序字段 message_type
		List<LifeCircleMessage> lifeCircleMessages = lifeCircleMessageMapper.selectByExample(example);
		List<HashMap<String,Object>> messageList = new ArrayList<HashMap<String,Object>>();
		if (CommonUtils.isEmpty(lifeCircleMessages)) {
			return null;
		}
		for (LifeCircleMessage lifeCircleMessage : lifeCircleMessages) { // 设置该消息是否失效
			HashMap<String,Object> temp = new HashMap<String,Object>();
			temp.put("id", lifeCircleMessage.getId());
			temp.put("type", lifeCircleMessage.getType());
			if (lifeCircleMessage.getTitle()!=null) {
				temp.put("title", lifeCircleMessage.getTitle());
			}
			if (lifeCircleMessage.getPic()!=null ) {
				temp.put("pic", lifeCircleMessage.getPic());
			}
			temp.put("token", lifeCircleMessage.getToken());
			temp.put("storeId", new Integer(lifeCircleMessage.getStoreId().split(",")[0]));
			temp.put("creatorType", lifeCircleMessage.getCreatorType());
			temp.put("creatorId", lifeCircleMessage.getCreatorId());
			temp.put("createTime", lifeCircleMessage.getCreateTime());
			temp.put("sendTime", lifeCircleMessage.getSendTime());
			Integer messageType = lifeCircleMessage.getMessageType();
			temp.put("messageType", messageType);
			
		    Byte status = lifeCircleMessage.getStatus();	
			temp.put("status", status);
		    // 若为营销模板推送,过期则无法使用
			if(messageType.equals(2)){ //营销模板
				long lastTimestampByTimestamp = TimeUtil.getLastTimestampByTimestamp( lifeCircleMessage.getCreateTime());
 			    temp.put("status", System.currentTimeMillis() / 1000  > lastTimestampByTimestamp ? 0 : 1);
 			    if(1==status){
 			    	temp.put("status", 2); // 营销模板已推送,不能再使用了
 			    }
			}
			
			temp.put("readNum", lifeCircleMessage.getReadNum());
			temp.put("discribe", lifeCircleMessage.getDiscribe());
			temp.put("storeName",lifeCircleStoreMapper.getStoreNameById(new Integer(lifeCircleMessage.getStoreId().split(",")[0])));
			messageList.add(temp);
		}

		return messageList;
	}

	@Override
	public int getPushCount(String storeId) {
		LifeCircleConsumeExample example = new LifeCircleConsumeExample();
		example.setDistinct(true); //去重
		example.or().andUserIdNotEqualTo(0).andStoreIdEqualTo(new Integer(storeId)).andOpenidIsNotNull().andCreateTimeBetween(new Integer(DateTime.now().plusHours(-48).getMillis() / 1000 + ""), new Integer(DateTime.now().getMillis() / 1000 + ""));
		List<LifeCircleConsume> consumes = lifeCircleConsumeMapper.selectByExample(example);
		if(CommonUtils.isEmpty(consumes)){
			return 0; //无有效客户数据
		}
		Set<Integer> set = new HashSet<Integer>();
		for (LifeCircleConsume consume : consumes) {
			set.add(consume.getUserId());
		}
		return set.size();
	}

}
