// Stand-in for the OpenCV Android library's JavaCameraView (members this app calls only): frames of
// android.hardware.Camera, NV21, become RGBA Mats of Debian's OpenCV.
package org.opencv.android;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class JavaCameraView extends CameraBridgeViewBase implements Camera.PreviewCallback {
	protected Camera mCamera;

	public JavaCameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Unlike the library, this ignores the view's own size when choosing.
	 */
	@Override
	protected boolean connectCamera(int width, int height) {
		mCamera = Camera.open();
		Camera.Parameters params = mCamera.getParameters();
		Camera.Size best = null;
		for (Camera.Size size : params.getSupportedPreviewSizes())
			if ((width == MAX_UNSPECIFIED || size.width <= width)
					&& (height == MAX_UNSPECIFIED || size.height <= height)
					&& (best == null || size.width * size.height > best.width * best.height))
				best = size;
		params.setPreviewSize(best.width, best.height);
		mCamera.setParameters(params);
		mFrameWidth = best.width;
		mFrameHeight = best.height;
		mCamera.setPreviewCallback(this);
		mCamera.startPreview();
		return true;
	}

	@Override
	protected void disconnectCamera() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.setPreviewCallback(null);
			mCamera.release();
			mCamera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Mat yuv = new Mat(mFrameHeight + mFrameHeight / 2, mFrameWidth, CvType.CV_8UC1);
		yuv.put(0, 0, data);
		Mat rgba = new Mat();
		Imgproc.cvtColor(yuv, rgba, Imgproc.COLOR_YUV2RGBA_NV21, 4);
		// Delivers on the callback's thread; the library hands frames to a worker thread.
		deliverFrame(rgba);
		yuv.release();
		rgba.release();
	}
}
