/*
 * View contract for the user's culture orders: the presenter pushes list data, delete results and
 * cancel results here.
 */
package com.elveza.app.interfaces;

import cn.droidlover.xdroidmvp.mvp.IView;

import com.elveza.app.bean.MyCultureBean;
import com.elveza.app.ui.present.MyCulturePresent;

public interface MyCultureView extends IView<MyCulturePresent> {

    void loadListData(MyCultureBean bean);

    void deleteOrder();

    void cancelApplyResult();
}
