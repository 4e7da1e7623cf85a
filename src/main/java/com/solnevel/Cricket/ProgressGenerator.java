/*
 * Moves an ActionProcessButton's progress up by 10 on a Handler at random intervals and calls the
 * listener once it reaches 100.
 */
package com.solnevel.Cricket;

import android.os.Handler;

import com.dd.processbutton.iml.ActionProcessButton;

import java.util.Random;

public class ProgressGenerator {

	public interface OnCompleteListener {

		public void onComplete();

	}

	private int mProgress;

	private OnCompleteListener mListener;

	private Random random = new Random();

	public ProgressGenerator(OnCompleteListener listener) {
		mListener = listener;
	}

	/**
	 * Ten ticks, each after 0 to 999 ms, take progress from 0 to 100. mProgress is never reset, so
	 * a second start continues from the last value. The Handler posts to the calling thread's
	 * Looper.
	 */
	public void start(final ActionProcessButton button) {
		final Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				mProgress += 10;
				button.setProgress(mProgress);
				if (mProgress < 100) {
					handler.postDelayed(this, generateDelay());
				} else {
					mListener.onComplete();
				}
			}
		}, generateDelay());
	}

	private int generateDelay() {
		return random.nextInt(1000);
	}
}
