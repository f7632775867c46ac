/*
 * Builds consume-record criteria. Orders are matched by token, order number (exact, list or LIKE),
 * store, cashier, user, type list, pay type and status, discount ids, and creation or payment time
 * ranges. Each call adds one entry to the group it is called on.
 */
package com.valratix.saledian.merchant.model.example;

import java.util.List;

/** Criteria on tp_lifecircle_consume. */
public class LifeCircleConsumeExample extends AbstractExample<LifeCircleConsumeExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andTokenEqualTo(String value) { return add("token =", value, "token"); }
        public Criteria andOrderSnEqualTo(String value) { return add("order_sn =", value, "orderSn"); }
        /**
         * The list is stored whole as one value and flagged isListValue. An empty list is
         * accepted, but a null list throws.
         */
        public Criteria andOrderSnIn(List<String> values) { return add("order_sn in", values, "orderSn"); }
        public Criteria andOrderSnLike(String value) { return add("order_sn like", value, "orderSn"); }
        public Criteria andStoreIdEqualTo(Integer value) { return add("store_id =", value, "storeId"); }
        public Criteria andCashierIdEqualTo(Integer value) { return add("cashier_id =", value, "cashierId"); }
        public Criteria andUserIdEqualTo(Integer value) { return add("user_id =", value, "userId"); }
        /**
         * SQL <> is never true for NULL, so rows whose user_id is NULL are excluded as well.
         */
        public Criteria andUserIdNotEqualTo(Integer value) { return add("user_id <>", value, "userId"); }
        public Criteria andOpenidIsNotNull() { return add("openid is not null"); }
        public Criteria andTypeIn(List<Byte> values) { return add("type in", values, "type"); }
        public Criteria andPayTypeNotEqualTo(Byte value) { return add("pay_type <>", value, "payType"); }
        public Criteria andPayStatusEqualTo(Byte value) { return add("pay_status =", value, "payStatus"); }
        public Criteria andDiscountIdEqualTo(Integer value) { return add("discount_id =", value, "discountId"); }
        public Criteria andPreferentialIdEqualTo(Integer value) { return add("preferential_id =", value, "preferentialId"); }
        /**
         * Both bounds are required. For example, 100 and 200 are stored as value and secondValue,
         * which sets isBetweenValue. A null in either bound throws an exception naming createTime.
         */
        public Criteria andCreateTimeBetween(Integer value1, Integer value2) { return add("create_time between", value1, value2, "createTime"); }
        public Criteria andPayTimeBetween(Integer value1, Integer value2) { return add("pay_time between", value1, value2, "payTime"); }
    }
}
