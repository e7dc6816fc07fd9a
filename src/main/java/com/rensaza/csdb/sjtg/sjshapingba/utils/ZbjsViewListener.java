/*
 * A callback that ZbjsView invokes on its hosting Context after a rightward drag on its text.
 */
package com.rensaza.csdb.sjtg.sjshapingba.utils;

public interface ZbjsViewListener {
    //隐藏ZbjsView
    public void hideZbjsView();
}
