/*
 * Pairs a view that takes a loaded result with a presenter that loads from untyped parameters.
 */
package com.elveza.app.interfaces;

public interface PrensentInterface {

    interface View {
        /** 加载数据 */
        void setData(Object resultModel);
    }


    interface Presenter{
        /** 获取数据 */
        void loadData(Object params);
    }

}
