/*
 * Serves merchant store data for the lifecircle feature: push-eligibility lists grouped by city,
 * counts of bound stores, store details and paged listings, store creation, taking a store
 * offline, and discount lookup and takedown. The caller is identified in three ways: a merchant
 * token string, an access token resolved through the cashier login mapper or through Redis, or a
 * raw store id. Most methods delegate to MyBatis mappers. Two rely on PageHelper, which limits
 * only the mapper query that directly follows its call. Results mostly go back as HashMaps keyed
 * by the strings the client reads.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleStoreService;
import com.valratix.saledian.merchant.mappers.AreaMapper;
import com.valratix.saledian.merchant.mappers.CashierLoginMapper;
import com.valratix.saledian.merchant.mappers.CityMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleDiscountMapper;
import com.valratix.saledian.merchant.mappers.LifeCirclePushStoreMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleRelationMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleStoreMapper;
import com.valratix.saledian.merchant.mappers.ProvinceMapper;
import com.valratix.saledian.merchant.mappers.StoreCategoryMapper;
import com.valratix.saledian.merchant.mappers.UsersMapper;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.City;
import com.valratix.saledian.merchant.model.LifeCircleDiscount;
import com.valratix.saledian.merchant.model.LifeCirclePushStore;
import com.valratix.saledian.merchant.model.LifeCircleRelation;
import com.valratix.saledian.merchant.model.LifeCircleStore;
import com.valratix.saledian.merchant.model.StoreCategory;
import com.valratix.saledian.merchant.model.example.CityExample;
import com.valratix.saledian.merchant.model.example.LifeCircleDiscountExample;
import com.valratix.saledian.merchant.model.example.LifeCircleRelationExample;
import com.valratix.saledian.merchant.model.example.LifeCircleStoreExample;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class LifeCircleStoreService implements ILifeCircleStoreService {

    @Resource
    private LifeCircleStoreMapper lifeCircleStoreMapper;

    @Resource
    private LifeCirclePushStoreMapper lifeCirclePushStoreMapper;

    @Resource
    private  CashierLoginMapper cashierLoginMapper;

    @Resource
    private StoreCategoryMapper storeCategoryMapper;

    @Resource
    private CityMapper cityMapper;

    @Resource
    private ProvinceMapper provinceMapper;

    @Resource
    private AreaMapper areaMapper;
    @Resource
    private LifeCircleRelationMapper lifeCircleRelationMapper;

    @Resource
    private LifeCircleDiscountMapper lifeCircleDiscountMapper;

    /**
     * Values are CashierLogin objects keyed by access token; updateStoreOnLine reads them to find
     * the caller's merchant token.
     */
    @Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;

    @Resource
    private UsersMapper usersMapper;

    /**
     * 推送资格
     * 返回门店信息，带有选中状态，按照城市分组排序，城市其它放在结尾处。
     */
    @Override
    public List<HashMap<String ,Object>> getPushStoreList(String token) {

        // These are the ids from the merchant's push setting. An empty list means no selection was
        // saved, and below every store is then marked as pushed.
        List<Integer> ids = this.getPushStoresByToken(token);

        List<HashMap<String ,Object>> lifeCircleStoreList = lifeCircleStoreMapper.getLifeCircleStoreList(token);

        for (HashMap<String , Object> l: lifeCircleStoreList) {
            // Ids are compared as Integer because getPushStoresByToken returns Integers. For
            // example, ids [3, 7] give store 3 isPush 1 and store 5 isPush 0.
            Integer id = new Integer(l.get("id").toString());
            if( CommonUtils.isNotEmpty(ids) ){
                if(ids.contains(id)){
                    l.put("isPush", 1);
                }else{
                    l.put("isPush", 0);
                }

            }else{
                l.put("isPush",1);
            }
        }

        // Groups the slimmed rows by city name, and rows with an empty city go under "其它". The
        // multimap returns its keys in no fixed order, which is why the list is sorted afterwards.
        ArrayListMultimap<String,Object> multimap = ArrayListMultimap.create();

        for (HashMap<String, Object> hashMap : lifeCircleStoreList) {
            Object object = hashMap.get("cityName");
            String cityName = "其它";
            if(CommonUtils.isNotEmpty(object)){
                cityName= object.toString();
            }
            HashMap<String, Object> tt = new HashMap<>();
            tt.put("id",hashMap.get("id"));
            tt.put("isPush",hashMap.get("isPush"));
            String storeName =hashMap.get("name").toString();
            if (CommonUtils.isNotEmpty(hashMap.get("branchName"))){
                String branchName =hashMap.get("branchName").toString();
                // A branch name is appended in parentheses, so name "A" with branch "B" becomes
                // "A(B)".
                storeName+="("+branchName+")";
            }
            tt.put("name",storeName);
            multimap.put(cityName, tt);
        }

        List<HashMap<String ,Object>> list = Lists.newArrayList();
        Set<String> keySet = multimap.keySet();
        for (String city : keySet) {
            HashMap<String ,Object> hashMap = new HashMap<>();
            hashMap.put("city",city);
            hashMap.put("data",multimap.get(city));
            list.add(hashMap);
        }
        // 城市降序，其它放在结尾
        Collections.sort(list, new Comparator<HashMap<String ,Object>>() {
            @Override
            public int compare(HashMap<String ,Object> o1, HashMap<String ,Object> o2) {
                String city1 = o1.get("city").toString();
                String city = o2.get("city").toString();
                // The "其它" group sorts after every other city. The other cities are ordered by the
                // negated String.compareTo, so "b" comes before "a".
                if (city1.equals("其它")){
                    return 1;
                }
                if (city.equals("其它")){
                    return -1;
                }
                return -city1.compareTo(city);
            }
        });
        return list;
    }

    @Override
    public boolean isHasMoreOneStore(String token) {
        // getBindStoreCount counts only stores whose is_online is 1.
        return (this.getBindStoreCount(token)>1)?true:false;
    }

    @Override
    public boolean isBindStore(String token) {
        return (this.getBindStoreCount(token)>0)?true:false;
    }

    @Override
    public String getStoreNameById(String storeId) {
        LifeCircleStore lifeCircleStore = lifeCircleStoreMapper.selectByPrimaryKey(new Integer(storeId));
        if(CommonUtils.isNotEmpty(lifeCircleStore)){
            return  lifeCircleStore.getStoreName();
        }
        return null;
    }

    @Override
    public String getStoreNameStrByIdList(List<Integer> idList) {
        LifeCircleStoreExample lifeCircleStoreExample = new LifeCircleStoreExample();
        // The result starts with a space, and the trailing comma is cut off. Stores A and B give "
        // A,B". With no match, only the seed space is cut, so the result is "".
        lifeCircleStoreExample.or().andStoreIdIn(idList);
        StringBuffer sb = new StringBuffer(" ");

        List<LifeCircleStore> lifeCircleStores = lifeCircleStoreMapper.selectByExample(lifeCircleStoreExample);
        for (LifeCircleStore lifeCircleStore : lifeCircleStores) {
            sb.append(lifeCircleStore.getStoreName()).append(",");

        }

        String substring = sb.toString();
        return substring.substring(0,substring.length()-1);
    }

    @Override
    public Integer getDiscoutIdByStoreId(Integer storeId){
        LifeCircleRelationExample example = new LifeCircleRelationExample();
        // The newest relation is picked by join_time. offsetPage(0,1) limits the next query to one
        // row, so it must stay directly before selectByExample. A store with no relation yields 0.
        example.setOrderByClause(" join_time desc");
        example.or().andStoreIdEqualTo(storeId);
        PageHelper.offsetPage(0,1);
        List<LifeCircleRelation> lifeCircleRelations = lifeCircleRelationMapper.selectByExample(example);
        if(CommonUtils.isNotEmpty(lifeCircleRelations)){
            LifeCircleRelation lifeCircleRelation = lifeCircleRelations.get(0);
            return lifeCircleRelation.getDiscountId();
        }else{
            return 0;
        }
    }

    @Override
    public Integer getBindStoreCount(String token) {
        LifeCircleStoreExample lifeCircleStoreExample = new LifeCircleStoreExample();
        // isHasMoreOneStore and isBindStore both use this count, so a store whose is_online is set
        // to 2 by updateStoreOnLine drops out of both.
        lifeCircleStoreExample.or().andTokenEqualTo(token).andIsOnlineEqualTo((byte)1);
        int i = lifeCircleStoreMapper.selectCountByExample(lifeCircleStoreExample);
        return i;
    }

    @Override
    public List<String> getStoreIdListByToken(String token){
        return lifeCircleStoreMapper.getStoreIdListByToken(token);
    }

    @Override
    public List<Integer> getPushStoresByToken(String token){
        LifeCirclePushStore lifeCirclePushStore = new LifeCirclePushStore();
        lifeCirclePushStore.setToken(token);
        LifeCirclePushStore pushStores = lifeCirclePushStoreMapper.selectOne(lifeCirclePushStore);
        List<Integer> ids = Lists.newArrayList();
        if(CommonUtils.isNotEmpty(pushStores)){
            String stores = pushStores.getStores();
            // The push setting is kept as comma-separated ids, so "3,7" gives [3, 7]. With no push
            // record the list is empty, and getPushStoreList reads that as every store pushed.
            String[] split = stores.split(",");
            for (String s : split) {
                ids.add(new Integer(s));
            }
            return ids;
        }
        return ids;
    }

    @Override
    public List<HashMap<String, Object>> getStoreListByAccessToken(String accessToken, Integer page, Integer pageSize) {
        // The cashier login's token is a string and is parsed to an int for the store query.
        int token = Integer.valueOf(cashierLoginMapper.getCashierLoginByAccessToken(accessToken).getToken());
        // startPage applies only to the next mapper query, so getStoreListByToken must follow
        // directly. The city lookups inside the loop are not paged.
        PageHelper.startPage(page,pageSize);

        List<LifeCircleStore> list = lifeCircleStoreMapper.getStoreListByToken(token);
        List<HashMap<String, Object>> mapList = new ArrayList<>();
        for (LifeCircleStore data : list) {
            HashMap<String, Object> map = new HashMap<>();
            CityExample cityExample = new CityExample();
            // The city name is looked up by the store's city code. When no city matches, the
            // "city" key is left out of that store's map.
            cityExample.or().andCodeLike(data.getCity());
            List<City> cityList = cityMapper.selectByExample(cityExample);
            if (cityList.size() > 0) {
                map.put("city", cityList.get(0).getName());
            }

            map.put("store_area", data.getAddress()+data.getStoreArea());
            map.put("store_logo", SaledianConstant.IMG_COMMONS_URL+data.getStoreLogo());
            map.put("is_online", data.getIsOnline());
            map.put("store_id", data.getStoreId());
            map.put("store_name", data.getStoreName());
            mapList.add(map);
        }
        return mapList;
    }

    /**
     * 返回门店详情信息
     */
    @Override
    public HashMap<String, Object> getStoreInfoByStoreId(Integer storeId) {
        // Returns null when the store id has no row; otherwise only the first row is used.
        List<LifeCircleStore> list = lifeCircleStoreMapper.getStoreInfoBysid(storeId);
        if (list == null || list.isEmpty()) {
            return null;
        }
        LifeCircleStore store = list.get(0);
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("store_id",store.getStoreId());
        hashMap.put("store_name",store.getStoreName());
        hashMap.put("store_logo",store.getStoreLogo());
        hashMap.put("is_online",store.getIsOnline());
        hashMap.put("brand_name",store.getBrandName());
        hashMap.put("tel",store.getTel());
        hashMap.put("address",store.getAddress());
        hashMap.put("businessHours",store.getStartTime()+"-"+store.getEndTime());
        hashMap.put("store_area",store.getAddress()+""+store.getStoreArea());
        // The category is shown as its full parent-first path, built by getCateGotyName.
        hashMap.put("categoryid",getCateGotyName(store.getCategoryid()));
        hashMap.put("service_more",store.getServiceMore()==null?"无":store.getServiceMore());
        hashMap.put("is_show",store.getIsShow());
        String service = store.getService();

        // Service codes are replaced one digit at a time, so "1,3" becomes "停车位,WIFI". Digits
        // other than 1 to 4 stay as they are, and a null service becomes an empty string.
        if(service !=null) {
            service = service.replace("1", "停车位");
            service = service.replace("2", "包厢");
            service = service.replace("3", "WIFI");
            service = service.replace("4", "无烟区");
        }else{
            service = "";
        }
        hashMap.put("service",service);

        // Removing "address" drops the key put above, so the caller gets the address only inside
        // store_area.
        hashMap.remove("start_time");
        hashMap.remove("end_time");
        hashMap.remove("address");
        return hashMap;
    }



    /**
     * Builds the category path by recursing on pid until pid is 0, with parent names first. A
     * category "B" whose parent "A" has pid 0 gives "A,B". An id with no row yields "其他",
     * including when it appears as a parent in the chain.
     */
    public String getCateGotyName(int categoryid) {
        StoreCategory storeCategory = storeCategoryMapper.selectByPrimaryKey(categoryid);
        if (storeCategory==null) return "其他";
        String name = storeCategory.getCategory();
        if (storeCategory.getPid() != 0) {
            name = getCateGotyName(storeCategory.getPid()) + "," +name;
        }
        return name;
    }

    @Override
    public int insertLifeCircleStore(String accessToken, LifeCircleStore lifeCircleStore) {
        // Token, agent id and creation time in seconds come from the caller's login before the
        // insert. insertSelective writes only non-null fields, and the mapper's row count is
        // returned.
        CashierLogin cashierLogin = cashierLoginMapper.getCashierLoginByAccessToken(accessToken);
        lifeCircleStore.setToken(cashierLogin.getToken().toString());
        Integer agentId = usersMapper.getAgentIdByUid(cashierLogin.getUid());
        lifeCircleStore.setAgentId(agentId);
        lifeCircleStore.setCreateTime((int)(System.currentTimeMillis()/1000));
        return lifeCircleStoreMapper.insertSelective(lifeCircleStore);
    }

    @Override
    public int updateStoreOnLine(String accessToken, Integer storeId) {
        // The login is read from Redis, not from the cashier login mapper, so the access token
        // needs a cached entry here.
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        String token = cashierLogin.getToken();
        List<String> list = lifeCircleStoreMapper.getAllStoreIdListByToken(token);
        // Ownership check: the token's store ids come back as strings, so storeId is compared
        // through toString. A store the token does not own returns -1 and nothing is changed.
        if(list.contains(storeId.toString())){
            LifeCircleStore lifeCircleStore = lifeCircleStoreMapper.getStoreByStoreId(storeId).get(0);
            // Setting is_online to 2 takes the store out of getBindStoreCount, which counts only
            // the value 1.
            lifeCircleStore.setIsOnline((byte)2);
            return lifeCircleStoreMapper.updateByPrimaryKeySelective(lifeCircleStore);
        }
        return -1;
    }

    @Override
    public LifeCircleDiscount getDiscountByStoreId(Integer storeId){
        // getDiscoutIdByStoreId returns 0 when the store has no relation, and that 0 is passed on
        // as the primary key.
        Integer discoutId = getDiscoutIdByStoreId(storeId);
        LifeCircleDiscount discount = lifeCircleDiscountMapper.selectByPrimaryKey(discoutId);
        return discount;
    }

    @Override
    public HashMap<String, Object> getFirstYesterdayIncomeStore(Integer token) {
        return lifeCircleStoreMapper.getFirstYesterdayIncomeStore(token.toString());
    }

    /**
     * 获取满足条件的会员的推荐店铺
     */
    @Override
    public HashMap<String, Object> getMemberRecommendStore(Integer token, Float lat, Float lon, String city){
        HashMap<String, Object> map = new HashMap<>();
        // These keys are the parameter names the mapper query reads, and the token is passed as a
        // string.
        map.put("token",token.toString());
        map.put("lat",lat);
        map.put("lon",lon);
        map.put("city",city);
        return lifeCircleStoreMapper.getMemberRecommendStore(map);
    }

    /**
     * 生活圈 下架
     */
    @Override
    public HashMap<String, Object> undercarriage(String token,Integer id) {
        LifeCircleDiscountExample example = new LifeCircleDiscountExample();
        // The update matches both id and token, so a discount under another token is not touched.
        // The success map is returned whatever the update count, including zero rows.
        example.or().andIdEqualTo(id).andTokenEqualTo(token);
        LifeCircleDiscount discount = new LifeCircleDiscount();
        // Shelves status 0 and the cancel time in seconds are the only non-null fields, so the
        // selective update changes just those two columns.
        discount.setShelvesStatus(new Integer(0).byteValue());
        Long time=System.currentTimeMillis()/1000L;
        discount.setCancelTime(Integer.parseInt(time.toString()));
        lifeCircleDiscountMapper.updateByExampleSelective(discount, example);

        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg","请求成功");

        return resultMap;
    }

    @Override
    public int updateShow(Integer isShow, Integer storeId) {
        // The isShow and storeId values are passed to the mapper under these keys, and its update
        // count is returned.
        HashMap<String,Object> params = new HashMap<>();
        params.put("isShow",isShow);
        params.put("storeId",storeId);
        return lifeCircleStoreMapper.updateShow(params);
    }
}
