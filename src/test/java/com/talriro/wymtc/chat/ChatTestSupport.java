package com.talriro.wymtc.chat;

import android.widget.EditText;

import com.talriro.backend.BackendServer;
import com.talriro.wymtc.login.LoginActivity;
import com.talriro.wymtc.login.R;
import com.talriro.wymtc.chat.chatdao.LatestChatStoreManager;
import com.talriro.wymtc.chat.session.StorageManager;
import com.talriro.wymtc.greendao.GreenDaoManager;
import com.talriro.wymtc.module.ModuleManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/** Logs the test doctor in through the login screen, and waits on the main looper. */
final class ChatTestSupport {

    static final String PHONE = "13800000001";

    private ChatTestSupport() {
    }

    static void logIn(BackendServer backend) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_account_input)).setText(PHONE);
        String before = backend.getState().lastCode(PHONE);
        login.findViewById(R.id.login_verify_code_send_tv).performClick();
        waitFor(() -> {
            String now = backend.getState().lastCode(PHONE);
            return now != null && !now.equals(before);
        });
        ((EditText) login.findViewById(R.id.login_verify_code_input)).setText(backend.getState().lastCode(PHONE));
        login.findViewById(R.id.login_btn).performClick();
        waitFor(login::isFinishing);
    }

    /**
     * Each test runs in a new application: closes the database and forgets the singletons that
     * hold the last one (the app builds them once per process).
     */
    static void resetStores() throws ReflectiveOperationException {
        GreenDaoManager.getInstance(null).closeAll();
        for (Class<?> c : new Class<?>[]{GreenDaoManager.class, LatestChatStoreManager.class,
                StorageManager.class, ModuleManager.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
