package com.talriro.backend;

import com.google.gson.JsonObject;

/**
 * Login paths of the backend stand-in: SMS code, login with it, token refresh.
 */
class LoginHandlers {

    static void register(BackendServer server, final BackendState state) {
        server.openPath("/mtcbase/login/sendcode", (body, doctor) -> {
            String phone = string(body, "phone");
            if (state.doctorByPhone(phone) == null) {
                throw new BackendServer.Failure(1001, "该手机号未注册");
            }
            String code = state.issueCode(phone, System.currentTimeMillis());
            // what the SMS gateway would deliver to the phone; the host reads its inbox there
            System.out.println("[sms] to " + phone + ": 验证码 " + code);
            System.setProperty("backend.sms." + phone, code);
            return null;
        });
        server.openPath("/mtcbase/login/login", (body, doctor) -> {
            String phone = string(body, "phone");
            JsonObject account = state.doctorByPhone(phone);
            if (account == null) {
                throw new BackendServer.Failure(1001, "该手机号未注册");
            }
            if (!state.useCode(phone, string(body, "verifyCode"), System.currentTimeMillis())) {
                throw new BackendServer.Failure(1002, "验证码错误或已过期");
            }
            return session(state, account.get("doctorUserId").getAsString());
        });
        server.openPath("/mtcbase/token/refresh", (body, doctor) -> {
            String doctorUserId = state.useRefreshToken(string(body, "refreshToken"));
            if (doctorUserId == null) {
                throw new BackendServer.Failure(401, "登录已失效，请重新登录");
            }
            return session(state, doctorUserId);
        });
    }

    private static JsonObject session(BackendState state, String doctorUserId) {
        String[] tokens = state.openSession(doctorUserId);
        JsonObject data = new JsonObject();
        data.addProperty("authentication", tokens[0]);
        data.addProperty("doctorUserId", doctorUserId);
        data.addProperty("refreshToken", tokens[1]);
        data.addProperty("expiresIn", BackendState.TOKEN_LIFE_S);
        return data;
    }

    static String string(JsonObject body, String key) {
        return body.has(key) && !body.get(key).isJsonNull() ? body.get(key).getAsString() : "";
    }
}
