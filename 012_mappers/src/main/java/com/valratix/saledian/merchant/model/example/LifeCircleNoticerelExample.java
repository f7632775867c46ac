/*
 * Builds notice-relation criteria by id list, notice, store (single or list), activity-type list
 * and status. Status can be tested for equality or inequality.
 */
package com.valratix.saledian.merchant.model.example;

import java.util.List;

/** Criteria on tp_lifecircle_noticerel. */
public class LifeCircleNoticerelExample extends AbstractExample<LifeCircleNoticerelExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andIdIn(List<Integer> values) { return add("id in", values, "id"); }
        public Criteria andNoticeIdEqualTo(Integer value) { return add("notice_id =", value, "noticeId"); }
        public Criteria andStoreIdEqualTo(Integer value) { return add("store_id =", value, "storeId"); }
        public Criteria andStoreIdIn(List<Integer> values) { return add("store_id in", values, "storeId"); }
        public Criteria andActivityTypeIn(List<Byte> values) { return add("activity_type in", values, "activityType"); }
        public Criteria andStatusEqualTo(Byte value) { return add("status =", value, "status"); }
        /**
         * Because SQL <> is never true for NULL, rows whose status is NULL are excluded as well.
         */
        public Criteria andStatusNotEqualTo(Byte value) { return add("status <>", value, "status"); }
    }
}
