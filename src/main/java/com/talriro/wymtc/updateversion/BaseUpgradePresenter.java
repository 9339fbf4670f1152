/*
 * Decides what the upgrade prompt's confirm button does. checkDownloaded runs off the main thread,
 * checks whether the package file at UpgradeInfo's fixed save location exists and matches the
 * SHA-1 digest in mInfo, stores the answer in mIsDownloaded and, by default, then asks the view
 * holder to show the prompt. The holder reads hasDownload and the two tags back from this
 * presenter, and it routes button clicks to onPositive or onNegative. onPositive either opens the
 * package installer on the saved file or shows DownloadAPKFragment with mListener. onDestroy stops
 * a pending check and closes the prompt.
 */
package com.talriro.wymtc.updateversion;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.talriro.devkit.util.LogUtils;
import com.talriro.wymtc.base.BaseExecutorService;
import com.talriro.wymtc.data.model.UpgradeInfo;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.zenlelin.libplugin.verify.FileHasher;

import java.io.File;

public class BaseUpgradePresenter implements IUpgradePresenter {
    public static final String TAG = "BaseUpgradePresenter";


    UpgradeInfo mInfo;
    protected IUpgradeViewHolder mHolder;
    protected FragmentActivity mContext;
    /**
     * Handed to DownloadAPKFragment on each positive click while nothing is downloaded, so
     * setDownloadListener must be called before that click to have any effect.
     */
    protected IDownloadListener mListener;
    private Disposable mDisposable;

    /**
     * Only ever moves from false to true: checkDownloaded ORs the hash result into it, so a later
     * failed check never clears an earlier success.
     */
    private boolean mIsDownloaded = false;

    BaseUpgradePresenter(FragmentActivity context, @NonNull UpgradeInfo upgradeInfo) {
        this.mContext = context;
        // The holder is built with this presenter so that its clicks and its reads of hasDownload
        // and the tags come back here.
        this.mHolder = new CommonUpgradeViewHolder(this, context);
        this.mInfo = upgradeInfo;
    }

    public void setDownloadListener(IDownloadListener listener) {
        this.mListener = listener;
    }

    @Override
    public void start() {
    }

    @Override
    public void restart() {
        start();
    }

    @Override
    public boolean hasDownload() {
        return mIsDownloaded;
    }

    /**
     * These strings are set as the button tags and compared in the holder's onClick to route a
     * click; an empty tag makes the holder hide that button.
     */
    @Override
    public String negativeTag() {
        return "cancel";
    }

    @Override
    public String positiveTag() {
        return "sure";
    }

    @Override
    public void onPositive(View v) {
        // True only after the saved file passed the SHA-1 check, so the installer is opened on it
        // directly instead of downloading again.
        if (mIsDownloaded) {
            Uri uri = Uri.fromFile(new File(UpgradeInfo.SAVE_DIR, UpgradeInfo.SAVE_NAME));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            mContext.startActivity(intent);
        } else {
            DialogFragment fragment = DownloadAPKFragment.newInstance(mInfo.desc, mInfo.downUrl, mListener);
            fragment.show(mContext.getSupportFragmentManager(), fragment.getClass().getSimpleName());
            // The progress dialog cannot be dismissed by the user; it closes itself when the
            // download reports a result.
            fragment.setCancelable(false);
        }
    }

    @Override
    public void onNegative(View v) {
    }

    @Override
    public void onDestroy() {
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (mHolder != null) {
            mHolder.onDestroy();
        }
    }

    /**
     * 异步检测文件是否已经下载
     *
     * @param consumer <code>Consumer</code> 完成回调
     */
    protected void checkDownloaded(Consumer<Boolean> consumer) {
        // Each call replaces mDisposable, so onDestroy can only dispose the most recent check.
        mDisposable = Flowable.create(new FlowableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(FlowableEmitter<Boolean> e) throws Exception {
                LogUtils.debug(TAG, "current Thread --> " + Thread.currentThread().toString());
                if (!e.isCancelled()) {
                    final File file = new File(UpgradeInfo.SAVE_DIR, UpgradeInfo.SAVE_NAME);
                    if (file.exists()) {
                        // Because || short-circuits, the hash is computed only while the flag is
                        // still false, and a missing file leaves the flag unchanged before it is
                        // emitted.
                        mIsDownloaded = mIsDownloaded || FileHasher.verifySha1(file.getAbsolutePath(), mInfo.messageDigest);
                    }
                    e.onNext(mIsDownloaded);
                    e.onComplete();
                }
            }
        }, BackpressureStrategy.BUFFER)
                .subscribeOn(Schedulers.from(BaseExecutorService.getInstance()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer == null ? new DefaultConsumer() : consumer);
    }

    private class DefaultConsumer implements Consumer<Boolean> {
        @Override
        public void accept(Boolean aBoolean) {
            try {
                // Showing a dialog on a finishing or destroyed activity would fail, so this step
                // is skipped then; the Boolean is ignored because the holder asks hasDownload
                // itself.
                if (!mContext.isFinishing() && !mContext.isDestroyed())
                    mHolder.showDialog(mInfo);
            } catch (Exception e) {
                LogUtils.recordError(TAG, e.getMessage(), e);
            }
        }
    }
}
