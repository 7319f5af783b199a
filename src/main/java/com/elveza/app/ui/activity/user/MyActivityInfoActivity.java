/*
 * Fills OrderInfoActivity's hooks for activity reservations: the screen title, type code 15 passed
 * to the unsubscribe screen, and the endpoints that load the order, change its state and delete
 * it.
 */
package com.elveza.app.ui.activity.user;

/**
 * 活动预约详情: one activity reservation (extras "id", "state", "page").
 */
public class MyActivityInfoActivity extends OrderInfoActivity {

    @Override
    protected String getTitleText() {
        return "活动详情";
    }

    @Override
    protected int getOrderType() {
        return 15;
    }

    @Override
    protected String getInfoUrl() {
        return "/api/activities/v1/pcOrApp-getActOrderInfo";
    }

    @Override
    protected String getStateUrl() {
        return "/api/activities/v1/PcOrApp-updateActOrderState";
    }

    @Override
    protected String getDeleteUrl() {
        return "/api/activities/v1/PcOrApp-logicDeleteActOrder";
    }
}
