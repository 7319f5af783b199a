/*
 * Shows one album's image URLs in a three-column grid and opens the pager viewer at the tapped
 * image. The list read from the intent in initData is handed to both the grid adapter and the
 * viewer, so a grid position is also the viewer's index.
 */
package com.elveza.app.ui.activity.club;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.elveza.app.R;
import com.elveza.app.adapter.ImgAdapter;
import com.elveza.app.ui.activity.virtuosity.ImgViewPagerActivity;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;

import java.util.ArrayList;

/**
 * 社团相册: the images of one album (extras "title" and "list") in a grid; a tap opens the image viewer
 * on that image.
 */
public class AlbumActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    PRecyclerView recyclerview;

    private ArrayList<String> list;

    @Override
    public int getLayoutId() {
        return R.layout.activity_album;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        toolbar.setTitle(getIntent().getStringExtra("title"));
        list = getIntent().getStringArrayListExtra("list");
        // A missing extra gives null; the empty list keeps the adapter and the viewer's extra
        // non-null.
        if (list == null) {
            list = new ArrayList<>();
        }
        ImgAdapter adapter = new ImgAdapter(R.layout.list_img_item, list);
        recyclerview.gridLayoutManager(activity, 3);
        recyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        super.onItemClick(adapter, view, position);
        Intent intent = new Intent(activity, ImgViewPagerActivity.class);
        intent.putStringArrayListExtra("list", list);
        // The index of the image the viewer starts on.
        intent.putExtra("item", position);
        startActivity(intent);
    }
}
