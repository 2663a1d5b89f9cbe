package com.seltevik.zlplibrary.base;

/**
 * Lazy loading stays enabled; immersion is off.
 */
public abstract class BaseNoImmersionFragment extends BaseLazyFragment {

    @Override
    protected boolean isImmersionEnabled() {
        return false;
    }
}
