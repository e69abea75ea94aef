/*
 * Reads the connected camera's supported and current preview sizes through the inherited mCamera
 * and reopens the camera under a new size bound. The getters need a connected camera, since they
 * dereference mCamera.
 */
package eu.valratix.bnrecognizer;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;

import java.util.List;

import org.opencv.android.JavaCameraView;

/** The recognition screen's camera view, with the preview size open to choice. */
public class BnOpenCvCameraView extends JavaCameraView {

	public BnOpenCvCameraView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public List<Camera.Size> getResolutionList() {
		return mCamera.getParameters().getSupportedPreviewSizes();
	}

	public Camera.Size getResolution() {
		return mCamera.getParameters().getPreviewSize();
	}

	/** Reconnects the camera with the largest preview size within the given one. */
	public void setResolution(Camera.Size resolution) {
		disconnectCamera();
		// These values are kept in the inherited fields, so later reconnects by the base view stay
		// within this bound.
		mMaxWidth = resolution.width;
		mMaxHeight = resolution.height;
		connectCamera(mMaxWidth, mMaxHeight);
	}
}
