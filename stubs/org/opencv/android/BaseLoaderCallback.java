// Stand-in for the OpenCV Android library's BaseLoaderCallback (members this app calls only).
package org.opencv.android;

import android.app.Activity;
import android.content.Context;

public abstract class BaseLoaderCallback implements LoaderCallbackInterface {
	protected Context mAppContext;

	public BaseLoaderCallback(Context appContext) {
		mAppContext = appContext;
	}

	/** Any status but SUCCESS closes the activity this callback serves. */
	@Override
	public void onManagerConnected(int status) {
		// Finishes at once; the library shows an error dialog first.
		if (status != SUCCESS)
			((Activity) mAppContext).finish();
	}
}
