/*
 * Serves store comment data for a local-life client: a paged comment feed, a store list grouped by
 * city with each store's top tags, and rating averages and counts. Every method queries MyBatis
 * mappers and copies chosen fields into HashMaps, so callers get display-ready keys rather than
 * model objects. Paging is set through PageHelper just before the query it should limit, because
 * PageHelper applies a start-page call to the next query run on the same thread.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.PingyinUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleCommentsService;
import com.valratix.saledian.merchant.mappers.LifeCircleCommentMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleStoreMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleTagMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleUserMapper;
import com.valratix.saledian.merchant.model.LifeCircleComment;
import com.valratix.saledian.merchant.model.LifeCircleTag;
import com.valratix.saledian.merchant.model.LifeCircleUser;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class LifeCircleCommentsService implements ILifeCircleCommentsService {

    @Resource
    private LifeCircleCommentMapper lifeCircleCommentMapper;

    @Resource
    private LifeCircleTagMapper lifeCircleTagMapper;

    @Resource
    private LifeCircleUserMapper lifeCircleUserMapper;

    @Resource
    private LifeCircleStoreMapper lifeCircleStoreMapper;

    /**
     * Returns one map per comment, newest first by id, with keys time, content, level, userName
     * and imgs. The storeId must be a decimal integer string, or new Integer throws
     * NumberFormatException, and page and pageSize go straight to PageHelper.
     */
    @Override
    public List<HashMap<String, Object>> getCommentsList(String storeId, Integer page, Integer pageSize) {
        LifeCircleComment lifeCircleComment = new LifeCircleComment();
        lifeCircleComment.setStoreId(new Integer(storeId));
        // Only the comment select on the next line is paged and ordered. The per-comment user
        // lookups inside the loop run unpaged, because that first query uses up the start-page
        // setting.
        PageHelper.startPage(page, pageSize, "id desc");
        List<LifeCircleComment> commons = lifeCircleCommentMapper.select(lifeCircleComment);
        List<HashMap<String, Object>> list = Lists.newArrayList();
        for (LifeCircleComment common : commons) {
            HashMap<String, Object> data = new HashMap<>();
            // createTime holds seconds since the epoch and the formatter takes milliseconds, so
            // 1600000000 becomes 1600000000000. The multiply is done in long, which keeps it from
            // overflowing int. A null createTime or level throws NullPointerException, so both
            // columns must be set.
            String time = TimeUtil.getPerfactDateStr(common.getCreateTime().longValue() * 1000);
            data.put("time", time);

            String content = common.getContent();
            data.put("content", content);

            int level = common.getLevel().intValue();
            data.put("level", level);

            LifeCircleUser user = lifeCircleUserMapper.selectByPrimaryKey(common.getUserId());
            // The display name falls back in order: the nickname if it is non-empty, otherwise the
            // username as it stands (even if empty), and this fixed placeholder when no user row
            // exists for the userId.
            String userName = "匿名";
            if (CommonUtils.isNotEmpty(user)) {
                String name = user.getNickname();
                if (CommonUtils.isNotEmpty(name)) {
                    userName = name;
                } else {
                    userName = user.getUsername();
                }
            }
            data.put("userName", userName);

            List<String> imgList = Lists.newArrayList();
            String images = StringUtils.defaultString(common.getImages());
            // This strips a JSON-style array down to a comma list. For example,
            // ["a.jpg","\/b.jpg"] becomes a.jpg,/b.jpg. A null images value is treated as empty,
            // because remove passes null through and split would then throw.
            images = StringUtils.remove(images, "\\");
            images = StringUtils.remove(images, "[");
            images = StringUtils.remove(images, "]");
            images = StringUtils.remove(images, "\"");

            // Empty pieces from the split are skipped, such as the single empty string from an
            // empty images value. Relative paths get a leading slash and the common image host, so
            // a.jpg becomes IMG_COMMONS_URL + /a.jpg. Anything starting with http is kept as it
            // is.
            String[] imgs = images.split(",");
            for (String img : imgs) {
                if (CommonUtils.isNotEmpty(img)) {
                    if (!img.startsWith("http")) {
                        if (!img.startsWith("/")) {
                            img = "/" + img;
                        }
                        imgList.add(SaledianConstant.IMG_COMMONS_URL + img);
                    } else {
                        imgList.add(img);
                    }
                }
            }
            data.put("imgs", imgList);
            list.add(data);
        }
        return list;
    }

    /**
     * With a storeId, only that store is used, or an empty list if it is not found. Otherwise all
     * stores linked to uid are loaded. The result holds one map per city with keys city and data,
     * where data lists that city's stores in the order they were loaded.
     */
    @Override
    public List<HashMap<String, Object>> getStoreBySort(Integer uid, String storeId) {
        List<HashMap<String, Object>> list = null;
        if (CommonUtils.isNotEmpty(storeId)) {
            HashMap<String, Object> t = lifeCircleStoreMapper.getStoreInfoByStoreId(storeId);
            if (CommonUtils.isNotEmpty(t)) {
                list = Lists.newArrayList(t);
            } else {
                list = Lists.newArrayList();
            }
        } else {
            list = lifeCircleStoreMapper.getLifeCircleStoreByUsersId(uid);
        }

        Multimap<String, HashMap<String, Object>> multimap = ArrayListMultimap.create();
        // Each store row must carry id, name and cityName, since each is read with toString
        // without a null check. branchName is optional.
        for (HashMap<String, Object> hashMap : list) {
            HashMap<String, Object> value = new HashMap<>();
            value.put("id", hashMap.get("id"));
            String name = hashMap.get("name").toString();
            value.put("name", name);
            Object object = hashMap.get("branchName");
            if (CommonUtils.isNotEmpty(object)) {
                // A branch name is added in parentheses, so name Shop with branchName North gives
                // Shop(North).
                value.put("name", name + "(" + object.toString() + ")");
            }
            LifeCircleTag tag = new LifeCircleTag();
            tag.setStoreId(new Integer(hashMap.get("id").toString()));
            // Limits the tag select below to this store's five tags with the highest count. It
            // must sit right before that select, because it applies to the next query only.
            PageHelper.startPage(1, 5, "count desc");
            List<HashMap<String, Object>> tagList = Lists.newArrayList();
            List<LifeCircleTag> tags = lifeCircleTagMapper.select(tag);
            for (LifeCircleTag lifeCircleTag : tags) {
                HashMap<String, Object> hashMap2 = new HashMap<>();
                hashMap2.put("total", lifeCircleTag.getCount().intValue());
                hashMap2.put("content", lifeCircleTag.getName());
                tagList.add(hashMap2);
            }
            value.put("tags", tagList);
            // Stores that share a cityName string end up under one key and keep their insertion
            // order within it.
            multimap.put(hashMap.get("cityName").toString(), value);
        }
        List<HashMap<String, Object>> ll = Lists.newArrayList();
        // The multimap's key order is not defined, so the sort below is what gives the output its
        // order.
        Set<String> keySet = multimap.keySet();
        for (String key : keySet) {
            HashMap<String, Object> m = Maps.newHashMap();
            m.put("city", key);
            Collection<HashMap<String, Object>> collection = multimap.get(key);
            ArrayList<HashMap<String, Object>> newArrayList = Lists.newArrayList(collection);
            m.put("data", newArrayList);
            ll.add(m);
        }
        // Cities are ordered by the pinyin initials of their names, compared as strings. Cities
        // with equal initials keep the order they had in the key set, since Collections.sort is
        // stable.
        Collections.sort(ll, new Comparator<HashMap<String, Object>>() {
            @Override
            public int compare(HashMap<String, Object> arg0, HashMap<String, Object> arg1) {
                String c1 = PingyinUtils.getPinYinHeadChar(arg0.get("city").toString());
                String c2 = PingyinUtils.getPinYinHeadChar(arg1.get("city").toString());
                return c1.compareTo(c2);
            }
        });
        return ll;
    }

    @Override
    public Double getAllAverage() {
        Double allAverage = lifeCircleCommentMapper.getAllAverage();
        return allAverage == null ? 0d : allAverage.doubleValue();
    }

    @Override
    public Double getMyAverage(String token) {
        Double myAverage = lifeCircleCommentMapper.getMyAverage(token);
        return myAverage == null ? 0d : myAverage.doubleValue();
    }

    @Override
    public Integer getMyCommentCount(String token) {
        // A null count is reported as 0.
        Integer myCommentCount = lifeCircleCommentMapper.getMyCommentCount(token);
        return myCommentCount == null ? 0 : myCommentCount.intValue();
    }

    @Override
    public Map<String, Object> getCommentRank(String token) {
        // The mapper's map is returned as it is, so a null from the mapper reaches the caller.
        Map<String, Object> commentRank = lifeCircleCommentMapper.getCommentRank(token);
        return commentRank;
    }

}
