/*
 * Holds a user's points summary as three integers, and in ListBean one points-history entry. The
 * summary fields have only getters, so whatever fills them must write the fields directly.
 * ListBean's four fields each have a getter and a setter.
 */
package com.elveza.app.bean;

/**
 * 我的积分: today's, usable and total points (all-getUserIntergralMonthList); ListBean is one record of
 * all-getUserIntergralList (read with fastjson, hence the setters).
 */
public class IntegralBean {

    /**
     * Today's points. Like every int in this file, it reads 0 when the response leaves it out.
     */
    private int today;
    private int availableIntegral;
    private int totalIntegral;

    public int getToday() {
        return today;
    }

    public int getAvailableIntegral() {
        return availableIntegral;
    }

    public int getTotalIntegral() {
        return totalIntegral;
    }

    public static class ListBean {

        private String details;
        private String createTime;
        /**
         * 1 earned, otherwise spent.
         */
        private int type;
        /**
         * The entry's point amount as a plain int. Nothing here links its sign to type.
         */
        private int integral;

        public String getDetails() {
            return details;
        }

        public void setDetails(String details) {
            this.details = details;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }
    }
}
