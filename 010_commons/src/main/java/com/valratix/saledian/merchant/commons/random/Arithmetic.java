/*
 * Draws one prize id at random, weighted by each prize's probability. Each prize gets a
 * consecutive integer range whose width is its probability times 1000000, and a number in
 * 1..1000000 is matched against the ranges. The result is 0 when the number lands in no range, as
 * happens when the probabilities sum below 1.
 */
package com.valratix.saledian.merchant.commons.random;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Picks a prize by giving each one a slice of the range 1 to 1000000 sized by its probability.
 */
public class Arithmetic {  
    private static final int mulriple = 1000000;  
  
    public Arithmetic() {  
    }  
    
    /* 
     * 抽奖算法 
     */  
    public int pay(List<Prize> prizes) {  
    	int lastScope = 0;  
    	// Shuffles the caller's list in place, so a caller that indexes the list afterwards must
    	// pass a copy.
    	Collections.shuffle(prizes);//打乱数组顺序  
        Map<Integer, int[]> prizeScopes= new HashMap<Integer, int[]>();  
        Map<String, Object> result = new HashMap<String, Object>();  
        for(Prize prize: prizes){  
            int prize_id = prize.getPrizeId();  
            //为每个奖品分配数值范围,[lastScope+1,lastScope+prize.probability*mulriple]  
            int currentScope = lastScope + prize.getProbability().multiply(new BigDecimal(mulriple)).intValue();  
            prizeScopes.put(prize_id, new int[]{lastScope + 1, currentScope});  
            lastScope = currentScope;  
        }    
        int luckyNumber = new Random().nextInt(mulriple) + 1;
        int luckyPrizeId = 0;  
        //获取中奖的奖品ID  
        if(null != prizeScopes && !prizeScopes.isEmpty()){  
            Set<Map.Entry<Integer, int[]>> entrySets=prizeScopes.entrySet();  
            for(Map.Entry<Integer, int[]> entry:entrySets){  
                //区间判断  
                if(luckyNumber >= entry.getValue()[0] && luckyNumber <= entry.getValue()[1]){  
                    luckyPrizeId = entry.getKey();  
                    break;  
                }  
            }  
        }  
        return luckyPrizeId;  
    }    
}
