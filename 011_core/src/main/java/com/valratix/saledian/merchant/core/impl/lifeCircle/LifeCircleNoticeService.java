/*
 * Lists and creates life-circle notices and activities for a merchant token, linking each notice
 * to stores through relation rows. The two list methods page the notice query, then, for each
 * notice, gather its relation rows and load the linked stores into a map per notice. addNotice and
 * addActivity insert the notice before writing one relation row per comma-separated store id.
 * addActivity first sets the notice and relation status of every status-1 relation on those stores
 * to 0. changeActivityStatus sets an activity's status to 0 when the caller's token matches the
 * one stored on it.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleNoticeService;
import com.valratix.saledian.merchant.mappers.LifeCircleNoticeMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleNoticerelMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleStoreMapper;
import com.valratix.saledian.merchant.model.LifeCircleNotice;
import com.valratix.saledian.merchant.model.LifeCircleNoticerel;
import com.valratix.saledian.merchant.model.example.LifeCircleNoticeExample;
import com.valratix.saledian.merchant.model.example.LifeCircleNoticerelExample;
import com.github.pagehelper.PageHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class LifeCircleNoticeService implements ILifeCircleNoticeService {

    @Autowired
    private LifeCircleNoticeMapper lifeCircleNoticeMapper;
    @Autowired
    private LifeCircleNoticerelMapper lifeCircleNoticerelMapper;
    @Autowired
    private LifeCircleStoreMapper lifeCircleStoreMapper;


    @Override
    public List<HashMap<String,Object>> getListByToken(Integer token, Integer page, Integer pageSize) {
        List<HashMap<String,Object>> resultTemp = new ArrayList<HashMap<String, Object>>();
        LifeCircleNoticeExample lifeCircleNoticeExample = new LifeCircleNoticeExample();
        // The Integer token is compared as a string, so token 42 matches the stored text "42".
        lifeCircleNoticeExample.or().andTokenEqualTo(token+"");
        // PageHelper pages only the next query it sees, so this call must stay directly before
        // selectByExample. The relation and store queries in the loop are not paged.
        PageHelper.startPage(page, pageSize, "create_time desc");
        List<LifeCircleNotice> lifeCircleNotices = lifeCircleNoticeMapper.selectByExample(lifeCircleNoticeExample);
        if (CommonUtils.isEmpty(lifeCircleNotices)){
            return resultTemp;
        }
        for (LifeCircleNotice lifeCircleNotice : lifeCircleNotices){
            LifeCircleNoticerelExample example = new LifeCircleNoticerelExample();
            example.or().andNoticeIdEqualTo(lifeCircleNotice.getId());
            List<LifeCircleNoticerel> lifeCircleNoticerels = lifeCircleNoticerelMapper.selectByExample(example);
            if (CommonUtils.isEmpty(lifeCircleNoticerels)){
                continue;
            }
            List<Integer> ids = new ArrayList<Integer>();
            for (LifeCircleNoticerel lifeCircleNoticerel : lifeCircleNoticerels){
                ids.add(lifeCircleNoticerel.getStoreId());
            }
            List<HashMap<String,Object>> lifeCircleStoreByIds = null;
            // ids is never empty here, because the loop above adds one entry per relation row and
            // there is at least one.
            if (ids.size() > 0){
                lifeCircleStoreByIds = lifeCircleStoreMapper.getLifeCircleStoreByIds(ids);
            }
            HashMap<String, Object> temp = new HashMap<String, Object>();
            temp.put("title",lifeCircleNotice.getTitle());
            temp.put("content",lifeCircleNotice.getContent());
            // browseCount is always sent as -1; no view count is read.
            temp.put("browseCount",-1);
            // createTime is held in seconds and Joda DateTime takes milliseconds. The long literal
            // keeps the product in long arithmetic, so 1500000000 seconds becomes 1500000000000 ms
            // rather than wrapping around as an int.
            temp.put("createTime",new DateTime(lifeCircleNotice.getCreateTime() * 1000l).toString("yyyy/MM/dd HH:mm"));
            temp.put("id",lifeCircleNotice.getId());
            // A null or empty store lookup becomes an empty list, so "stores" is never null in the
            // result.
            if (lifeCircleStoreByIds == null || lifeCircleStoreByIds.size() == 0){
                temp.put("stores",new ArrayList<Object>());
            }else {
                temp.put("stores",lifeCircleStoreByIds);
            }

            resultTemp.add(temp);
        }

        return resultTemp;
    }

    /**
     * 发消息
     * @param lifeCircleNotice
     * @param storesIds
     * @return
     */
    @Override
    public boolean addNotice(LifeCircleNotice lifeCircleNotice, String storesIds,Integer usersid) {
        // The relation rows below read lifeCircleNotice.getId() after this insert, so the insert
        // must come first.
        lifeCircleNoticeMapper.insertSelective(lifeCircleNotice);
        // storesIds is a comma-separated list such as "3,7". Each piece goes through new Integer,
        // which throws NumberFormatException on blanks, spaces or non-digits, for example "3, 7"
        // or a trailing comma.
        String[] splitIds = storesIds.split(",");
        //关闭信息
        for (String id : splitIds) {
            // updateIsShowByStoreId runs for the store before the new relation row is inserted, so
            // it cannot affect the row added on this pass.
            lifeCircleNoticerelMapper.updateIsShowByStoreId(new Integer(id));

            LifeCircleNoticerel lifeCircleNoticerel = new LifeCircleNoticerel();
            lifeCircleNoticerel.setNoticeId(lifeCircleNotice.getId());
            lifeCircleNoticerel.setCreateTime(new Integer(TimeUtil.getNowTime()+""));
            lifeCircleNoticerel.setStoreId(new Integer(id));
            // New relation rows start with isShow 1, status 1, isRecommend 0 and sort 0.
            lifeCircleNoticerel.setIsShow(new Byte("1"));
            lifeCircleNoticerel.setIsRecommend(new Byte("0"));
            lifeCircleNoticerel.setSort(0);
            lifeCircleNoticerel.setUsersId(usersid);
            lifeCircleNoticerel.setStatus(new Byte("1"));
            lifeCircleNoticerelMapper.insertSelective(lifeCircleNoticerel);
        }
        // Returns true without checking the results of the inserts or updates.
        return true;
    }

    /**
     * 发活动
     *
     * @param lifeCircleNotice
     * @param stores
     * @return
     */
    @Override
    public boolean addActivity(LifeCircleNotice lifeCircleNotice, String stores, Integer uid, Integer is_push) {
        // The same split array is walked twice: once to close what is open on each store, then
        // again to link the new activity.
        String[] splitIds = stores.split(",");
        for (String id : splitIds) {
            LifeCircleNoticerelExample example = new LifeCircleNoticerelExample();
            // Selects relation rows on this store whose status is 1, newest notice id first.
            example.or().andStatusEqualTo(new Byte("1")).andStoreIdEqualTo(new Integer(id));
            example.setOrderByClause("notice_id desc");
            List<LifeCircleNoticerel> lifeCircleNoticerels = lifeCircleNoticerelMapper.selectByExample(example);
            if (CommonUtils.isEmpty(lifeCircleNoticerels)) {
                continue;
            }
            for (LifeCircleNoticerel lifeCircleNoticerel : lifeCircleNoticerels) {
                //更新自身
                LifeCircleNotice notice = new LifeCircleNotice();
                notice.setId(lifeCircleNoticerel.getNoticeId());
                notice.setStatus(new Byte("0"));
                // Only id and status are set, so the selective update changes only the notice's
                // status, to 0.
                lifeCircleNoticeMapper.updateByPrimaryKeySelective(notice);
                //更新关联表
                lifeCircleNoticerelMapper.updateStatusByStoreId(lifeCircleNoticerel.getStoreId(), lifeCircleNoticerel.getNoticeId());
            }
        }
        //关闭活动end 新动活动
        lifeCircleNoticeMapper.insertSelective(lifeCircleNotice);

        //生成新的关联
        for (String id : splitIds) {
            // The isShow update runs only when is_push is 1; any other value leaves the store's
            // existing relation rows unchanged.
            if (is_push == 1){
                lifeCircleNoticerelMapper.updateIsShowByStoreId(new Integer(id));
            }
            LifeCircleNoticerel lifeCircleNoticerel = new LifeCircleNoticerel();
            lifeCircleNoticerel.setNoticeId(lifeCircleNotice.getId());
            lifeCircleNoticerel.setCreateTime(new Integer(TimeUtil.getNowTime()+""));
            lifeCircleNoticerel.setStoreId(new Integer(id));
            lifeCircleNoticerel.setIsShow(new Byte("1"));
            lifeCircleNoticerel.setIsRecommend(new Byte("0"));
            lifeCircleNoticerel.setSort(0);
            lifeCircleNoticerel.setUsersId(uid);
            lifeCircleNoticerel.setStatus(new Byte("1"));
            lifeCircleNoticerelMapper.insertSelective(lifeCircleNoticerel);
        }
        return true;
    }

    @Override
    public List<HashMap<String, Object>> getActivityListByToken(Integer token, Integer page, Integer pageSize) {
        List<HashMap<String,Object>> resultTemp = new ArrayList<HashMap<String, Object>>();
        LifeCircleNoticeExample lifeCircleNoticeExample = new LifeCircleNoticeExample();
        // Same paging and store lookup as getListByToken, but only notices of type 2 are selected.
        lifeCircleNoticeExample.or().andTokenEqualTo(token+"").andTypeEqualTo(new Byte("2"));
        PageHelper.startPage(page, pageSize, "create_time desc");
        List<LifeCircleNotice> lifeCircleNotices = lifeCircleNoticeMapper.selectByExample(lifeCircleNoticeExample);
        if (CommonUtils.isEmpty(lifeCircleNotices)){
            return resultTemp;
        }
        for (LifeCircleNotice lifeCircleNotice : lifeCircleNotices){
            LifeCircleNoticerelExample example = new LifeCircleNoticerelExample();
            example.or().andNoticeIdEqualTo(lifeCircleNotice.getId());
            List<LifeCircleNoticerel> lifeCircleNoticerels = lifeCircleNoticerelMapper.selectByExample(example);
            if (CommonUtils.isEmpty(lifeCircleNoticerels)){
                continue;
            }
            List<Integer> ids = new ArrayList<Integer>();
            for (LifeCircleNoticerel lifeCircleNoticerel : lifeCircleNoticerels){
                ids.add(lifeCircleNoticerel.getStoreId());
            }
            List<HashMap<String,Object>> lifeCircleStoreByIds = null;
            if (ids.size() > 0){
                lifeCircleStoreByIds = lifeCircleStoreMapper.getLifeCircleStoreByIds(ids);
            }
            HashMap<String, Object> temp = new HashMap<String, Object>();
            temp.put("id",lifeCircleNotice.getId());
            temp.put("title",lifeCircleNotice.getTitle());
            temp.put("content",lifeCircleNotice.getContent());
            // A timeLimit of 0 shows the start and end seconds as yyyy/MM/dd dates. Any other
            // value shows "--" for both.
            if (lifeCircleNotice.getTimeLimit() == (byte)0){
                temp.put("start_time",new DateTime(lifeCircleNotice.getStartTime() * 1000l).toString("yyyy/MM/dd"));
                temp.put("end_time",new DateTime(lifeCircleNotice.getEndTime() * 1000l).toString("yyyy/MM/dd"));
            }else {
                temp.put("start_time","--");
                temp.put("end_time","--");
            }
            temp.put("time_limit",lifeCircleNotice.getTimeLimit());
            temp.put("status",lifeCircleNotice.getStatus());
            if (lifeCircleStoreByIds == null || lifeCircleStoreByIds.size() == 0){
                temp.put("stores",new ArrayList<Object>());
            }else {
                temp.put("stores",lifeCircleStoreByIds);
            }
            // storeCount is the size of the store list returned by getLifeCircleStoreByIds.
            temp.put("storeCount",lifeCircleStoreByIds.size());

            resultTemp.add(temp);
        }

        return resultTemp;
    }

    @Override
    public boolean changeActivityStatus(Integer activityId, String token) {
        LifeCircleNotice lifeCircleNotice = lifeCircleNoticeMapper.selectByPrimaryKey(activityId);
        if (lifeCircleNotice == null){
            return false;
        }
        // An activity already at status 0 returns true before the token is compared.
        if (lifeCircleNotice.getStatus() == (byte)0){
            return true;
        }
        if (lifeCircleNotice.getToken().equals(token)){
            lifeCircleNotice.setStatus(new Byte("0"));
            // The whole loaded row is passed to the selective update, so every non-null field it
            // holds is written back along with the new status.
            int i = lifeCircleNoticeMapper.updateByPrimaryKeySelective(lifeCircleNotice);
            if (i > 0){
                return true;
            }else {
                return false;
            }
        }else {
            return false;
        }
    }

}
