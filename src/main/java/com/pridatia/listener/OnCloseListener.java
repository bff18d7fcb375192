/*
 * A callback interface with one method that takes no arguments, called to report that something
 * has closed.
 */
package com.pridatia.listener;

public interface OnCloseListener {
    void onCloseListener();
}
