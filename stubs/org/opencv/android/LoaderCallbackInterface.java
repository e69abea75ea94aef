// Stand-in for the OpenCV Android library's LoaderCallbackInterface (members this app calls only).
package org.opencv.android;

/**
 * Lacks the library's onPackageInstall method.
 */
public interface LoaderCallbackInterface {
	int SUCCESS = 0;
	int INIT_FAILED = 0xff;

	void onManagerConnected(int status);
}
