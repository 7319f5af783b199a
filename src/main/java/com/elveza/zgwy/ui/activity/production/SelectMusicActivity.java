/*
 * Lists songs from MusicUtils.getMusicData a page at a time, starting at page 0, and returns the
 * tapped song's file path to the caller. Pull-to-refresh is off, and each load-more fetches the
 * next page and appends it to the list the adapter was built with. A pick is sent back under the
 * "path" extra with result code 11, and the screen then closes.
 */
package com.elveza.zgwy.ui.activity.production;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.widget.recyclerview.PRecyclerView;
import com.elveza.zgwy.R;
import com.elveza.app.bean.SongBean;
import com.elveza.app.utils.MusicUtils;

import java.util.List;

public class SelectMusicActivity extends BaseActivity {

  @BindView(R.id.recyclerview)
  PRecyclerView recyclerView;
  @BindView(R.id.contentLayout)
  SmartRefreshLayout contentLayout;

  private ListAdapter adapter;
  private List<SongBean> list;
  /**
   * Page numbers start at 0 here, and initRecyclerView reads the first page.
   */
  private int pageIndex = 0;

  @Override
  public int getLayoutId() {
    return R.layout.activity_list;
  }

  @Override
  public void initData(Bundle savedInstanceState) {
    toolbar.setTitle("选择音乐");
    initRecyclerView();
  }

  private void initRecyclerView() {
    list = MusicUtils.getMusicData(activity, pageIndex);
    adapter = new ListAdapter(R.layout.activity_select_music_list_item, list);
    recyclerView.verticalLayoutManager(activity);
    recyclerView.setAdapter(adapter);

    contentLayout.setEnableRefresh(false);
    contentLayout.setOnLoadMoreListener(this);
    adapter.setOnItemClickListener(this);
  }

  @Override
  public void onLoadMore(RefreshLayout refreshlayout) {
    super.onLoadMore(refreshlayout);
    pageIndex++;
    List<SongBean> songList = MusicUtils.getMusicData(activity, pageIndex);
    // Songs are appended to list, the list the adapter was created with, and notifyDataSetChanged
    // then redraws. An empty page adds nothing but still advances pageIndex.
    int size = songList.size();
    for (int i = 0; i < size; i++) {
      list.add(songList.get(i));
    }
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    super.onItemClick(adapter, view, position);
    Intent intent = new Intent();
    intent.putExtra("path", list.get(position).path);
    // The caller receives result code 11 and reads the file path from the "path" extra.
    setResult(11, intent);
    finish();
  }

  public class ListAdapter extends BaseQuickAdapter<SongBean, BaseViewHolder> {

    public ListAdapter(@LayoutRes int layoutResId, @Nullable List<SongBean> data) {
      super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SongBean item) {
      // The number shown is the holder's position in the list, not a field of the song.
      helper.setText(R.id.number, "" + helper.getPosition());
      helper.setText(R.id.name, "" + item.song);
      helper.setText(R.id.time, "" + item.duration);
    }
  }
}
