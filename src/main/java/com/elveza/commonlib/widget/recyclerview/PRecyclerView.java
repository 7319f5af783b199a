/*
 * RecyclerView that builds its own layout manager and divider from XML attributes when it is
 * constructed. The three-argument constructor copies the styled attributes into fields. The
 * private setLayoutManager then picks a grid or staggered manager from the stagger flag, column
 * count and orientation, and setDivider adds one DividerDecoration built from either a drawable or
 * a color. The public layout-manager methods swap the manager later and return this for chaining.
 * They leave the constructor's divider in place.
 */
package com.elveza.commonlib.widget.recyclerview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.elveza.commonlib.R;

public class PRecyclerView extends RecyclerView {

    private Context mContext;
    private RecyclerView.LayoutManager mLayoutManager;
    private DividerDecoration mDividerDecoration;
    private boolean mUseStaggerLayout;
    private int mDividerColor;
    /**
     * Starts as 1, read as dp when it is the fallback in the constructor, and holds pixels from
     * then on.
     */
    private int mDividerSize = 1;
    private Drawable mDividerDrawable;
    private Drawable mItemDrawable;
    private int mMarginLeft, mMarginRight;
    private int mNumColumns = 1;
    /**
     * Compared only with OrientationHelper.VERTICAL, so every other value takes the horizontal
     * path.
     */
    private int mOrientation = OrientationHelper.VERTICAL;
    // 是否带头部 分割线
    private boolean isHeader = false;
    private boolean isDivider = true;

    public PRecyclerView(Context context) {
        this(context, null);
    }

    public PRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.PRecyclerView);
        mDividerColor = mTypedArray.getColor(R.styleable.PRecyclerView_dividerColor, Color.parseColor("#fff6f9f9"));
        // The fallback is 1 dp in pixels, for example 3 px on a screen of density 3.
        mDividerSize = mTypedArray.getDimensionPixelSize(R.styleable.PRecyclerView_dividerSize, QMUIDisplayHelper.dp2px(context, mDividerSize));
        mDividerDrawable = mTypedArray.getDrawable(R.styleable.PRecyclerView_dividerDrawable);
        mUseStaggerLayout = mTypedArray.getBoolean(R.styleable.PRecyclerView_useStaggerLayout, mUseStaggerLayout);
        isHeader = mTypedArray.getBoolean(R.styleable.PRecyclerView_isHeader, isHeader);
        isDivider = mTypedArray.getBoolean(R.styleable.PRecyclerView_isDivider, isDivider);
        mNumColumns = mTypedArray.getInt(R.styleable.PRecyclerView_numColumns, mNumColumns);
        mOrientation = mTypedArray.getInt(R.styleable.PRecyclerView_rvOrientation, mOrientation);
        mMarginLeft = mTypedArray.getDimensionPixelSize(R.styleable.PRecyclerView_dividerMarginLeft, 0);
        mMarginRight = mTypedArray.getDimensionPixelSize(R.styleable.PRecyclerView_dividerMarginRight, 0);
        // Recycled only after every attribute has been copied into a field, because the later
        // steps read the fields.
        mTypedArray.recycle();
        setLayoutManager();
        // The flag is read only here, while the view is being constructed.
        if (isDivider) {
            setDivider();
        }
    }

    public void setIsDivider(boolean isDivider) {
        this.isDivider = isDivider;
    }

    private void setLayoutManager() {
        if (!mUseStaggerLayout) {
            // The vertical branch uses GridLayoutManager's default orientation. Any other value is
            // passed through with reverseLayout false, and with mNumColumns at its default of 1
            // the grid behaves as a single-column list.
            if (mOrientation == OrientationHelper.VERTICAL) {
                mLayoutManager = new GridLayoutManager(mContext, mNumColumns);
            } else {
                mLayoutManager = new GridLayoutManager(mContext, mNumColumns, mOrientation, false);
            }
        } else {
            // Staggered mode skips the orientation check and passes the span count and orientation
            // straight through.
            mLayoutManager = new StaggeredGridLayoutManager(mNumColumns, mOrientation);
        }
        // Calls RecyclerView's one-argument overload, not this private no-argument method.
        setLayoutManager(mLayoutManager);
    }

    /**
     * Replaces the manager built from attributes; the divider added in the constructor stays and
     * is still built for mOrientation.
     */
    public PRecyclerView verticalLayoutManager(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        setLayoutManager(layoutManager);
        return this;
    }

    public PRecyclerView horizontalLayoutManager(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        return this;
    }

    /**
     * Always vertical, with spanCount columns, whatever rvOrientation was set to in XML.
     */
    public PRecyclerView gridLayoutManager(Context context, int spanCount) {
        setLayoutManager(new GridLayoutManager(context, spanCount));
        return this;
    }

    private void setDivider() {
        // When a drawable attribute is present it takes precedence over the color. Both variants
        // share the orientation, size, margins and header flag.
        if (mDividerDrawable == null) {
            mDividerDecoration = new DividerDecoration(mContext, mOrientation,
                    mDividerColor, mDividerSize, mMarginLeft, mMarginRight, isHeader);
        } else {
            mDividerDecoration = new DividerDecoration(mContext, mOrientation,
                    mDividerDrawable, mDividerSize, mMarginLeft, mMarginRight, isHeader);
        }
        this.addItemDecoration(mDividerDecoration);
    }

}
