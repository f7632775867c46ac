/*
 * Builds login-record criteria. Conditions cover token, uid, store, role, platform and
 * registration id, and each one is appended to the group it is called on. Every argument-taking
 * condition throws on null.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_lifecircle_login. */
public class CashierLoginExample extends AbstractExample<CashierLoginExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andTokenEqualTo(String value) { return add("token =", value, "token"); }
        public Criteria andUidEqualTo(Integer value) { return add("uid =", value, "uid"); }
        /**
         * The store id is a String here, unlike the Integer store ids in other criteria classes.
         */
        public Criteria andStoreIdEqualTo(String value) { return add("store_id =", value, "storeId"); }
        public Criteria andRoleIdEqualTo(Integer value) { return add("role_id =", value, "roleId"); }
        public Criteria andPlatformEqualTo(Byte value) { return add("platform =", value, "platform"); }
        /**
         * Condition-only entry: it stores no value, so it cannot throw and is flagged isNoValue.
         */
        public Criteria andRegistrationidIsNotNull() { return add("registrationid is not null"); }
        public Criteria andRegistrationidNotEqualTo(String value) { return add("registrationid <>", value, "registrationid"); }
    }
}
