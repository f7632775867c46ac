/*
 * Looks up payment and official-account settings stored as config rows. Rows are picked by type
 * with status 1, taking the first match, or taken from the mapper's default. For a token, the user
 * is traced to the account it belongs to, and that account's own config, if any, replaces the
 * default. The chosen row then passes through getLifeCircleConfigByMerchant, which may rewrite its
 * credentials before it is returned.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.core.facade.IUsersService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleConfigService;
import com.valratix.saledian.merchant.mappers.LifeCircleConfigMapper;
import com.valratix.saledian.merchant.mappers.UserMapper;
import com.valratix.saledian.merchant.mappers.UsersMapper;
import com.valratix.saledian.merchant.mappers.WxUserMapper;
import com.valratix.saledian.merchant.model.LifeCircleConfig;
import com.valratix.saledian.merchant.model.example.LifeCircleConfigExample;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class LifeCircleConfigService implements ILifeCircleConfigService {

	@Resource
	private LifeCircleConfigMapper lifeCircleConfigMapper;

    @Resource
    private IUsersService usersService;

	@Resource
	private WxUserMapper wxUserMapper;

	@Resource
	private UsersMapper usersMapper;

	@Resource
	private UserMapper userMapper;

	
	/**
	 * Returns null when no active row of this type exists. Otherwise it returns the first row's
	 * app ID, merchant ID and partner key under the keys appId, mchId and key.
	 */
	@Override
	public Map<String, Object> getWxPayConfig(Byte type) {
		LifeCircleConfigExample example = new LifeCircleConfigExample();
		example.or().andTypeEqualTo(type).andStatusEqualTo(new Byte("1"));
		List<LifeCircleConfig> list = lifeCircleConfigMapper.selectByExample(example);
		if(CommonUtils.isNotEmpty(list)){
			HashMap<String, Object> map = new HashMap<>();
			LifeCircleConfig lifeCircleConfig = list.get(0);
			map.put("appId", lifeCircleConfig.getAppid());
			map.put("mchId", lifeCircleConfig.getMchid());
			map.put("key", lifeCircleConfig.getPartnerkey());
			return map;
		}
		return null;
	}

    @Override
    public LifeCircleConfig getWxPayConfig() {
        return lifeCircleConfigMapper.getDefaultConfig();
    }

    @Override
    public LifeCircleConfig getweixinmpConfig()
    {
        LifeCircleConfigExample example = new LifeCircleConfigExample();
        // Fetches rows of type 2 with status 1; null is returned when none is active.
        example.or().andTypeEqualTo(new Byte("2")).andStatusEqualTo(new Byte("1"));
        List<LifeCircleConfig> list = lifeCircleConfigMapper.selectByExample(example);
        if(CommonUtils.isNotEmpty(list))
        {
            LifeCircleConfig lifeCircleConfig = list.get(0);
            return lifeCircleConfig;
        }
        return null;
    }


    @Override
	public LifeCircleConfig getWxPayConfigByToken(String token) 
	{
		LifeCircleConfig wxPayConfig = getWxPayConfig();  // 获取默认的配置项

        // 查询，该token的用户，是否已经设置自己专有的配置；
		Integer uid = wxUserMapper.getUidByToken(token);
        // belong names the parent account. Null or a value below 1 means there is none, and the
        // default config is used.
        Integer belong = usersMapper.getBelongById(uid);

        if (belong == null || belong < 1)
        {
            return getLifeCircleConfigByMerchant(wxPayConfig);
        }

        // The config ID is read for the parent account, not for the token's own user, so all users
        // under one parent share that parent's config.
        Integer configId = userMapper.getConfigIdById(belong);
        if (configId == null || configId < 1)
        {
            return getLifeCircleConfigByMerchant(wxPayConfig); // 使用默认的配置项，就行了；
        }

        // 该用户，自己指定了特殊的配置项；
        LifeCircleConfig lifeCircleConfig = lifeCircleConfigMapper.selectByPrimaryKey(configId);
        // A config ID that points at no row also falls back to the default.
        if (lifeCircleConfig == null)
        {
            return getLifeCircleConfigByMerchant(wxPayConfig);
        }


        return getLifeCircleConfigByMerchant(lifeCircleConfig);
    }

	/**
	 * Edits the passed object in place and returns that same object. When merchant is 1, the row's
	 * own app and merchant IDs are copied into the sub fields first. Then globNumber 0, 1 or 2
	 * selects a fixed credential set for the main fields, and any other globNumber leaves the main
	 * fields as they were. Any merchant value other than 1 returns the row untouched. merchant
	 * must be non-null, and so must globNumber when merchant is 1.
	 */
	private LifeCircleConfig getLifeCircleConfigByMerchant(LifeCircleConfig lifeCircleConfig)
    {

        Integer merchant = lifeCircleConfig.getMerchant().intValue(); // merchant 默认使用的配置类型
        if (merchant == 1) {

            int i = lifeCircleConfig.getGlobNumber().intValue(); // globNumber 是轮询公众号的点；

            // The copy must come before the overwrite below, or the row's own IDs would be lost.
            lifeCircleConfig.setSubAppid(lifeCircleConfig.getAppid());
            lifeCircleConfig.setSubMchid(lifeCircleConfig.getMchid());

            if (i == 0) {
                lifeCircleConfig.setAppid("YOUR_WX_APPID_1");
                lifeCircleConfig.setMchid("YOUR_WX_MCHID_1");
                lifeCircleConfig.setPartnerkey("YOUR_WX_PARTNER_KEY_1");
            } else if (i == 1) {
                lifeCircleConfig.setAppid("YOUR_WX_APPID_2");
                lifeCircleConfig.setMchid("YOUR_WX_MCHID_2");
                lifeCircleConfig.setPartnerkey("YOUR_WX_PARTNER_KEY_2");
            } else if(i == 2){
                lifeCircleConfig.setAppid(SaledianConstant.WX_SVIP_APPID_3);
                lifeCircleConfig.setMchid(SaledianConstant.WX_SVIP_MCHID_3);
                lifeCircleConfig.setPartnerkey(SaledianConstant.WX_SVIP_KEY_3);
            }

            return lifeCircleConfig;

        } else if (merchant == 0) {
            return lifeCircleConfig;

        } else {
            return lifeCircleConfig;
        }
    }
	
	
}
