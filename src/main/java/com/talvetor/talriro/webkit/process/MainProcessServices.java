/*
 * A bound service whose AIDL binder lets other processes reach main-process state: request
 * headers, the login token, crash-report user data, a login-conflict broadcast and a registry of
 * process killers. onCreate caches the WebkitApp instance that the crash-report and broadcast
 * methods use. Token reads go through the router's LoginService. Token refreshes run
 * asynchronously through RequestExecutor and report back over the caller's ITokenCallBack by way
 * of RefreshTokenCallback.
 */
package com.talvetor.talriro.webkit.process;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.Nullable;

import com.talvetor.talriro.account.token.model.TokenResult;
import com.talvetor.talriro.account.token.task.RequestExecutor;
import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talvetor.talriro.process.IMainProcessService;
import com.talvetor.talriro.process.IProcessKiller;
import com.talvetor.talriro.process.ITokenCallBack;
import com.talvetor.talriro.webkit.R;
import com.talvetor.talriro.webkit.WebkitApp;
import com.talvetor.router.Router;
import com.talriro.devkit.visitlog.ExceptionLogger;
import com.talriro.android.utils.StringUtil;
import com.talriro.devkit.AR;
import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.broadcast.LoginBroadcast;
import com.talriro.wymtc.login.service.LoginService;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MainProcessServices extends Service {

	private WebkitApp webkitInstance;

	/**
	 * Keyed by the process name given at registration; registering the same name again replaces
	 * the earlier killer. Binder calls can arrive on several binder threads at once, which the
	 * concurrent map tolerates.
	 */
	private ConcurrentHashMap<String, IProcessKiller> processKillers = new ConcurrentHashMap<>();

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return serviceBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

	@Override
	public void onCreate() {
		super.onCreate();

		webkitInstance = WebkitApp.getInstance();
	}

	/**
	 * Created together with the service object, before onCreate runs. Its methods read
	 * webkitInstance only at call time.
	 */
	private IMainProcessService.Stub serviceBinder = new IMainProcessService.Stub() {

		@Override
		public Map syncRequestHeader(String url, String params) {
			return RequestHeaderBuilder.buildHeaders(url, params);
		}

		@Override
		public void updateAuthInfo(String userId, String authToken, String idcUrl) {
			try {
				WebkitApp app = webkitInstance;
			} catch(Exception ex) {
				LogUtils.recordError("MainProcessServices", ex.getMessage(), ex);
			}
		}

		@Override
		public void uploadCrashUrl(final String crashUrl) {

			// Skips the crash-report call when no WebkitApp instance was cached.
			if (webkitInstance != null) {
				CrashReport.putUserData(webkitInstance.getContext(), "crashUrl", crashUrl);
			}

		}

		@Override
		public void refreshToken(final ITokenCallBack tokenCallBack) throws RemoteException {
			ExceptionLogger.logMessage("errorType", "refreshToken");
			LoginService loginService = Router.getService(AR.M.LOGINMODULE, AR.LoginModule.S.LOGIN_SERVICE,
                    LoginService.class);
			// A missing login service counts as having no token. Only an existing token starts a
			// refresh; otherwise the callback gets an empty string at once. A RemoteException from
			// that callback propagates to the binder caller.
			String oldToken = loginService != null ? loginService.getToken() : "";
			if (StringUtil.isNotEmpty(oldToken)) {
				RequestExecutor.execute(new RefreshTokenCallback(tokenCallBack));
			} else {
				tokenCallBack.callBack("");
			}

		}

		@Override
		public void otherDeviceLogin() {

			String msg = getString(R.string.gh_cm_token_failed_conflict);
			// Receivers of ACTION_CONFLICT get code 4 and the conflict message string as extras.
			Intent intent = new Intent(LoginBroadcast.ACTION_CONFLICT)
					.putExtra("code", 4)
					.putExtra("message", msg);

			webkitInstance.getContext().sendBroadcast(intent);
		}

		@Override
		public void registerProcessKiller(String killerProcess, IProcessKiller processKiller) {
			LogUtils.debug("MainProcessServices", "registerProcessKiller killer: " + killerProcess);
			processKillers.put(killerProcess, processKiller);
		}

		@Override
		public void unregisterProcessKiller(String killerProcess) {
			LogUtils.debug("MainProcessServices", "unregisterProcessKiller killer: " + killerProcess);
			// Success is judged by whether the map shrank. Removing a name that was never
			// registered leaves the size unchanged and logs failure.
			int oldSize = processKillers.size();
			processKillers.remove(killerProcess);
			if (processKillers.size() != oldSize) {

				LogUtils.debug("MainProcessServices", "unregisterProcessKiller killer success! " );
			} else {

				LogUtils.debug("MainProcessServices", "unregisterProcessKiller killer failed! ");
			}
		}

		@Override
		public String getAuthentication() {

			LoginService loginService = Router.getService(AR.M.LOGINMODULE, AR.LoginModule.S.LOGIN_SERVICE,
                    LoginService.class);
			// Returns an empty string rather than null when the login service is unavailable.
			String token = loginService != null ? loginService.getToken() : "";

			return token;
		}
	};

	/**
	 * Static, so it keeps only the remote callback and holds no reference to the service.
	 */
	private static class RefreshTokenCallback implements ResultCallback{

		private ITokenCallBack callBack;

		RefreshTokenCallback(ITokenCallBack callBack) {
			this.callBack = callBack;
		}

		@Override
		public void onSuccess(Object data) {
			// The executor's success data is cast to TokenResult, so any other type throws
			// ClassCastException.
			onTokenReceived((TokenResult) data);
		}

		public void onTokenReceived(TokenResult tokenResult){
			ExceptionLogger.logMessage("errorType", "refreshToken-onSuccess");
			try {
				// the token itself is not reported, only whether one was received
				ExceptionLogger.logMessage("errorType", "refreshToken-token:"  + (StringUtil.isNotEmpty(tokenResult.token) ? "***" : ""));
				callBack.callBack(tokenResult.token);
			} catch (RemoteException e) {

				// A RemoteException here means the remote callback could not be delivered. It is
				// logged and not rethrown.
				LogUtils.recordError("MainProcessServices", e.getMessage(), e);
			}
		}

		@Override
		public void onFailed(Throwable ex) {
			ExceptionLogger.logMessage("errorType", "refreshToken-onFailed");
			try {

				ExceptionLogger.logMessage("errorType", "refreshToken-token:"  );
				// A failed refresh reports an empty token, the same value refreshToken sends when
				// there is no old token.
				callBack.callBack("");
			} catch (RemoteException e) {

				LogUtils.recordError("MainProcessServices", e.getMessage(), e);
			}
		}

	}

}
