// Stand-in for the OpenCV Android library's OpenCVLoader: instead of the OpenCV Manager app it loads
// Debian's OpenCV natives (package libopencv-java) and reports the outcome to the callback.
package org.opencv.android;

import android.content.Context;

import org.opencv.core.Core;

public class OpenCVLoader {
	public static final String OPENCV_VERSION_2_4_3 = "2.4.3";

	public static boolean initAsync(String version, Context appContext,
			LoaderCallbackInterface callback) {
		int status = LoaderCallbackInterface.SUCCESS;
		try {
			System.loadLibrary(Core.NATIVE_LIBRARY_NAME);
		} catch (UnsatisfiedLinkError e) {
			status = LoaderCallbackInterface.INIT_FAILED;
		}
		// Calls back before returning; the library's callback comes later, asynchronously.
		callback.onManagerConnected(status);
		return status == LoaderCallbackInterface.SUCCESS;
	}
}
