package com.elveza.zgwy.interfaces;

import cn.droidlover.xdroidmvp.mvp.IView;

import com.elveza.zgwy.bean.MyCourseBean;
import com.elveza.zgwy.ui.present.MyCoursePresent;

public interface MyCourseView extends IView<MyCoursePresent>
{
    void loadListData(MyCourseBean data);

    void deleteOrder();

    void cancelApplyResult();

}
