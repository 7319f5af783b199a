/*
 * View contract a course-list presenter calls back with list data, order deletion and cancelled
 * applications.
 */
package com.elveza.app.interfaces;

import cn.droidlover.xdroidmvp.mvp.IView;

import com.elveza.app.bean.MyCourseBean;
import com.elveza.app.ui.present.MyCoursePresent;

public interface MyCourseView extends IView<MyCoursePresent>
{
    void loadListData(MyCourseBean data);

    void deleteOrder();

    void cancelApplyResult();

}
