/*
 * Fragment base that runs initData directly in onViewCreated and skips immersion bar setup.
 */
package com.seltevik.zlplibrary.base;

/**
 * 不懒加载，不使用沉浸式的Fragment
 */
public abstract class BaseNoImmersionAndNoLazyFragment extends BaseNoLazyFragment {

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }
}
