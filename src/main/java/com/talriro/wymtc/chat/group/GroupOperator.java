/*
 * Runs three group requests and reports their results to a GroupListener. loadGroupInfo fetches
 * the group id and ticket for an IM id. loadLocalGroup fetches server group info through
 * ChatRepository and converts it into a ServerGroupInfo. updateMuteStatus sends a status change
 * and reports the resulting mute state. Failures show a toast on the given Activity, and only
 * loadLocalGroup also notifies the listener, with null.
 */
package com.talriro.wymtc.chat.group;

import android.app.Activity;

import com.talvetor.talriro.core.net.error.ErrorMessageUtil;
import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talriro.devkit.util.ToastUtils;
import com.talriro.jupiter.callback.ModuleCallBack;
import com.talriro.jupiter.response.JServerGroupInfo;
import com.talriro.wymtc.chat.dao.ChatRepository;
import com.talriro.wymtc.chat.dao.ServerGroupInfo;
import com.talriro.wymtc.chat.request.ContractStatusRequest;
import com.talriro.wymtc.chat.request.GroupIdRequest;
import com.talriro.wymtc.chat.response.ContractStatusResponse;
import com.talriro.wymtc.chat.response.GroupIdResponse;

import java.io.IOException;

public class GroupOperator {

    private GroupListener listener;

    public void setListener(GroupListener listener) {
        this.listener = listener;
    }

    public void loadGroupInfo(final Activity context, final long imId) {
        new GroupIdRequest(imId).hideToast().schedule(new ResultCallback() {
            @Override
            public void onSuccess(Object r) {
                deliver((GroupIdResponse) r);
            }

            public void deliver(GroupIdResponse r) {
                // Results with a nonzero statusCode or statusFlag are dropped without notice, as
                // is any result that arrives while no listener is set.
                if (r.statusCode == 0 && r.statusFlag == 0 && listener != null) {
                    // Passes the requested imId first, then the response's groupId and ticket, in
                    // that order.
                    listener.onGroupInfo(imId, r.groupId, r.ticket);
                }
            }

            @Override
            public void onFailed(Throwable e) {
                // An IOException gets a fixed network-error toast; anything else gets the text
                // ErrorMessageUtil derives from it.
                if (e instanceof IOException) {
                    ToastUtils.show(context, "网络异常");
                } else {
                    ToastUtils.show(context, ErrorMessageUtil.getErrorMessage(e));
                }
            }
        });
    }

    public void loadLocalGroup(final Activity context, final long groupId) {
        ChatRepository.getInstance().getGroupInfoFromServer(groupId, new ModuleCallBack() {
            @Override
            public void onModuleCallBackSuccess(Object o) {
                deliver((JServerGroupInfo) o);
            }

            public void deliver(JServerGroupInfo response) {
                // A null success payload produces no listener call at all, unlike the failure path
                // below.
                if (response != null) {
                    ServerGroupInfo localGroup = new  ServerGroupInfo().updateFrom(response);
                    if (listener != null) {
                        listener.onLocalGroupLoaded(localGroup);
                    }
                }
            }

            @Override
            public void onModuleCallBackFailed(int i, String s) {
                // The repository's failure message is shown as is, and the listener receives null
                // so it can stop waiting.
                ToastUtils.show(context, s);
                if (listener != null) {
                    listener.onLocalGroupLoaded(null);
                }
            }
        });
    }

    public void updateMuteStatus(final Activity context, final long gid, String type) {
        new ContractStatusRequest(gid, type)
                .hideToast()
                .enqueue(new ContractStatusRequest.Callback() {
                    @Override
                    public void onResult(ContractStatusResponse response) {
                        if (response != null && response.statusCode == 0 && response.statusFlag == 0 && listener != null) {
                            // A contractStatus of 1 is reported as onMuteChanged(true); every
                            // other value, including 0, is reported as false.
                            if (response.contractStatus != 1) {
                                listener.onMuteChanged(false);
                            } else {
                                listener.onMuteChanged(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        // Non-IO errors show the exception's own message, not the ErrorMessageUtil
                        // text that loadGroupInfo uses.
                        if (e instanceof IOException) {
                            ToastUtils.show(context, "网络异常");
                        } else {
                            ToastUtils.show(context, e.getMessage());
                        }
                    }
                });
    }
}
