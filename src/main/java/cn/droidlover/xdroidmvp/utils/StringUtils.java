package cn.droidlover.xdroidmvp.utils;

import android.content.res.Resources;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.text.DecimalFormat;

import cn.droidlover.xdroidmvp.R;

/**
 * Text helpers: colour part of a label, number formats and character-class checks.
 */
public class StringUtils {

    /**
     * Shows text with the part of `length` characters from `start` in the highlight colour.
     */
    public static void setText(TextView textView, String text, int start, int length) {
        setText(textView, text, start, length, textView.getResources().getColor(R.color.xdroid_text_highlight));
    }

    /**
     * Shows text with the part of `length` characters from `start` in the given colour, which may
     * be a colour value or a colour resource id.
     */
    public static void setText(TextView textView, String text, int start, int length, int color) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new ForegroundColorSpan(resolveColor(textView, color)), start, start + length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(span);
    }

    private static int resolveColor(TextView textView, int color) {
        // Resource ids of the app's package start with 0x7f; colour values are taken as they are.
        if ((color >>> 24) == 0x7f) {
            try {
                return textView.getResources().getColor(color);
            } catch (Resources.NotFoundException e) {
                return color;
            }
        }
        return color;
    }

    /**
     * Two decimals, e.g. 523 gives "523.00".
     */
    public static String toMoney(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * True when the text is one or more digits only.
     */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("[0-9]+");
    }

    /**
     * True when the text is one or more Latin letters only.
     */
    public static boolean isLetter(String str) {
        return str != null && str.matches("[a-zA-Z]+");
    }
}
