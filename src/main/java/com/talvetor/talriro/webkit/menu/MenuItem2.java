package com.talvetor.talriro.webkit.menu;

import android.view.View;

/**
 * More Menu - Item
 */
public interface MenuItem2 extends View.OnClickListener{
    /**副标题*/
    String getSubtitle();

    /**标题*/
    String getTitle();
}
