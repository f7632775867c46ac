/*
 * Builds dynamic-record criteria. It matches token, order number and card number exactly or by
 * LIKE, matches mode and type codes, and sets a lower bound on the additional amount. Conditions
 * chained on one group all apply.
 */
package com.valratix.saledian.merchant.model.example;

import java.math.BigDecimal;

/** Criteria on tp_lifecircle_dynamic. */
public class LifeCircleDynamicExample extends AbstractExample<LifeCircleDynamicExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andTokenEqualTo(String value) { return add("token =", value, "token"); }
        public Criteria andOrderSnLike(String value) { return add("order_sn like", value, "orderSn"); }
        public Criteria andCardNoEqualTo(String value) { return add("card_no =", value, "cardNo"); }
        public Criteria andCardNoLike(String value) { return add("card_no like", value, "cardNo"); }
        public Criteria andModeEqualTo(Byte value) { return add("mode =", value, "mode"); }
        public Criteria andTypeEqualTo(Byte value) { return add("type =", value, "type"); }
        /**
         * Uses a strict > comparison, so rows equal to the value are excluded; for example, 0
         * keeps only positive amounts.
         */
        public Criteria andAdditionalAmountGreaterThan(BigDecimal value) { return add("additional_amount >", value, "additionalAmount"); }
    }
}
