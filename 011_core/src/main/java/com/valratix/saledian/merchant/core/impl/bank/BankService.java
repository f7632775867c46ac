/*
 * Serves a merchant's bank-card features: finding a user's bound card and its review state,
 * recognising a card's bank from its number, and listing banks from either the local web-bank
 * table or a remote signed bank-list endpoint. All bound-card lookups go through getBindBankByUid,
 * which matches the uid among rows not marked deleted, and getBindStatus, isBindBank and
 * getBindBankAndCheckTime build their answers from it. Card recognition chains a prefix lookup in
 * the bank-type table to isHasUnionBankNo and getSuperBankCode, both of which match the bank's
 * short name in the web-bank table. Several methods answer with maps holding a result code, a
 * message and data.
 */
package com.valratix.saledian.merchant.core.impl.bank;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.valratix.saledian.merchant.commons.anno.Nullable;
import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.BankUtil;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.HttpUtils;
import com.valratix.saledian.merchant.commons.utils.MD5;
import com.valratix.saledian.merchant.commons.utils.PingAnUrl;
import com.valratix.saledian.merchant.commons.utils.ResourceUtil;
import com.valratix.saledian.merchant.core.facade.bank.IBankService;
import com.valratix.saledian.merchant.mappers.LifeCircleBankNoMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleBankTypeMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleBindBankMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleWebBankMapper;
import com.valratix.saledian.merchant.model.LifeCircleBankNo;
import com.valratix.saledian.merchant.model.LifeCircleBankType;
import com.valratix.saledian.merchant.model.LifeCircleBindBank;
import com.valratix.saledian.merchant.model.LifeCircleWebBank;
import com.valratix.saledian.merchant.model.example.LifeCircleWebBankExample;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.qiniu.util.Auth;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.springframework.stereotype.Service;

/**
 * 银行卡模块相关的功能
 */
@Service
public class BankService implements IBankService {

    /**
     * Mappers for the four tables used here: bank types by card prefix, bank numbers by name, web
     * banks with logos and codes, and the users' bind records.
     */
    @Resource
    private LifeCircleBankTypeMapper lifeCircleBankTypeMapper;
    @Resource
    private LifeCircleBankNoMapper lifeCircleBankNoMapper;
    @Resource
    private LifeCircleWebBankMapper lifeCircleWebBankMapper;
    @Resource
    private LifeCircleBindBankMapper lifeCircleBindBankMapper;

    /**
     * 获取是否进件绑卡
     *
     * @param uid 用户id
     */
    @Override
    public Integer getBindStatus(Integer uid) {
        // Turns the bind record into a three-way code: 0 when there is no live record, 1 while its
        // bind status is 0 (under review), and 2 for any other status, so a record with status 3
        // gives 2.
        LifeCircleBindBank bindBankByUid = this.getBindBankByUid(uid);
        if (CommonUtils.isNotEmpty(bindBankByUid))  {
            //等于0 审核中
            return bindBankByUid.getBindStatus().intValue() == 0 ? 1 : 2;
        }
        return 0;
    }

    /**
     * 获取用户是否绑卡
     *
     * @param uid 用户id
     */
    @Override
    public boolean isBindBank(Integer uid){
        LifeCircleBindBank bindBankByUid = this.getBindBankByUid(uid);
        return CommonUtils.isNotEmpty(bindBankByUid);
    }

