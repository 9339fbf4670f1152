/*
 * Static helpers for two-finger gestures (the angle, spread and midpoint of pointers 0 and 1), for
 * mapping one touch to a screen region, and for reading a stream fully into bytes. They share no
 * state, and the pointer methods need an event that carries two pointers.
 */
package com.talriro.gesture;

import android.graphics.PointF;
import android.view.MotionEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class GestureUtils {

	public static float calculateRotation(MotionEvent event) {

		double delta_x=event.getX(0)-event.getX(1);
		double delta_y=event.getY(0)-event.getY(1);
		// Gives the angle in degrees of the line from pointer 1 to pointer 0, in (-180, 180]; for
		// example, offsets dx=10 and dy=-10 give -45.
		double radians = Math.atan2(delta_y, delta_x);
		return (float) Math.toDegrees(radians);
	}

	public static float calculateDistance(MotionEvent event) {

		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}

	public static void calculateMidPoint(PointF mid, MotionEvent event) {

		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		mid.set(x / 2, y / 2);
	}

	public static int getTouchRegion(MotionEvent event, int width,int height) {
		
		int ret=1;
		int left_up_border =width/3;
		int right_down_border= left_up_border*2;
		int bottom_border = height/3*2;
		float x=event.getX();
		float y=event.getY();
		// For width 300 and height 600 the borders are 100, 200 and 400: y=500 gives 1, x=50 gives
		// 2, x=150 gives 0 and x=250 gives -1, while an x exactly on a border or at 0 keeps the
		// default 1.
		if(y>bottom_border) {
			ret=1;
		}
		else if(x>0&&x<left_up_border) {
			ret=2;
		}
		else if(x>left_up_border&&x<right_down_border) {
			ret =0;
		}
		else if(x>right_down_border&&x<width) {
			ret=-1;
		}
		return ret;
	}

	public static byte[] readStream(InputStream inStream) throws IOException {
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = -1;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		outStream.close();
		inStream.close();
		return outStream.toByteArray();
	}

}
