/*
 * Shows the first-run pages as full-screen images in a ViewPager, one image per drawable in PAGES.
 * The start button's visibility follows the selected page. Tapping it opens MainActivity and
 * finishes this screen, so Back does not return to the guide.
 */
package com.elveza.app.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elveza.app.R;

/**
 * 引导页: the first-run pages; the last one goes on to MainActivity.
 */
public class GuideActivity extends AppCompatActivity {
    /**
     * The page count and order come only from this array; adding a drawable adds a page and moves
     * the start button to the new last page.
     */
    private static final int[] PAGES = {R.drawable.guide_1, R.drawable.guide_2, R.drawable.guide_3};

    /**
     * Both views are looked up directly with findViewById after setContentView; no binding library
     * is used here.
     */
    private ViewPager viewPager;
    private TextView startTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        viewPager = findViewById(R.id.guide_vp);
        startTv = findViewById(R.id.guide_start_tv);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page's key object is the ImageView itself, returned by instantiateItem, so
                // identity comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(GuideActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setImageResource(PAGES[position]);
                // The pager expects instantiateItem to attach the view; destroyItem removes the
                // same object when the page leaves the cached range.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // With 3 pages only position 2 shows the button. onPageSelected does not fire for
                // the first page when the pager is set up, so the button's starting visibility
                // comes from the layout.
                startTv.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.GONE);
            }
        });
        startTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                // Finishing removes the guide from the back stack.
                finish();
            }
        });
    }
}
