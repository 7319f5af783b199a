package cn.droidlover.xdroidmvp.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;


import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.KnifeKit;

import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * Fragment base of the MVP module: inflates getLayoutId(), binds its views, then runs bindEvent
 * and initData once the activity is created. P erases to Object so that a raw subclass may
 * declare {@code Object newP()}.
 */
public abstract class XFragment<P extends Object & IPresent> extends Fragment implements IView<P> {

    protected Activity context;
    protected LayoutInflater layoutInflater;
    protected View rootView;
    private VDelegate vDelegate;
    private P p;
    private RxPermissions rxPermissions;

    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        if (ctx instanceof Activity) {
            this.context = (Activity) ctx;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layoutInflater = inflater;
        if (rootView == null && getLayoutId() > 0) {
            rootView = inflater.inflate(getLayoutId(), null);
            setHasOptionsMenu(getOptionsMenuId() > 0);
            bindUI(rootView);
        } else if (rootView != null) {
            // The view is kept across a destroyed view (ViewPager): detach it from its old parent.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (useEventBus()) {
            BusProvider.getBus().register(this);
        }
        bindEvent();
        initData(savedInstanceState);
    }

    @Override
    public void bindUI(View rootView) {
        KnifeKit.bind(this, rootView);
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
            p = newP();
        }
        if (p != null && !p.hasV()) {
            p.attachV(this);
        }
        return p;
    }

    protected RxPermissions getRxPermissions() {
        rxPermissions = new RxPermissions(getActivity());
        rxPermissions.setLogging(true);
        return rxPermissions;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getOptionsMenuId() > 0) {
            menu.clear();
            inflater.inflate(getOptionsMenuId(), menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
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
    public void onResume() {
        super.onResume();
        getvDelegate().resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        getvDelegate().pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus()) {
            BusProvider.getBus().unregister(this);
        }
        if (p != null) {
            p.detachV();
        }
        p = null;
        if (vDelegate != null) {
            vDelegate.destory();
        }
        vDelegate = null;
        // The views stay bound and the activity stays set: a page ends neither its requests nor its bus
        // subscriptions, so their answers and events may still come to it after this. A pager adds the same
        // instance again later: it inflates and binds a new view then.
        rootView = null;
    }
}
