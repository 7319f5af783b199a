/*
 * Fills OrderInfoActivity's hooks for culture distribution orders: the screen title, type code 22
 * passed to the unsubscribe screen, and the endpoints that load the order, change its state and
 * delete it.
 */
package com.elveza.app.ui.activity.user;

/**
 * 文化配送详情: one culture distribution order (extras "id", "state", "page").
 */
public class MyCultureInfoActivity extends OrderInfoActivity {

    @Override
    protected String getTitleText() {
        return "配送详情";
    }

    @Override
    protected int getOrderType() {
        return 22;
    }

    @Override
    protected String getInfoUrl() {
        return "/api/culturebrands/v1/pcOrApp-getCulDistributeInfo";
    }

    @Override
    protected String getStateUrl() {
        return "/api/culturebrands/v1/pcOrApp-updateCulDistributeState";
    }

    @Override
    protected String getDeleteUrl() {
        return "/api/culturebrands/v1/pcOrApp-logicDeleteCulDistribute";
    }
}