    /**
     * 根据uid获取绑定的银行卡
     */
    @Override
    public HashMap<String, Object> getBindBankAndCheckTime(Integer uid) {
        // Starts with the fail code, but every branch below replaces it with the success code,
        // including the no-card case, where data is an empty map.
        HashMap<String, Object> resultMap = Maps.newHashMap();
        //处理返回结果 常规失败码
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        LifeCircleBindBank bindBank = this.getBindBankByUid(uid);
        if ((CommonUtils.isEmpty(bindBank)))  {
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("data", Maps.newHashMap());
            resultMap.put("msg", "OK!");
        }else{
            //处理返回结果 银行卡存在 成功码
            //检查24小时申请时间
            Integer createTime = bindBank.getCreateTime();
            Integer bindWay = bindBank.getBindWay();
            // Only pending records (status 0) whose bind way is not 1 can expire; records bound by
            // way 1, or past review, are shown regardless of age.
            if ((0 == bindBank.getBindStatus().intValue() && 1 != bindWay.intValue())) {
                // 超过24小时就删除，不展示了
                if ((System.currentTimeMillis() / 1000 - createTime) / 3600 > 24) {
                    // createTime is in seconds and the hour count uses integer division, so a
                    // record 24 h 59 min old gives 24 and is kept, while one 25 h old gives 90000
                    // / 3600 = 25 and is deleted by primary key rather than soft-deleted. This
                    // early return sets no msg.
                    lifeCircleBindBankMapper.deleteByPrimaryKey(bindBank.getId());
                    resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
                    resultMap.put("data", Maps.newHashMap());
                    return resultMap;
                }

            }
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "OK!");

            //查询出银行卡信息
            LifeCircleWebBank webBank = new LifeCircleWebBank();
            webBank.setBankNo(bindBank.getBankNo());
            // The display row is found by the bind record's bank number in the web-bank table, and
            // its short name becomes bankName.
            LifeCircleWebBank webBankOne = lifeCircleWebBankMapper.selectOne(webBank);
            HashMap<String, Object> hashMap = Maps.newHashMap();
            // Logos are stored as keys under IMG_URL, and Qiniu's Auth signs each full URL into a
            // time-limited private download link.
            Auth auth = Auth.create(SaledianConstant.QINIU_AK, SaledianConstant.QINIU_SK);
            String bgColor = webBankOne.getBgColor();
            String bigLogo = webBankOne.getBigLogo();
            String littleLogo = webBankOne.getLittleLogo();

            // 给默认值
            bgColor = CommonUtils.isEmpty(bgColor) ? SaledianConstant.BANK_BCOLOR_DEFAULT : bgColor;
            bigLogo = CommonUtils.isEmpty(bigLogo) ? SaledianConstant.BANK_LOGO_BIG_DEFAULT : bigLogo;
            littleLogo = CommonUtils.isEmpty(littleLogo) ? SaledianConstant.BANK_LOGO_LITTLE_DEFAULT : littleLogo;

            hashMap.put("bgColor", bgColor);
            hashMap.put("bigLogo", auth.privateDownloadUrl(SaledianConstant.IMG_URL + bigLogo));
            hashMap.put("littleLogo", auth.privateDownloadUrl(SaledianConstant.IMG_URL + littleLogo));
            String bankName = webBankOne.getShortName();
            String cardNo = bindBank.getAcctId();
            // Only the last four card digits are exposed; for example, acctId 6222021234567890
            // gives 7890.
            hashMap.put("bankNo", StringUtils.substring(cardNo,cardNo.length()-4));
            hashMap.put("bankName", bankName);
            // The card type is fixed text (savings card) and is not read from the record.
            hashMap.put("cardType", "储蓄卡");
            hashMap.put("status", bindBank.getBindStatus());

            resultMap.put("data", hashMap);
        }
        return resultMap;
    }

    /**
     * 根据uid 获取进件绑卡信息
     * @param uid 用户id
     */
    @Nullable
    @Override
    public LifeCircleBindBank getBindBankByUid(Integer uid) {
        // Matches on uid with isDel 0, so soft-deleted rows are ignored; returns null when the
        // user has no live record.
        LifeCircleBindBank bindBank = new LifeCircleBindBank();
        bindBank.setUid(uid);
        bindBank.setIsDel(0);
        LifeCircleBindBank bank = lifeCircleBindBankMapper.selectOne(bindBank);
        return bank;
    }

    /**
     * 根据卡号查询银行名称，是否是表里面的
     */
    @Override
    public HashMap<String, Object> getBankNameByCardNo(String cardNo){
        LifeCircleBankType bankType = new LifeCircleBankType();
        // The first six characters of the card number are the prefix used for lookup; a number
        // shorter than six characters makes substring throw StringIndexOutOfBoundsException.
        bankType.setPrefixNo(cardNo.substring(0,6));
        List<LifeCircleBankType> select = lifeCircleBankTypeMapper.select(bankType);
        HashMap<String, Object> resultMap = Maps.newHashMap();
        // 如果该卡号是该表之内的，判断是否支持
        if (CommonUtils.isNotEmpty(select)) {
            // When several types share the prefix, the first returned row decides the bank.
            LifeCircleBankType lifeCircleBankType = select.get(0);
            String bankName = lifeCircleBankType.getBankName();
            //判断该卡的银行是否在银联银行表里面，如果在,代表该卡支持  如果不在，则代表该卡不支持
            if(!isHasUnionBankNo(bankName)){
                resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
                resultMap.put("msg", "对不起，暂不支持此家银行！");
                return resultMap;
            }
            String superBankCode = getSuperBankCode(bankName);
            if(CommonUtils.isEmpty(superBankCode)){
                resultMap.put("result", SaledianConstant.NO_SUPPORT_BANK);
                resultMap.put("msg", "对不起，不能识别此家银行，请手动选择！");
                return resultMap;
            }
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "OK!");
            resultMap.put("bankName", bankName);
            resultMap.put("superBankCode", superBankCode);
            resultMap.put("bankType", lifeCircleBankType.getCardType());
            // verifyType is 1 when BankUtil treats the bank as union pay and 2 otherwise, and
            // bankType is the card type stored with the prefix.
            resultMap.put("verifyType", BankUtil.isUnionPay(bankName) ? 1 : 2);
        }else{
            // An unknown prefix gives the same NO_SUPPORT_BANK code and manual-selection message
            // as a bank with no code.
            resultMap.put("result", SaledianConstant.NO_SUPPORT_BANK);
            resultMap.put("msg", "对不起，不能识别此家银行，请手动选择！");
        }
        return resultMap;
    }

    /**
     * 带签名请求银行列表接口
     */
    @Override
    public HashMap<String, Object> getBankList(String bankNo, String keyWord, String bankName, String city) {
        // The TreeMap keeps parameters sorted by key; null arguments are stored as null values and
        // are skipped later when the signature string is built.
        Map<String, String> paramMap =  new TreeMap<>();
        paramMap.put("bankNo", bankNo);
        paramMap.put("keyWord", keyWord);
        paramMap.put("bankName", bankName);
        paramMap.put("city", city);
        // The nonce is the MD5 of a fresh random UUID, so each request's signature differs even
        // for identical arguments.
        paramMap.put("apb_nonce", MD5.MD5Encode(UUID.randomUUID().toString()));
        Set<Map.Entry<String, String>> entries = paramMap.entrySet();
        // Keys are lowercased and re-sorted, giving apb_nonce, bankname, bankno, city, keyword.
        Map<String, String> res =  new TreeMap<>();
        for (Map.Entry<String, String> entry : entries) {
            res.put(entry.getKey().toLowerCase(), entry.getValue());
        }

        StringBuffer sb = new StringBuffer();
        Set<Map.Entry<String, String>> res_entries = res.entrySet();
        for (Map.Entry<String, String> entry : res_entries) {
            // The pairs are joined with no separator, e.g. "bankname=Abankno=B...", and empty
            // values are left out, as the bank gateway's sign check does.
            if (CommonUtils.isNotEmpty(entry.getValue())) sb.append(entry.getKey() + "=" +  entry.getValue());
        }
        // The sign is the MD5 of the joined pairs followed by the apb.sign.key system setting; for
        // example, with nonce N, bankNo B and the other values empty, it hashes
        // "apb_nonce=Nbankno=B" followed by the key.
        String sign =  MD5.MD5Encode(sb.append(ResourceUtil.getSystem("apb.sign.key")).toString());

        //设置签名的值
        paramMap.put("sign", sign);
        // The posted fields use the original camelCase keys from paramMap plus sign, not the
        // lowercased keys that were signed, and fields with null values are posted too.
        List<NameValuePair> list = Lists.newArrayList();
        //拼装post请求的参数
        for (Map.Entry<String, String> stringStringEntry : paramMap.entrySet()) {
            list.add(new BasicNameValuePair(stringStringEntry.getKey(), stringStringEntry.getValue()));
        }
        // The response body is parsed directly into a map, so the result codes inside come from
        // the remote service.
        return JSON.parseObject(HttpUtils.sendPost(PingAnUrl.bankBankList, list), new TypeReference<HashMap<String, Object>>() {
        });
    }

    /**
     * 分页查询银联银行列表，可按简称模糊匹配
     */
    @Override
    public List<LifeCircleWebBank> getUnionPayBankList(Integer page, Integer pageSize, String keyWord) {
        // A null keyword adds no condition, so all rows match; an empty keyword gives the pattern
        // %%, which matches every non-null short name.
        LifeCircleWebBankExample lifeCircleWebBankExample = new LifeCircleWebBankExample();
        LifeCircleWebBankExample.Criteria or = lifeCircleWebBankExample.or();
        if (keyWord != null) {
            or.andShortNameLike("%"+keyWord+"%");
        }
        // PageHelper applies to the next query on this thread, so startPage has to stay directly
        // before selectByExample; the list returned is that one page.
        PageHelper.startPage(page, pageSize);
        List<LifeCircleWebBank> lifeCircleWebBanks = lifeCircleWebBankMapper.selectByExample(lifeCircleWebBankExample);
        return lifeCircleWebBanks;
    }

    /**
     * 查看是否在银联里面能找到
     */
    @Override
    public boolean isHasUnionBankNo(String bankName) {
        // Exact match on short name; true as soon as one row is found.
        LifeCircleWebBank lifeCircleWebBank = new LifeCircleWebBank();
        lifeCircleWebBank.setShortName(bankName);
        LifeCircleWebBank bank = lifeCircleWebBankMapper.selectOne(lifeCircleWebBank);
        if(bank != null){
            return true;
        }
        return false;
    }

    /**
     * 查看是否是银联的
     */
    @Override
    public boolean isUnionBank(String bankName) {
        // Decides by name alone through BankUtil, without reading any table.
        return BankUtil.isUnionPay(bankName);
    }

    /**
     * 根据银行名字获取银行編號
     */
    @Nullable
    @Override
    public String getBankNoByName(String bankName) {
        // Exact match on bank name in the bank-number table; the number is returned as a string,
        // or null when no row matches.
        LifeCircleBankNo lifeCircleBankNo = new LifeCircleBankNo();
        lifeCircleBankNo.setBankName(bankName);
        LifeCircleBankNo bankNo = lifeCircleBankNoMapper.selectOne(lifeCircleBankNo);
        if (bankNo != null) {
            return bankNo.getBankNo().toString();
        }
        return null;
    }

    /**
     * 获取上级银行编号
     */
    @Nullable
    @Override
    public String getSuperBankCode(String bankName) {
        // Same short-name lookup as isHasUnionBankNo, but returns that row's bank number, or null
        // when no row matches; getBankNameByCardNo uses it as superBankCode.
        LifeCircleWebBank bank = new LifeCircleWebBank();
        bank.setShortName(bankName);
        LifeCircleWebBank selectOne = lifeCircleWebBankMapper.selectOne(bank);
        return selectOne != null ? selectOne.getBankNo() : null ;
    }
}
