/*
 * A single callback that a host implements to hide the MySjqxglView panel.
 */
package com.rensaza.csdb.sjtg.sjshapingba.utils;

public interface MySjqxglViewListener {
    //隐藏MySjqxglView
    public void hideMySjqxglView();
}
