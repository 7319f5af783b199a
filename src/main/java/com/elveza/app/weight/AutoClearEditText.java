/*
 * The clear icon lives in the right compound-drawable slot. updateClearIcon recomputes that slot
 * after every text change, focus change and setClearIconVisible call, and it keeps the left, top
 * and bottom drawables as they were. onTouchEvent then treats an ACTION_UP that lands in the
 * icon's strip as a clear instead of a normal touch. Emptying the field fires the text watcher,
 * which hides the icon again.
 */
package com.elveza.app.weight;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.elveza.app.R;

/**
 * 带清除按钮的输入框: while focused and not empty it shows a clear icon at the right end; a tap on
 * the icon empties the field.
 */
public class AutoClearEditText extends AppCompatEditText {

    public enum TYPE {
        TEXT, PASSWORD
    }

    private Drawable clearIcon;
    /**
     * This starts as true; only setClearIconVisible(false) stops the icon from ever showing.
     */
    private boolean clearIconEnabled = true;

    public AutoClearEditText(Context context) {
        this(context, null);
    }

    public AutoClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public AutoClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clearIcon = ContextCompat.getDrawable(context, R.drawable.edit_clear_icon);
        // setCompoundDrawables draws a drawable with the bounds it already has, so without these
        // intrinsic bounds the icon would have zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateClearIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // This sets the starting state, because text given before the watcher was attached raised
        // no callback.
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    /**
     * false never shows the clear icon.
     */
    public void setClearIconVisible(boolean visible) {
        clearIconEnabled = visible;
        updateClearIcon();
    }

    public void setType(TYPE type) {
        // The input type is replaced as a whole, so any flags set earlier in XML are dropped.
        if (type == TYPE.PASSWORD) {
            setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        } else {
            setInputType(InputType.TYPE_CLASS_TEXT);
        }
    }

    private void updateClearIcon() {
        // The icon shows only when all three hold: it is enabled, the field has focus, and there
        // is at least one character.
        boolean show = clearIconEnabled && hasFocus() && length() > 0;
        Drawable[] drawables = getCompoundDrawables();
        // The slots run left, top, right, bottom, so index 2 is the right one and only that slot
        // changes.
        setCompoundDrawables(drawables[0], drawables[1], show ? clearIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A non-null right slot means the icon is on screen. The hit zone starts iconWidth plus
        // paddingRight from the right edge; for example, width 600, padding 20 and an icon of 40
        // give x ≥ 540. DOWN and MOVE still go to super.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth()) {
            // Clearing triggers onTextChanged, and with length 0 that hides the icon.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
