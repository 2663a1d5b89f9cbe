/*
 * Turns off lazy loading, so initData runs directly in onViewCreated.
 */
package com.seltevik.zlplibrary.base;

public abstract class BaseNoLazyFragment extends BaseLazyFragment {
    @Override
    protected boolean isLazyLoadEnabled() {
        return false;
    }
}
