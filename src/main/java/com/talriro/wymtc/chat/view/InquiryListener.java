/*
 * Implemented by the page that holds InquiryChatFragment; onInquiryDismiss follows a touch on the
 * list.
 */
package com.talriro.wymtc.chat.view;

/** What the user does in a consult message list: 3 open a case page, 5 ask for a phone call. */
public interface InquiryListener {
    void onInquiryAction(int action, String data);

    void onInquiryDismiss();
}
