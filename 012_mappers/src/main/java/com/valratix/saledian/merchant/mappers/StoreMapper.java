/*
 * Primary-key CRUD for Store rows. Lookups resolve a merchant token to its store ids, names,
 * counts and lists. Other lookups map store ids or a user id back to store details, returned as
 * column maps.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.Store;

import java.util.HashMap;
import java.util.List;

public interface StoreMapper {

    int deleteByPrimaryKey(Integer id);

    int insert(Store store);

    int insertSelective(Store store);

    Store selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(Store store);

    int updateByPrimaryKeyWithBLOBs(Store store);

    int updateByPrimaryKey(Store store);

    String getStoreNameById(Integer Id);

    /**
     * Store ids come back as Strings, the same type getStoreInfoByStoreId takes as its storeId.
     */
    List<String> getStoreIdListByToken(String Token);

    List<HashMap<String, Object>> getStoreNameAndStoreIdByToken(String Token);

    Long getCountByToken(String Token);

    List<HashMap<String, Object>> getLifeCircleStoreByToken(String token);

    List<Integer> getLifeCircleDiscountStoreByToken(String token);

    List<HashMap<String, Object>> getLifeCircleStoreByIds(List<Integer> storeIds);

    List<HashMap<String, Object>> getLifeCircleStoreByUsersId(Integer uid);

    /**
     * Returns a single row as a column map. MyBatis returns null if no row matches and throws if
     * more than one does.
     */
    HashMap<String, Object> getStoreInfoByStoreId(String storeId);

    List<HashMap<String, Object>> getCanDiscountStore(String token);

    List<HashMap<String, Object>> getLifeCircleStoreList(String token);

    List<HashMap<String, Object>> getLifeCircleStoreDiscountingList(String token);
}
