/*
 * Tests the ChatService that the router hands out after login. Its callback() helper stores each
 * asynchronous result in an AtomicReference, and waitFor polls until a value arrives. One test
 * loads a chat, lists it and searches for it. The other pushes a message through ChatPushHandler
 * and checks the unread count and the listener codes.
 */
package com.talriro.wymtc.chat;

import static com.talriro.wymtc.chat.ChatTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.talriro.android.callback.AsyncCallback;
import com.talriro.backend.BackendServer;
import com.talriro.devkit.AR;
import com.talriro.wymtc.TestBackend;
import com.talriro.wymtc.chat.chatdao.LatestChat;
import com.talriro.wymtc.chat.chatdao.SearchResult;
import com.talriro.wymtc.chat.service.ChatService;
import com.talriro.jupiter.client.WDSystemMessage;
import com.talriro.wymtc.chat.handler.ChatPushHandler;

import org.json.JSONObject;
import com.talvetor.router.Router;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** The chat service the patient module uses: conversations, unread counts, search. */
@RunWith(RobolectricTestRunner.class)
public class ChatServiceTest {

    private static BackendServer backend;
    private ChatService service;

    @BeforeClass
    public static void backend() throws Exception {
        backend = TestBackend.get();
    }

    @Before
    public void logIn() {
        ChatTestSupport.logIn(backend);
        // Fetched again after each login, so every test works with the service of the current
        // application.
        service = Router.getService(AR.M.CHATMODULE, AR.ChatModule.S.CHAT_SERVICE, ChatService.class);
    }

    @Test
    public void loadedChatIsListedAndFoundBySearch() {
        AtomicReference<LatestChat> loaded = new AtomicReference<>();
        service.loadChat("200001", callback(loaded));
        waitFor(() -> loaded.get() != null);
        assertEquals("王小明", loaded.get().getName());
        assertEquals(1, loaded.get().getType());

        AtomicReference<List<LatestChat>> chats = new AtomicReference<>();
        service.loadConversations(callback(chats));
        waitFor(() -> chats.get() != null);
        assertEquals("200001", chats.get().get(0).getChatId());

        AtomicReference<List<SearchResult>> found = new AtomicReference<>();
        service.searchChats("小明", callback(found));
        waitFor(() -> found.get() != null);
        assertEquals(1, found.get().size());
        // The found chat's unread count is expected to be 1.
        assertEquals(1, found.get().get(0).getUnreadCount().intValue());
    }

    @Test
    public void pushedMessageCountsUnreadUntilMarkedRead() throws Exception {
        AtomicReference<LatestChat> group = new AtomicReference<>();
        // Asks for the chat by two ids. The backend's answer is expected to carry doctor group id
        // "12".
        service.findChat("200001", "500012", callback(group));
        waitFor(() -> group.get() != null);
        assertEquals("12", group.get().getDoctorGroupId());

        AtomicReference<Integer> changed = new AtomicReference<>();
        service.addChatListener(changed::set);
        Application app = RuntimeEnvironment.getApplication();
        // The module payload is nested as a string under "data". The whole payload is then wrapped
        // again as a string in a system message with msgType 16 and msgId 9.
        JSONObject push = new JSONObject().put("type", "module").put("module", "chatMessage").put("msgtype", "1")
                .put("data", "{\"chatId\":\"500012\",\"type\":2,\"content\":\"医生您好\",\"senderName\":\"王小明\"}");
        new ChatPushHandler(app).onSystemMessageReceived(new WDSystemMessage.Builder(
                new JSONObject().put("msgType", 16).put("msgId", 9).put("data", push.toString()).toString()).build());
        // Waits for the listener to report code 2 after the push. Code 3 is expected after the
        // delete below.
        waitFor(() -> Integer.valueOf(2).equals(changed.get()));
        assertEquals(1, unread());

        AtomicReference<Object> read = new AtomicReference<>();
        // The callback is passed first here. Once the conversation is deleted, the unread count is
        // expected to drop to 0.
        service.deleteConversation(callback(read), "500012");
        waitFor(() -> Integer.valueOf(3).equals(changed.get()));
        assertEquals(0, unread());
    }

    /**
     * Blocks by polling the main looper until the count callback has delivered a value.
     */
    private int unread() {
        AtomicReference<Integer> unread = new AtomicReference<>();
        service.getUnreadCount(callback(unread));
        waitFor(() -> unread.get() != null);
        return unread.get();
    }

    private static <T> AsyncCallback<T> callback(AtomicReference<T> into) {
        return new AsyncCallback<T>() {
            @Override
            public void onSuccess(T data) {
                into.set(data);
            }

            @Override
            public void onFailure(Exception e) {
                // A failure throws at once instead of leaving the reference null until waitFor
                // times out.
                throw new AssertionError(e);
            }
        };
    }
}
