package com.selrilio.trainer;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * The teleporter's map. One finger pans it, a pinch zooms it, and a tap stores its view
 * coordinates in clickX and clickY. After every change the image matrix's values are copied into
 * m, so that callers can turn view coordinates into map pixels and back.
 */
public class TouchImageView extends ImageView {
	static float[] m = { 1, 0, 0, 0, 1, 0, 0, 0, 1 };
	static int clickX = 0;
	static int clickY = 0;

	Matrix matrix = new Matrix();
	PointF last = new PointF();
	boolean dragged;
	int touchSlop;
	ScaleGestureDetector mScaleDetector;

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setScaleType(ScaleType.MATRIX);
		// Every new map starts unmoved, and m with it.
		matrix.getValues(m);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
						detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mScaleDetector.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			last.set(event.getX(), event.getY());
			dragged = false;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// A pinch is never a tap.
			dragged = true;
			break;
		case MotionEvent.ACTION_POINTER_UP:
			// Panning goes on from the finger that stays down.
			int stays = event.getActionIndex() == 0 ? 1 : 0;
			last.set(event.getX(stays), event.getY(stays));
			break;
		case MotionEvent.ACTION_MOVE:
			if (event.getPointerCount() > 1) {
				break;
			}
			float dx = event.getX() - last.x;
			float dy = event.getY() - last.y;
			if (dragged || Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop) {
				dragged = true;
				matrix.postTranslate(dx, dy);
				last.set(event.getX(), event.getY());
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!dragged) {
				clickX = Math.round(event.getX());
				clickY = Math.round(event.getY());
			}
			break;
		}
		setImageMatrix(matrix);
		matrix.getValues(m);
		return true;
	}
}
