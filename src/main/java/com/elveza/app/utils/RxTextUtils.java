package com.elveza.app.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

/**
 * 拼接文字: builds a text from segments, each of which may be scaled, e.g.
 * getBuilder("+", context).append("10").setProportion(2f).append("分").into(textView).
 */
public class RxTextUtils {

    public static Builder getBuilder(String text, Context context) {
        return new Builder(text);
    }

    public static class Builder {

        private final SpannableStringBuilder builder = new SpannableStringBuilder();
        private String text;
        private float proportion = -1;

        private Builder(String text) {
            this.text = text;
        }

        /**
         * Closes the current segment and starts a new one.
         */
        public Builder append(String text) {
            commit();
            this.text = text;
            return this;
        }

        /**
         * Scales the current segment (1 is the TextView's own size).
         */
        public Builder setProportion(float proportion) {
            this.proportion = proportion;
            return this;
        }

        public void into(TextView textView) {
            commit();
            textView.setText(builder);
        }

        private void commit() {
            if (text == null) {
                return;
            }
            int start = builder.length();
            builder.append(text);
            if (proportion != -1) {
                builder.setSpan(new RelativeSizeSpan(proportion), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            text = null;
            proportion = -1;
        }
    }
}
