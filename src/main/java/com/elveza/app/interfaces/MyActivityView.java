/*
 * View contract for the user's activity orders: the presenter pushes list data, delete results and
 * cancel results here.
 */
package com.elveza.app.interfaces;

import cn.droidlover.xdroidmvp.mvp.IView;

import com.elveza.app.bean.MyActivityBean;
import com.elveza.app.ui.present.MyActivityPresent;

public interface MyActivityView extends IView<MyActivityPresent> {

    void loadListData(MyActivityBean bean);

    void deleteOrder();

    void cancelApplyResult();
}
