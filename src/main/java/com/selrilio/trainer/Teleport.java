/*
 * Keeps two 8x8 markers on a map view: one at the player's position from the static PlayerX and
 * PlayerY, and one at the point held in TouchImageView.clickX and clickY. A background thread,
 * started once in onCreate, sleeps until onActivityCreated sets mReady. While mReady stays set,
 * the thread posts a redraw about every 50 ms to the UI thread through the Handler made in
 * onCreateView. onDetach parks the thread again and onDestroy ends it. The flags are guarded by
 * the thread's own monitor.
 */
package com.selrilio.trainer;

import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class Teleport extends Fragment {
	private static Handler mHandler;
	View teleportView;

	

	/**
	 * Game-world coordinates, static so they can be set without a reference to this fragment; only
	 * X and Y are drawn.
	 */
	static float PlayerX = 0.0f;
	static float PlayerY = 0.0f;
	static float PlayerZ = 0.0f;
	TouchImageView touchMap;
	View vPlayerCurrent;
	View vPlayerTeleport;


	/**
	 * mReady lets the worker post redraws and mQuiting makes it return; both are changed only
	 * while holding mThread's lock.
	 */
	boolean mReady = false;
	boolean mQuiting = false;

	long LastUpdate = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setRetainInstance(true);
		// Started here because onCreate runs once per retained instance; calling start() twice on
		// one Thread would throw.
		mThread.start();

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		vPlayerCurrent = teleportView.findViewById(R.id.vPlayerCurrent);
		vPlayerTeleport = teleportView.findViewById(R.id.vPlayerTeleport);

		touchMap = (TouchImageView) teleportView.findViewById(R.id.touchMap);

		// Coordinate scaling factor = 0.232
		// Center of map in X is 396
		// Center of map in Y is 215
		
		Float PlayerMapLocationX = ((PlayerX * 0.232f) + 396) * TouchImageView.m[Matrix.MSCALE_X]
				+ TouchImageView.m[Matrix.MTRANS_X];
		// Y is flipped because screen Y grows downward. With a scale of 1 and no translation,
		// PlayerX 100 gives 100*0.232+396 = 419.2, drawn at 419, and PlayerY 100 gives 215-23.2 =
		// 191.8, drawn at 192. The scale and translation in TouchImageView.m are then applied.
		Float PlayerMapLocationY = (215 - (PlayerY * 0.232f)) * TouchImageView.m[Matrix.MSCALE_Y]
				+ TouchImageView.m[Matrix.MTRANS_Y];	

		// Position the player marker on top of the map.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(8, 8);

		// The left and top margins put the marker's corner at the rounded point inside the
		// RelativeLayout.
		lp.setMargins(Math.round(PlayerMapLocationX),
				Math.round(PlayerMapLocationY), 0, 0);
		vPlayerCurrent.setLayoutParams(lp);
		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(8, 8);

		lp2.setMargins(TouchImageView.clickX,
				TouchImageView.clickY, 0, 0);
		vPlayerTeleport.setLayoutParams(lp2);

		// Wakes the worker only now that the marker views have been found, since its posted
		// runnables use them.
		synchronized (mThread) {
			mReady = true;
			mThread.notify();
		}

	}

	@Override
	public void onDestroy() {
		synchronized (mThread) {
			mReady = false;
			// Clearing mReady too makes the worker reach its mQuiting check and return.
			mQuiting = true;
			mThread.notify();
		}
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		synchronized (mThread) {
			mReady = false;
			mThread.notify();
		}
		super.onDetach();
	}
	
	/**
	 * Only wakes the worker; it posts again only if mReady is still true.
	 */
	public void restart() {

		synchronized (mThread) {

			mThread.notify();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (container == null) {
			return null;
		}
		// Created on the UI thread, so runnables the worker posts to it run there and may touch
		// views.
		mHandler = new Handler();
		teleportView = inflater.inflate(R.layout.teleport,
				container, false);
		return teleportView;
	}

	final Thread mThread = new Thread() {
		@Override
		public void run() {

			while (true) {
				// Inside the anonymous Thread, this is mThread, the same monitor the fragment's
				// methods lock.
				synchronized (this) {
					while (!mReady) {

						if (mQuiting) {
							return;
						}
						try {
							wait();
						} catch (InterruptedException e) {

						}
					}
					mHandler.post(new Runnable() {
						@Override
						public void run() {

							// Coordinate scaling factor = 0.232
							// 215 is Y center of map
							// 396 is X center of map;
							Float PlayerMapLocationX = ((PlayerX * 0.232f) + 396) * TouchImageView.m[Matrix.MSCALE_X]
									+ TouchImageView.m[Matrix.MTRANS_X];
							Float PlayerMapLocationY = (215 -(PlayerY * 0.232f)) * TouchImageView.m[Matrix.MSCALE_Y]
									+ TouchImageView.m[Matrix.MTRANS_Y];
							
							

							// Position the player marker on top of the map.
							RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
									8, 8);

							lp.setMargins(Math.round(PlayerMapLocationX),
									Math.round(PlayerMapLocationY), 0, 0);
							vPlayerCurrent.setLayoutParams(lp);
							
							RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(8, 8);

							lp2.setMargins(TouchImageView.clickX,
									TouchImageView.clickY, 0, 0);
							vPlayerTeleport.setLayoutParams(lp2);

						}
					});
				}
				
				synchronized (this) {
					try {
						// Throttles redraws to about 20 a second; a notify ends the pause early.
						wait(50);
						
					} catch (InterruptedException e) {

					}
				}

			}
		}

	};

	@Override
	public void onPause() {
		super.onPause();
	}

	

}
