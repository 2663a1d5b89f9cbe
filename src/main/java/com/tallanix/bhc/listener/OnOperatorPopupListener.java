/*
 * Single callback that passes the chosen operator as a String.
 */
package com.tallanix.bhc.listener;

public interface OnOperatorPopupListener {

    void onOperator(String operator);
}
