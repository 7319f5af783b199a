/*
 * Fluent builder for starting an activity. newIntent fixes the source, to sets the target class,
 * and each put method adds an extra to a Bundle created on first use. launch builds the Intent and
 * starts it. requestCode stays -1 unless set, so launch uses startActivity. Any non-negative code,
 * 0 included, goes through startActivityForResult and comes back to the source's onActivityResult.
 */
package cn.droidlover.xdroidmvp.router;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Opens an activity: Router.newIntent(from).to(Target.class).putString(k, v)...launch().
 * The extras go into the intent's Bundle; with a requestCode set, the target is started for a
 * result.
 */
public class Router {

    private Activity from;
    private Class<?> to;
    private Bundle data;
    /**
     * -1 means no result is wanted; requestCode(0) still asks for one.
     */
    private int requestCode = -1;

    private Router(Activity from) {
        this.from = from;
    }

    public static Router newIntent(Activity context) {
        return new Router(context);
    }

    public Router to(Class<?> to) {
        this.to = to;
        return this;
    }

    private Bundle getBundle() {
        // The Bundle is created lazily, so a route with no extras adds nothing to the Intent.
        if (data == null) {
            data = new Bundle();
        }
        return data;
    }

    public Router putString(String key, String value) {
        getBundle().putString(key, value);
        return this;
    }

    public Router putInt(String key, int value) {
        getBundle().putInt(key, value);
        return this;
    }

    public Router putBoolean(String key, boolean value) {
        getBundle().putBoolean(key, value);
        return this;
    }

    public Router putSerializable(String key, Serializable value) {
        getBundle().putSerializable(key, value);
        return this;
    }

    public Router putParcelable(String key, Parcelable value) {
        getBundle().putParcelable(key, value);
        return this;
    }

    public Router putParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        getBundle().putParcelableArrayList(key, value);
        return this;
    }

    public Router putStringArrayList(String key, ArrayList<String> value) {
        getBundle().putStringArrayList(key, value);
        return this;
    }

    public Router requestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public void launch() {
        Intent intent = new Intent(from, to);
        if (data != null) {
            intent.putExtras(data);
        }
        // A negative code that is set explicitly behaves like no code.
        if (requestCode < 0) {
            from.startActivity(intent);
        } else {
            from.startActivityForResult(intent, requestCode);
        }
    }
}
