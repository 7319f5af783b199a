/*
 * View contract for the user's site bookings: list data, delete, cancel and confirm results come
 * from the presenter.
 */
package com.elveza.app.interfaces;

import cn.droidlover.xdroidmvp.mvp.IView;

import com.elveza.app.bean.MySiteBean;
import com.elveza.app.ui.present.MySitePresent;

public interface MySiteView extends IView<MySitePresent> {

    void loadListData(MySiteBean bean);

    void deleteOrder();

    void cancelApplyResult();

    void confrimResult();
}
