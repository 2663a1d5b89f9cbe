/*
 * Holds one process-wide instance with two object slots, used to pass objects between components
 * without serializing them. A put overwrites its slot, and each get returns the value and clears
 * the slot, so a second get returns null.
 */
package com.tallanix.bhc.util;

/**
 * 用于传复杂类型 intent
 */

public class FlashIntentUtils {

    private Object object;
    private Object objectone;

    /**
     * `volatile` lets the double-checked locking in `getInstance` publish a fully built instance
     * to other threads.
     */
    private static volatile FlashIntentUtils instance = null;

    private FlashIntentUtils() {

    }

    public static FlashIntentUtils getInstance() {
        if (instance == null) {
            synchronized (FlashIntentUtils.class) {
                if (instance == null) {
                    instance = new FlashIntentUtils();
                }
            }
        }
        return instance;
    }

    public void putExtra(Object object) {
        this.object = object;
    }

    public Object getExtra() {
        Object object = this.object;
        this.object = null;
        return object;
    }

    public void putOneExtra(Object objectone) {
        this.objectone = objectone;
    }

    public Object getOneExtra() {
        Object objectone = this.objectone;
        this.objectone = null;
        return objectone;
    }
}
