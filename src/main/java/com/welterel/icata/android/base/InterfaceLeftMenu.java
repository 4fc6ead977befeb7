/*
 * Bit-mask constants: LOGIN equals NORMAL|PREMIUM (value 6), and COMMON sets LOGOUT, NORMAL and
 * PREMIUM (value 7).
 */
package com.welterel.icata.android.base;

/**
 * <p>タイトル: InterfaceLeftMenu</p>
 * <p>説明　　: + drawer_menu_item 論理値定数</p>
 */
public interface InterfaceLeftMenu {
    int LOGOUT = 1<<0;
    int NORMAL = 1<<1;
    int PREMIUM = 1<<2;
    int LOGIN = 1<<1|1<<2;
    int COMMON = 1<<0|1<<1|1<<2;
    int CAPTION = 1<<28|0xFF;
    int CALLBACK = 1<<29|0xFF;
}
