/*
 * Abstract FrameLayout base for the call video views. Every constructor runs init, which sets up a
 * GestureDetector and fills mImageLoader and mOptions for subclasses. Touches pass through the
 * detector first, and its listener forwards down, confirmed single-tap and double-tap events,
 * together with this view, to the optional GestureCallback.
 */
package com.talriro.video.scc.ui;

import android.content.Context;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.a.a.b.a.g;
import com.a.a.b.c_2;
import com.a.a.b.d_2;
import com.a.a.b.e_2;

public abstract class WYSccBaseVideoView extends FrameLayout {

	protected Context mContext;
	protected d_2 mImageLoader;
	protected c_2 mOptions;

	protected GestureDetector mVideoGesture = null;
	protected GestureCallback mGestureCallback = null;

	public WYSccBaseVideoView(@NonNull Context context) {
		super(context);
		init(context);
	}

	public WYSccBaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WYSccBaseVideoView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		mContext = context;
		mVideoGesture = new GestureDetector(context, new MySimpleOnGestureListener());
		initImageLoader(context);
	}

	/**
	 * Runs on every construction: the e_2 built by the chain is passed to d_2.a(), then mOptions
	 * is built and mImageLoader is taken from a further d_2.a() call.
	 */
	private void initImageLoader(Context context) {
		e_2 configuration = new e_2.a_2(context)
				.a(3)
				.a()
				.a(new com.a.a.a.a.b.c_2())
				.a(g.LIFO)
				.b()
				.c();
		d_2.a().a(configuration);
		mOptions = new c_2.a_2()
				.a(true)
				.b(true)
				.a();
		mImageLoader = d_2.a();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * An event the detector reports as handled is consumed here; otherwise FrameLayout's own
	 * handling decides.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if(mVideoGesture.onTouchEvent(event))
			return true;
		return super.onTouchEvent(event);
	}

	public void setGestureCallback(GestureCallback callback) {
			this.mGestureCallback = callback;
	}

	public abstract View getDefaultView();

	public abstract View getCallLoadingView();

	/**
	 * onDown defaults to true, so the down event counts as handled and the rest of the gesture is
	 * delivered; only onSingleTapConfirmed must be supplied.
	 */
	public static abstract class GestureCallback {
		public boolean onDown(MotionEvent e, View view) {
			return true;
		}

		public abstract boolean onSingleTapConfirmed(MotionEvent event, View view);

		public boolean onDoubleTap(MotionEvent e, View view) {
			return false;
		}
	}

	/**
	 * With no callback set, each method returns false and the events are left to FrameLayout.
	 */
	public class MySimpleOnGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return mGestureCallback != null && mGestureCallback.onDoubleTap(e, WYSccBaseVideoView.this);
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return mGestureCallback != null && mGestureCallback.onSingleTapConfirmed(e, WYSccBaseVideoView.this);
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return mGestureCallback != null && mGestureCallback.onDown(e, WYSccBaseVideoView.this);
		}
	}
}
