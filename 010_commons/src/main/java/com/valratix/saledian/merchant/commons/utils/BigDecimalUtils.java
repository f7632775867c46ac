package com.valratix.saledian.merchant.commons.utils;

import java.math.BigDecimal;

public class BigDecimalUtils {
   public static BigDecimal minus(String valLeft, String valRight){
       // valRight may carry a sign of its own; it is parsed as given and then subtracted.
       BigDecimal result=new BigDecimal(valLeft).subtract(new BigDecimal(valRight));
       return result;
   }

   public static BigDecimal getBigDecimalNullSafe(BigDecimal bigDecimal){
       return bigDecimal==null?BigDecimal.ZERO:bigDecimal;
   }
}
