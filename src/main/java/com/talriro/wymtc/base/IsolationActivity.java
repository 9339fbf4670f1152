/*
 * Adds nothing to BaseActivity; all behaviour comes from that superclass.
 */
package com.talriro.wymtc.base;

public class IsolationActivity extends BaseActivity {
}
