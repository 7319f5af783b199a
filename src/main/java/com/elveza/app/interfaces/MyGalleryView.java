/*
 * View contract for the user's gallery orders: the presenter pushes list data, delete results and
 * cancel results here.
 */
package com.elveza.app.interfaces;

import cn.droidlover.xdroidmvp.mvp.IView;

import com.elveza.app.bean.MyGalleryBean;
import com.elveza.app.ui.present.MyGalleryPresent;

public interface MyGalleryView extends IView<MyGalleryPresent> {

    void loadListData(MyGalleryBean bean);

    void deleteOrder();

    void cancelApplyResult();
}
