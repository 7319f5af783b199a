/*
 * Fills OrderInfoActivity's hooks for site reservations: the screen title, type code 16 passed to
 * the unsubscribe screen, and the endpoints that load the order, change its state and delete it.
 */
package com.elveza.app.ui.activity.user;

/**
 * 场地预订详情: one site reservation (extras "id", "state", "page", "useTime").
 */
public class MySiteInfoActivity extends OrderInfoActivity {

    @Override
    protected String getTitleText() {
        return "场地预订详情";
    }

    @Override
    protected int getOrderType() {
        return 16;
    }

    @Override
    protected String getInfoUrl() {
        return "/api/reserve/v1/pcOrApp-getSiteOrderInfo";
    }

    @Override
    protected String getStateUrl() {
        return "/api/reserve/v1/pcOrApp-updateSiteReserveState";
    }

    @Override
    protected String getDeleteUrl() {
        return "/api/reserve/v1/pcOrApp-logicDelete";
    }
}
