/*
 * Registers the chat page routes with the router under the mtcchat authority, naming each target
 * activity by a class-name string.
 */
package com.talriro.wymtc.chat.module;

import com.talriro.devkit.AR;
import com.talvetor.router.module.AbsRouterModule;
import com.talvetor.router.registry.RouteRule;

import java.util.List;

/**
 * Chat pages under the "mtcchat" authority.
 */
public class ChatRouterModule extends AbsRouterModule {

    public ChatRouterModule() {
        // Targets are plain strings, so renaming or moving an activity means changing the matching
        // string here.
        addRoute(AR.ChatModule.R.CHATCONSULT, "com.talriro.wymtc.chat.ui.ChatActivity");
        addRoute(AR.ChatModule.R.CHATSINGLE, "com.talriro.wymtc.chat.ui.SingleChatDetailActivity");
        // Host of GroupChatFragment.
        addRoute(AR.ChatModule.R.GROUPCHAT, "com.talriro.wymtc.chat.ui.GroupChatActivity");
        addRoute(AR.ChatModule.R.TREATMENTADVICE, "com.talriro.wymtc.chat.ui.TreatmentAdviceDetailActivity");
    }

    @Override
    public String getAuthority() {
        return "mtcchat";
    }

    @Override
    public List<RouteRule> collectExtRules() {
        // Adds no extra rules beyond the routes added in the constructor.
        return null;
    }
}
