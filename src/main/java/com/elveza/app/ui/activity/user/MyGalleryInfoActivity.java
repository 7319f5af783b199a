/*
 * Fills OrderInfoActivity's hooks for exhibition hall reservations: the screen title, type code 23
 * passed to the unsubscribe screen, and the endpoints that load the order, change its state and
 * delete it.
 */
package com.elveza.app.ui.activity.user;

/**
 * 展厅预订详情: one exhibition hall reservation (extras "id", "page", "useTime").
 */
public class MyGalleryInfoActivity extends OrderInfoActivity {

    @Override
    protected String getTitleText() {
        return "展厅预订详情";
    }

    @Override
    protected int getOrderType() {
        return 23;
    }

    @Override
    protected String getInfoUrl() {
        return "/api/exhibitionealls/v1/pcOrApp-getEhbtHallOrderInfo";
    }

    @Override
    protected String getStateUrl() {
        return "/api/exhibitionealls/v1/PcOrApp-updateEhbtHallReserveState";
    }

    @Override
    protected String getDeleteUrl() {
        return "/api/exhibitionealls/v1/pcOrApp-logicDeleteEhbtHall";
    }
}
