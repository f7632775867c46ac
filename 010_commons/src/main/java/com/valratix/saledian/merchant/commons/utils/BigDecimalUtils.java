package com.valratix.saledian.merchant.commons.utils;

import java.math.BigDecimal;

public class BigDecimalUtils {
   public static BigDecimal minus(String valLeft, String valRight){
       // valRight must carry no sign of its own; "-" plus "-5" gives "--5", which does not parse.
       BigDecimal result=new BigDecimal(valLeft).add(new BigDecimal("-" + valRight));
       return result;
   }

   public static BigDecimal getBigDecimalNullSafe(BigDecimal bigDecimal){
       return bigDecimal==null?BigDecimal.ZERO:bigDecimal;
   }
}
