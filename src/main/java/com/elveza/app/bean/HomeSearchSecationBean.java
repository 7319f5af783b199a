package com.elveza.app.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

/**
 * A row of the global search list: a type header (its label) or a result.
 */
public class HomeSearchSecationBean extends SectionEntity<HomeSearchBean.Home> {

    public HomeSearchSecationBean(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public HomeSearchSecationBean(HomeSearchBean.Home home) {
        super(home);
    }
}
