/*
 * Checks every condition from three callbacks so the hook fires once, whichever of ViewPager
 * paging, a show or hide transaction, or resuming happens last.
 */
package com.sylerel.QHJY.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * onFirstUserVisible 在页面第一次对用户可见(ViewPager当前页且未隐藏)并且View已创建时调用一次
 */
public class BaseFragment extends Fragment {

    /**
     * Cleared before the hook runs, so a check triggered from inside onFirstUserVisible cannot
     * fire it again.
     */
    private boolean isFirstVisible = true;

    public void onFirstUserVisible() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A ViewPager can call this before the view exists, in which case the check does nothing
        // and a later onResume fires the hook.
        super.setUserVisibleHint(isVisibleToUser);
        checkFirstVisible();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        checkFirstVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
        checkFirstVisible();
    }

    private void checkFirstVisible() {
        // getUserVisibleHint defaults to true, so fragments that MainActivity shows without a
        // pager are gated only by the resume, view and hidden state.
        if (isFirstVisible && isResumed() && getView() != null && getUserVisibleHint() && !isHidden()) {
            isFirstVisible = false;
            onFirstUserVisible();
        }
    }

    protected OnProcessFragment showLoadingFragment() {
        OnProcessFragment fragment = new OnProcessFragment();
        // getFragmentManager is the manager holding this fragment, so the dialog is added
        // alongside it rather than as a child.
        fragment.show(getFragmentManager(), "loading");
        return fragment;
    }
}
