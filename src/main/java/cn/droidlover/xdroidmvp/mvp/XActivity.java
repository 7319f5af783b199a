/*
 * Base activity that runs an IView through its lifecycle. onCreate sets the layout, binds views
 * and calls bindEvent only when getLayoutId() is positive, and then calls initData in every case.
 * getP and getvDelegate create the presenter and the toast delegate on first use. onDestroy tears
 * down in a fixed order: bus unregister, presenter detach, toast cancel, view unbind, the destroy
 * listener, and last super.onDestroy.
 */
package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.View;

import butterknife.Unbinder;

import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Activity base of the MVP module: sets the layout, binds its views, runs bindEvent and initData,
 * creates the presenter on first use and tells an OnDestroyListener when it is destroyed.
 */
public abstract class XActivity<P extends IPresent> extends AppCompatActivity implements IView<P> {

    protected Activity context;
    private VDelegate vDelegate;
    private P p;
    private RxPermissions rxPermissions;
    private Unbinder unbinder;

    protected OnDestroyListener onDestroyListener;

    public interface OnDestroyListener {
        void onDestroy();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before bindUI and initData, so subclass set-up and getvDelegate can use it.
        context = this;
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
            // The activity binds against its own window, so no root view is passed.
            bindUI(null);
            bindEvent();
        }
        initData(savedInstanceState);
    }

    @Override
    public void bindUI(View rootView) {
        unbinder = KnifeKit.bind(this);
    }

    @Override
    public void bindEvent() {
    }

    protected VDelegate getvDelegate() {
        if (vDelegate == null) {
            vDelegate = VDelegateBase.create(context);
        }
        return vDelegate;
    }

    protected P getP() {
        if (p == null) {
            // newP may return null; getP then returns null and tries newP again on each call.
            p = newP();
        }
        // Re-attaches whenever the presenter has no live view, for example after a detach or after
        // its weak reference was cleared.
        if (p != null && !p.hasV()) {
            p.attachV(this);
        }
        return p;
    }

    protected RxPermissions getRxPermissions() {
        // Each call makes a new RxPermissions and replaces the field.
        rxPermissions = new RxPermissions(this);
        rxPermissions.setLogging(true);
        return rxPermissions;
    }

    public void setOnDestroyListener(OnDestroyListener onDestroyListener) {
        this.onDestroyListener = onDestroyListener;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (useEventBus()) {
            // The RxBusImpl that BusProvider returns records nothing on register, so events reach
            // only explicit toObserverable subscriptions.
            BusProvider.getBus().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        getvDelegate().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        getvDelegate().pause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (getOptionsMenuId() > 0) {
            getMenuInflater().inflate(getOptionsMenuId(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void showToast(String msg) {
        getvDelegate().toastShort(msg);
    }

    @Override
    protected void onDestroy() {
        if (useEventBus()) {
            BusProvider.getBus().unregister(this);
        }
        if (p != null) {
            p.detachV();
        }
        // Cleared so that a getP call after destruction would build a fresh presenter.
        p = null;
        // If no delegate was made before, getvDelegate creates one here only to destroy it.
        getvDelegate().destory();
        vDelegate = null;
        // Skipped when unbinder is null, which happens when no layout was set and bindUI never
        // ran.
        KnifeKit.unbind(unbinder);
        if (onDestroyListener != null) {
            onDestroyListener.onDestroy();
        }
        super.onDestroy();
    }
}
