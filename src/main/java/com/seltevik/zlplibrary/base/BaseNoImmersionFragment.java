package com.seltevik.zlplibrary.base;

/**
 * Overrides nothing: lazy loading and immersion both stay enabled.
 */
public abstract class BaseNoImmersionFragment extends BaseLazyFragment {
}
