/*
 * Holds mapper query criteria. Callers open groups with or() or createCriteria(), then chain typed
 * conditions onto each group. The mapper reads oredCriteria, orderByClause and distinct. Each
 * group stores Criterion entries, and each entry's flags tell the mapper whether the condition has
 * no value, one value, two bounds or a list. Under the MyBatis generator convention, groups are
 * joined with OR and the conditions inside a group are joined with AND.
 */
package com.valratix.saledian.merchant.model.example;

import java.util.ArrayList;
import java.util.List;

/** Generic criteria machinery shared by the *Example classes (MyBatis generator layout). */
public abstract class AbstractExample<C extends AbstractExample.GeneratedCriteria<C>> {
    protected String orderByClause;
    protected boolean distinct;
    /**
     * Groups are kept in the order they were registered; the getter returns this live list, not a
     * copy.
     */
    protected final List<C> oredCriteria = new ArrayList<>();

    protected abstract C newCriteria();

    public String getOrderByClause() { return orderByClause; }
    public void setOrderByClause(String orderByClause) { this.orderByClause = orderByClause; }
    public boolean isDistinct() { return distinct; }
    public void setDistinct(boolean distinct) { this.distinct = distinct; }
    public List<C> getOredCriteria() { return oredCriteria; }

    public C or() {
        C criteria = newCriteria();
        oredCriteria.add(criteria);
        return criteria;
    }

    /**
     * The new group is registered only while the list is empty. A later call returns a group that
     * is never added, so the mapper never sees conditions placed on it. Use or() for extra groups.
     */
    public C createCriteria() {
        C criteria = newCriteria();
        if (oredCriteria.isEmpty()) {
            oredCriteria.add(criteria);
        }
        return criteria;
    }

    public void clear() {
        oredCriteria.clear();
        orderByClause = null;
        distinct = false;
    }

    public abstract static class GeneratedCriteria<C extends GeneratedCriteria<C>> {
        protected final List<Criterion> criteria = new ArrayList<>();

        public boolean isValid() { return !criteria.isEmpty(); }
        public List<Criterion> getCriteria() { return criteria; }

        /**
         * The unchecked cast holds because each subclass passes its own type as C.
         */
        @SuppressWarnings("unchecked")
        protected C add(String condition) {
            criteria.add(new Criterion(condition, null, null));
            return (C) this;
        }

        @SuppressWarnings("unchecked")
        protected C add(String condition, Object value, String property) {
            // A null value throws an exception naming the property, e.g. "Value for token cannot
            // be null". An empty list is not null, so it passes this check.
            if (value == null) {
                throw new RuntimeException("Value for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value, null));
            return (C) this;
        }

        @SuppressWarnings("unchecked")
        protected C add(String condition, Object value1, Object value2, String property) {
            if (value1 == null || value2 == null) {
                throw new RuntimeException("Between values for " + property + " cannot be null");
            }
            criteria.add(new Criterion(condition, value1, value2));
            return (C) this;
        }
    }

    public static class Criterion {
        private final String condition;
        private final Object value;
        private final Object secondValue;

        Criterion(String condition, Object value, Object secondValue) {
            this.condition = condition;
            this.value = value;
            this.secondValue = secondValue;
        }

        public String getCondition() { return condition; }
        public Object getValue() { return value; }
        public Object getSecondValue() { return secondValue; }
        public boolean isNoValue() { return value == null; }
        /**
         * Example: "status in" with a List sets only isListValue. "create_time between" with 1 and
         * 2 sets only isBetweenValue. A condition-only entry sets only isNoValue.
         */
        public boolean isSingleValue() { return value != null && secondValue == null && !(value instanceof List); }
        public boolean isBetweenValue() { return secondValue != null; }
        public boolean isListValue() { return value instanceof List; }
    }
}
