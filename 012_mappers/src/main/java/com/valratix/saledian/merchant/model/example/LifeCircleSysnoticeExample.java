/*
 * Builds criteria over status, platform and a start/end time window.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_lifecircle_sysnotice. */
public class LifeCircleSysnoticeExample extends AbstractExample<LifeCircleSysnoticeExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andStatusEqualTo(Integer value) { return add("status =", value, "status"); }
        public Criteria andPlatformEqualTo(Integer value) { return add("platform =", value, "platform"); }
        /**
         * With start_time < t and end_time > t chained on one group, only windows that strictly
         * contain t match; for example, t=150 matches a window starting at 100 and ending at 200.
         */
        public Criteria andStartTimeLessThan(Integer value) { return add("start_time <", value, "startTime"); }
        public Criteria andEndTimeGreaterThan(Integer value) { return add("end_time >", value, "endTime"); }
    }
}
