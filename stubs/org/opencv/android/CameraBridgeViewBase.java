// Stand-in for the OpenCV Android library's CameraBridgeViewBase (members this app calls only):
// it connects a camera and hands its frames to the listener; drawing them on the surface is left out.
package org.opencv.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import org.opencv.core.Mat;

public abstract class CameraBridgeViewBase extends SurfaceView {
	protected static final int MAX_UNSPECIFIED = -1;

	protected int mFrameWidth;
	protected int mFrameHeight;
	protected int mMaxWidth = MAX_UNSPECIFIED;
	protected int mMaxHeight = MAX_UNSPECIFIED;
	private CvCameraViewListener mListener;
	private boolean mRunning;

	public interface CvCameraViewListener {
		void onCameraViewStarted(int width, int height);

		void onCameraViewStopped();

		Mat onCameraFrame(Mat inputFrame);
	}

	public CameraBridgeViewBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setCvCameraViewListener(CvCameraViewListener listener) {
		mListener = listener;
	}

	/**
	 * Connects at once; the library waits for the surface and skips a null listener.
	 */
	public void enableView() {
		if (!mRunning && connectCamera(mMaxWidth, mMaxHeight)) {
			mRunning = true;
			mListener.onCameraViewStarted(mFrameWidth, mFrameHeight);
		}
	}

	public void disableView() {
		if (mRunning) {
			mRunning = false;
			disconnectCamera();
			mListener.onCameraViewStopped();
		}
	}

	protected void deliverFrame(Mat rgba) {
		mListener.onCameraFrame(rgba);
	}

	/** Opens the camera with the largest preview size within width x height (MAX_UNSPECIFIED: no bound). */
	protected abstract boolean connectCamera(int width, int height);

	protected abstract void disconnectCamera();
}
