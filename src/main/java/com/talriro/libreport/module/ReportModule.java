/*
 * Base for a log store that decides when to upload. An Opportunity calls trigger, which either
 * uploads at once or first counts the stored entries against a threshold. Subclasses supply the
 * counting, querying, deleting and rollback. The class is itself the ResultCallback for the
 * upload, so onSuccess and onFailed route the server result back into those subclass steps.
 */
package com.talriro.libreport.module;

import android.util.Log;

import com.talvetor.talriro.network.core.request.ResultCallback;
import com.talriro.libreport.OpportunityProvider;
import com.talriro.libreport.ReportConfig;

/**
 * mIsFree is cleared when an upload round starts; in this class onFailed, or a count below the
 * threshold, sets it again.
 */
public abstract class ReportModule implements ResultCallback<String>, ModuleTrigger {

	public static final String TAG = "ReportModuleForGreendao";
	protected boolean mAutoUpload = false;
	protected long mAutoThresholdValue = 0;
	protected boolean mIsFree = true;

	/**
	 * Defaults to 50 until maxCount replaces it; ConfigOpportunity passes the downloaded amount.
	 */
	protected int mMaxCount = 50;
	protected OpportunityProvider mStrategy;

	public ReportModule(OpportunityProvider strategy) {
		mStrategy = strategy;
	}

	public interface CountCallback {
		void onCount(long count);
	}

	public abstract void successAndNextUpload();

	@Override
	public void onSuccess(String s) {
		if (ReportConfig.debug) {
			Log.d(TAG, "onSuccess: s: " + s);
		}
		successAndNextUpload();
	}

	/**
	 * 实现回滚
	 */
	public abstract void rollback();

	@Override
	public void onFailed(Throwable e) {
		if (ReportConfig.debug) {
			Log.d(TAG, "onFailed: ....");
		}
		// The failed batch is rolled back before the module is marked free, so the next trigger
		// starts from restored data.
		e.printStackTrace();
		rollback();
		mIsFree = true;
	}

	public abstract void clearAll();

	public abstract int delete();

	public abstract void queryAndUpload();

	public abstract void count(CountCallback callback);

	@Override
	public void trigger(int triggerValue) {
		if (mIsFree) {
			mIsFree = false;

			if (triggerValue != 0) {
				mAutoUpload = true;
				mAutoThresholdValue = triggerValue;
				count(new CountCallback() {
					@Override
					public void onCount(long count) {
						if (count >= mAutoThresholdValue) {
							queryAndUpload();
						} else {
							mIsFree = true;
						}
					}
				});
			} else {
				queryAndUpload();
			}

		}
	}

	@Override
	public void maxCount(int count) {
		mMaxCount = count;
	}
}
