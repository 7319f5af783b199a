/*
 * Each call to createBitmap makes a new random code and draws it on a fresh 200 by 70 bitmap with
 * jittered dark glyphs and three noise lines. The code is stored in the shared instance, so a
 * caller draws first and then checks the user's input against getCode. Because there is one shared
 * instance, a later draw from anywhere replaces the code that an earlier image showed.
 */
package com.elveza.app.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码: createBitmap draws a new random four-character code (digits and letters, with a few
 * noise lines) and getCode returns the code last drawn.
 */
public class CodeUtils {

    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
    private static final int WIDTH = 200;
    private static final int HEIGHT = 70;
    private static final int LENGTH = 4;

    private static CodeUtils instance;

    private final Random random = new Random();
    /**
     * This is null until createBitmap has run, and each call overwrites it, so getCode only
     * matches the most recent image.
     */
    private String code;

    /**
     * The instance is created lazily on first use, and every caller gets the same one with the
     * same Random and the same stored code.
     */
    public static CodeUtils getInstance() {
        if (instance == null) {
            instance = new CodeUtils();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            // nextInt(CHARS.length) returns an index from 0 to length-1, so every entry of CHARS
            // can be picked with equal chance.
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = sb.toString();

        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        paint.setFakeBoldText(true);
        for (int i = 0; i < LENGTH; i++) {
            // Each channel is kept below 160, so the glyphs stay clearly darker than the 238 grey
            // background.
            paint.setColor(Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160)));
            // x is 15 + i*180/4, which gives 15, 60, 105 and 150; the baseline is 70*0.7 = 49 plus
            // a shift of -5..4, so it falls between 44 and 53.
            canvas.drawText(String.valueOf(code.charAt(i)), 15 + i * (WIDTH - 20) / LENGTH,
                    HEIGHT * 0.7f + random.nextInt(10) - 5, paint);
        }
        paint.setStrokeWidth(2);
        for (int i = 0; i < 3; i++) {
            paint.setColor(Color.rgb(random.nextInt(255), random.nextInt(255), random.nextInt(255)));
            // The lines are drawn after the text, so they can cross the characters, and each
            // endpoint lies anywhere inside the bitmap.
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH),
                    random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }
}
