package com.elveza.commonlib.base;

import android.os.Bundle;

import com.elveza.commonlib.R;
import com.elveza.commonlib.bean.CommentBean;
import com.elveza.commonlib.common.CommentAdapter;

import java.util.List;

/**
 * Supplies activity_base_list_comment as its layout. initData does nothing, so the fields below
 * keep their defaults.
 */
public class BaseListCommentActivity extends BaseActivity {
    private int LandlordId;
    private CommentAdapter commentAdapter;
    private List<CommentBean.comment> commentList;

    @Override
    public int getLayoutId() {
        return R.layout.activity_base_list_comment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {


    }


    /**
     * Starts at 1, and nothing here changes it.
     */
    private int pageIndex = 1;

}
