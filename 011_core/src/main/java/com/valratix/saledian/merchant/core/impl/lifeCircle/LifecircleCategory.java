/*
 * Looks up store categories under a parent id, optionally filtered by a substring of the category
 * name, one page at a time.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifecircleCategory;
import com.valratix.saledian.merchant.mappers.StoreCategoryMapper;
import com.valratix.saledian.merchant.model.StoreCategory;
import com.valratix.saledian.merchant.model.example.StoreCategoryExample;
import com.github.pagehelper.PageHelper;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class LifecircleCategory implements ILifecircleCategory{
    @Resource
    private StoreCategoryMapper storeCategoryMapper;
    /**
     * 查找品类
     * @param search
     * @param pid
     * @param pageNum
     * @param pageSize
     * @return
     */
    @Override
    public List<StoreCategory> getCategory(String search, Integer pid,Integer pageNum, Integer pageSize) {
        StoreCategoryExample storeCategoryExample = new StoreCategoryExample();
        // A null search adds no name filter. An empty string gives "%%", which matches every
        // non-null category, and % or _ inside search act as wildcards because they are not
        // escaped.
        if (search != null){
            storeCategoryExample.or().andCategoryLike("%" + search + "%")
                    .andPidEqualTo(pid);
        }else{
            storeCategoryExample.or()
                    .andPidEqualTo(pid);
        }
        // startPage takes a page number rather than a row offset and must stay directly before the
        // select it pages.
        PageHelper.startPage(pageNum, pageSize);
        List<StoreCategory> storeCategorys = storeCategoryMapper.selectByExample(storeCategoryExample);
        return storeCategorys;
    }
}
