/*
 * Builds message criteria by token, message type (equal or not equal), status, sender type and id,
 * and a send-time range. Each condition is appended to the group it is called on.
 */
package com.valratix.saledian.merchant.model.example;

/** Criteria on tp_lifecircle_message. */
public class LifeCircleMessageExample extends AbstractExample<LifeCircleMessageExample.Criteria> {
    @Override
    protected Criteria newCriteria() { return new Criteria(); }

    public static class Criteria extends GeneratedCriteria<Criteria> {
        public Criteria andTokenEqualTo(String value) { return add("token =", value, "token"); }
        public Criteria andMessageTypeEqualTo(Integer value) { return add("message_type =", value, "messageType"); }
        /**
         * Excludes one message type. Because SQL <> is never true for NULL, rows whose
         * message_type is NULL are dropped as well.
         */
        public Criteria andMessageTypeNotEqualTo(Integer value) { return add("message_type <>", value, "messageType"); }
        public Criteria andStatusEqualTo(Byte value) { return add("status =", value, "status"); }
        public Criteria andSenderTypeEqualTo(Byte value) { return add("sender_type =", value, "senderType"); }
        public Criteria andSenderIdEqualTo(Integer value) { return add("sender_id =", value, "senderId"); }
        /**
         * Needs both bounds to be non-null.
         */
        public Criteria andSendTimeBetween(Integer value1, Integer value2) { return add("send_time between", value1, value2, "sendTime"); }
    }
}
