/*
 * Fetches life-circle categories through KoubeiCategoryMapper, passing the given KoubeiCategory on
 * as the query argument, and turns an empty result into null.
 */
package com.valratix.saledian.merchant.core.facade.alipay;

import com.valratix.saledian.merchant.core.facade.IKoubeiCategoryService;
import com.valratix.saledian.merchant.mappers.KoubeiCategoryMapper;
import com.valratix.saledian.merchant.model.KoubeiCategory;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * @description：KoubeiCategoryService
 */
@Service
public class KoubeiCategoryService implements IKoubeiCategoryService {

    @Resource
    private KoubeiCategoryMapper koubeiCategoryMapper;

    @Override
    public List<KoubeiCategory> getLifeCircleCategory(KoubeiCategory koubeiCategory) {
        List<KoubeiCategory> list = koubeiCategoryMapper.getLifeCircleCategory(koubeiCategory);
        // An empty mapper result yields null, so callers must test for null rather than for an
        // empty list. For example, zero matching rows return null, while three rows return that
        // same list.
        if (!list.isEmpty() && list.size() > 0) {
            return list;
        }
        return null;
    }
}
