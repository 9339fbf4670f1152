/*
 * Callback that receives the new count whenever an observed count changes.
 */
package com.talriro.wymtc.chat.chatdao;

/**
 * @Description 数量改变监听器
 */
public interface ChatCountListener {
    void onCountChanged(int count);
}
