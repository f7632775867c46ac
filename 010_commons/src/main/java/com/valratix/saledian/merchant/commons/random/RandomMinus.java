/*
 * Turns a stored JSON array of discount tiers into one random discount amount. Each tier's rate (a
 * whole percent), sval and eval become a Prize whose id is its index. Arithmetic picks a tier, and
 * a random amount within that tier's range is returned in yuan with two decimals.
 */
package com.valratix.saledian.merchant.commons.random;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valratix.saledian.merchant.commons.utils.FSUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomMinus {
    /**
     * 随机立减
     * json为后台所存储的数据
     *
     * @param json
     * @return
     */
    public static BigDecimal randomMinux(String json) {
        ArrayList<JSONObject> jsonList = JSON.parseObject(json, new ArrayList<JSONObject>().getClass());
        List<Prize> prizes = new ArrayList<>();
        for (int i = 0; i < jsonList.size(); i++) {
            JSONObject jsonObject = jsonList.get(i);
            //概率按百分比存储，除以100后保留两位小数
            BigDecimal rate = BigDecimal.valueOf(new Integer(jsonObject.get("rate").toString()) / 100.0).setScale(2, BigDecimal.ROUND_DOWN);
            prizes.add(new Prize(i, rate, FSUtils.getBigDecimalNullSafe(new BigDecimal(jsonObject.get("sval").toString())),
                    FSUtils.getBigDecimalNullSafe(new BigDecimal(jsonObject.get("eval").toString()))));
        }
        // 中奖下标；pay 会打乱传入的列表，传副本，使下标仍对应 prizes
        int prizeIndex = new Arithmetic().pay(new ArrayList<>(prizes));
        // Arithmetic returns 0 when no range is hit, which selects the first tier here.
        Prize prize = prizes.get(prizeIndex);
        BigDecimal minMoney = prize.getMinMoney();
        BigDecimal maxMoney = prize.getMaxMoney();
        BigDecimal one = new BigDecimal(100);
        // Amounts are converted to fen (hundredths) so the draw is on integers; intValue drops any
        // fraction below one fen.
        int maxMoneyF = maxMoney.multiply(one).intValue();
        int minMoneyF = minMoney.multiply(one).intValue();
        Random random = new Random();
        // With min 100 and max 300, nextInt(200) gives 0..199, so the result
        // is 100..299 fen; when max is not above min, the result is min.
        int randomMoney = maxMoneyF > minMoneyF ? random.nextInt(maxMoneyF - minMoneyF) + minMoneyF : minMoneyF;
        //  保留两位小数
        return new BigDecimal(randomMoney).divide(one).setScale(2, RoundingMode.HALF_DOWN);
    }
}
