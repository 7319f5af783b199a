/*
 * Runs the book search screen: a query box above three tab pages for e-books, audio books and
 * video books. Each page is a BookPageFragment created once with its type code (-1, 2 or 3) and an
 * empty query. Pressing the keyboard's search action hides the keyboard and posts the text as a
 * StringEvent on the RxBus instead of rebuilding the pages. A text watcher shows the clear button
 * only while the box has text, and the close button finishes the activity.
 */
package com.elveza.book;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.event.RxBusImpl;

import com.qmuiteam.qmui.util.QMUIKeyboardHelper;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.elveza.book.fragment.BookPageFragment;
import com.elveza.commonlib.adapter.FragmentAdapter;
import com.elveza.commonlib.base.BaseActivity;
import com.elveza.commonlib.bean.event.StringEvent;

import java.util.ArrayList;
import java.util.List;

public class BookSearchActivity extends BaseActivity {
    @BindView(R2.id.close)
    ImageView close;
    @BindView(R2.id.delete)
    ImageView delete;
    @BindView(R2.id.search_content)
    public EditText searchContent;
    QMUITabSegment tabSegment;
    ViewPager viewPager;
    /**
     * Passed to the fragments when they are created, while it is still "", and never updated
     * afterwards.
     */
    private String content="";

    @Override
    public int getLayoutId() {
        // Set as a side effect of getLayoutId, before the layout id is returned.
        isHidenTitle=true;//隐藏标题
        return R.layout.activity_book_search;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        searchContent.addTextChangedListener(new editTextChangeListener());
        //editText的搜索按钮监听
        searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
           public boolean onEditorAction(TextView v, int actionId, KeyEvent key) {
                // Other editor actions do nothing, and false is returned in every case, so the
                // editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String cs = v.getText().toString();
                    QMUIKeyboardHelper.hideKeyboard(searchContent);//隐藏输入法键盘
                    StringEvent stringEvent=new StringEvent();
                    stringEvent.setString(cs);
                    // The query goes out as an event instead of being passed to the pages, since
                    // they received only the empty query at creation.
                    RxBusImpl.get().post(stringEvent);
                }
                return false;
            }
        });
        initFragment();
    }

    //初始化tab及fragment
    private void initFragment(){
        tabSegment=findViewById(R.id.tabSegment);
        viewPager=findViewById(R.id.viewpager);
        // With three pages, a limit of 3 keeps all of them alive, so switching tabs does not
        // rebuild a page.
        viewPager.setOffscreenPageLimit(3);//预加载页面数量
        List<String> titles = new ArrayList<String>();
        titles.add("电子图书");
        titles.add("有声图书");
        titles.add("视频图书");
        List<Fragment> fragments=new ArrayList<>();
        // Fragment order must match the titles list, because the adapter pairs them by index.
        fragments.add(BookPageFragment.newInstance(-1,content));
        fragments.add(BookPageFragment.newInstance(2,content));
        fragments.add(BookPageFragment.newInstance(3,content));
        FragmentAdapter fragmentAdapter =new FragmentAdapter(getSupportFragmentManager(),titles, fragments);
        viewPager.setAdapter(fragmentAdapter);

        //主题 tabSegment
        for(int i=0;i<titles.size();i++){
            QMUITabSegment.Tab tab = new QMUITabSegment.Tab(titles.get(i));
            tabSegment.addTab(tab);
        }

        // Tabs are added first, then linked to the pager so tab clicks and swipes stay in step;
        // MODE_FIXED makes the three tabs share the width.
        tabSegment.setupWithViewPager(viewPager);
        tabSegment.setMode(QMUITabSegment.MODE_FIXED);
        tabSegment.setHasIndicator(true);
        tabSegment.setDefaultNormalColor(getResources().getColor(R.color.common_text_color));
        tabSegment.setDefaultSelectedColor(getResources().getColor(R.color.theme_color));
    }

    @OnClick({R2.id.delete, R2.id.close})
    public void onViewClicked(View view) {
        int i = view.getId();
        if (i == R.id.delete) {//清空编辑框内容
            // Clearing the text fires the watcher, which then hides this button.
            searchContent.setText("");
        } else if (i == R.id.close) {//取消
            finish();
        }
    }

    /**
     * onTextChanged always shows the clear button; afterTextChanged runs later for the same edit
     * and hides it again when the box is empty, so the final state follows whether any text
     * remains.
     */
    public class  editTextChangeListener implements TextWatcher {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            delete.setVisibility(View.VISIBLE);//编辑框内容改变时
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if(TextUtils.isEmpty(s.toString())){//编辑框内容为空时隐藏清空按钮
                delete.setVisibility(View.GONE);
            }else{
                delete.setVisibility(View.VISIBLE);
            }
        }
    }
}
