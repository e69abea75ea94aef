/*
 * Shows a live OpenCV camera preview and, when the menu key is released, scores the latest frame
 * against reference banknote images from assets, shows the best match in a dialog and can play a
 * spoken asset for it. On each resume OpenCV is loaded asynchronously, and its success callback
 * loads the native library, enables the camera, picks a resolution and rebuilds the reference
 * list. Every frame is copied into the static Mat mRgba, which the parallel Recognize tasks read
 * by native address. The static list data is filled in the same order as dataSourceNames, so a
 * winning task index also picks the asset name to show and play. Language, currency and sound come
 * from the "Settings" preferences that SettingsActivity writes.
 */
package eu.valratix.bnrecognizer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public class NativeBanknoteRecognizer extends Activity implements
		CameraBridgeViewBase.CvCameraViewListener {
	private static final String TAG = "NativeBanknoteRecognizer::Activity";

	private BnOpenCvCameraView mOpenCvCameraView;
	private AlertDialog answerMatch;
	private Handler handler;
	private ProgressDialog imageMatchingProgress;
	private File[] fileList;
	private MainActivity main;
	private List<Camera.Size> mResolutionList;
	private ProgressBar progress;
	private String language = "Hungarian";
	private String currency = "ron";
	private Boolean soundEnable;
	private String voice = "Peter";
	private String[] dataSourceNames;
	private String[] soundNames;
	private Handler progressBarHandler = new Handler();
	private Boolean logEnable = false;
	private File logFile;

	/**
	 * Runs once the OpenCV manager answers. On success it loads the native library, so the native
	 * methods below only work after this callback has succeeded.
	 */
	private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {
		@Override
		public void onManagerConnected(int status) {
			switch (status) {
			case LoaderCallbackInterface.SUCCESS: {
				System.loadLibrary("native_recognition");
				mOpenCvCameraView.enableView();
				mResolutionList = mOpenCvCameraView.getResolutionList();
				mOpenCvCameraView.getResolution();
				// setResolution takes the fifth entry, or the last one if the camera reports fewer.
				mOpenCvCameraView.setResolution(mResolutionList.get(Math.min(4, mResolutionList.size() - 1)));
				mOpenCvCameraView.getResolution();

				// Runs on every successful connect, and so after every resume, replacing data with
				// a freshly loaded list.
				createMatchList();
			}
				break;
			default: {
				// Any status other than SUCCESS is left to the base callback.
				super.onManagerConnected(status);
			}
				break;
			}
		}
	};

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Here the current language is read and set
		SharedPreferences settings = getSharedPreferences("Settings",
				MODE_PRIVATE);
		// The stored value is a display name such as "Hungarian" and is mapped to a locale code
		// here; a value that matches none of the three names is used unchanged as the locale
		// language.
		String languageToLoad = settings.getString("language", "en");

		if (languageToLoad.equals("English"))
			languageToLoad = "en";

		if (languageToLoad.equals("Hungarian"))
			languageToLoad = "hu";

		if (languageToLoad.equals("Romanian"))
			languageToLoad = "ro";

		Locale locale = new Locale(languageToLoad);
		Locale.setDefault(locale);

		// The configuration is updated before setContentView, so the inflated layout and the
		// getString calls use the chosen locale.
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, null);
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.bnrecognizer_surface_view);

		SharedPreferences prefs = getBaseContext().getSharedPreferences(
				"Settings", MODE_PRIVATE);

		// Unlike the locale code above, this is the display name, and it is used as an asset
		// folder name when building sound paths.
		language = prefs.getString("language", "Hungarian");
		currency = prefs.getString("currency", "ron");
		// The flag is stored as a string; Boolean.valueOf yields true only for "true" in any
		// letter case.
		soundEnable = Boolean.valueOf(prefs.getString("enable_sound", "true"));

		mOpenCvCameraView = (BnOpenCvCameraView) findViewById(R.id.bn_recognizer_surface_view);
		mOpenCvCameraView.setVisibility(SurfaceView.VISIBLE);
		mOpenCvCameraView.setCvCameraViewListener(this);

		handler = new Handler();
	}

	@Override
	public void onPause() {
		// The camera is released while paused; onResume turns it back on through the loader
		// callback.
		if (mOpenCvCameraView != null)
			mOpenCvCameraView.disableView();

		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();

		OpenCVLoader.initAsync(OpenCVLoader.OPENCV_VERSION_2_4_3, this,
				mLoaderCallback);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mOpenCvCameraView != null)
			mOpenCvCameraView.disableView();
	}

	/**
	 * Static so that Recognize tasks can read the most recent frame.
	 */
	private static Mat mRgba;
	private Mat mGray;
	private Mat mGrayMat;

	@Override
	public void onCameraViewStarted(int width, int height) {
		mRgba = new Mat(height, width, CvType.CV_8UC3);
		mGrayMat = new Mat(height, width, CvType.CV_8UC1);
	}

	@Override
	public void onCameraViewStopped() {
		mRgba.release();
		mGrayMat.release();
	}

	@Override
	public Mat onCameraFrame(Mat inputFrame) {
		// The frame is copied so it survives after this callback. Only the colour copy is returned
		// for display.
		inputFrame.copyTo(mRgba);
		Imgproc.cvtColor(mRgba, mGrayMat, Imgproc.COLOR_RGBA2GRAY);
		return mRgba;
	}

	/**
	 * Loads every file under <voice>/<currency>/image into a Mat, in listing order, so that
	 * data.get(i) corresponds to dataSourceNames[i].
	 */
	@SuppressLint("NewApi")
	private void createMatchList() {
		AssetManager assetManager = getAssets();
		data = new ArrayList<Mat>();

		try {
			dataSourceNames = assetManager.list(voice + "/" + currency
					+ "/image");
			
			for (String asset : dataSourceNames) {
				InputStream istr = assetManager.open(voice + "/" + currency
						+ "/image/" + asset);
				Mat img = new Mat();
				Utils.bitmapToMat(BitmapFactory.decodeStream(istr), img);
				istr.close();
				data.add(img);
			}

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		
		// Does nothing until createMatchList has created the reference list.
		if (keyCode == KeyEvent.KEYCODE_MENU && data != null) {
			// Because best starts at 0, only a strictly positive score counts, and on a tie the
			// lower index is kept. Scores [0, 12, 12, 5] give bestId 1, and all-zero scores leave
			// -1, which shows "nothing found".
			int best = 0;
			int bestId = -1;
			
			// Compare the current frame with every reference image in parallel
			ExecutorService threadPool = Executors.newCachedThreadPool();
			ArrayList<Recognize> tasks = new ArrayList<Recognize>();
			
			for(int i = 0; i < data.size();i++)
				tasks.add(new Recognize(i));
			
			try {
				// invokeAll blocks the UI thread until every comparison has finished. The cached
				// pool creates threads as needed for the one task per reference image.
				List<Future<Integer>> allResults = threadPool.invokeAll(tasks);

				for (int i = 0; i < allResults.size(); i++) {
					if (best < allResults.get(i).get()) {
						best = allResults.get(i).get();
						bestId = i;
					}
				}

				displayResult(bestId);

			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		}

		return super.onKeyUp(keyCode, event);
	}
	
	/**
	 * A bestId of -1 shows the not-found title. Otherwise the asset name at that index supplies
	 * the message and the sound.
	 */
	public void displayResult(int bestId) {
		answerMatch = new AlertDialog.Builder(this).create();
		
		if (bestId == -1) {
			answerMatch.setTitle(getString(R.string.text_nothing_found));
			if (soundEnable)
				playSoundOfBankNoteName("nothing_found", 0);
		} else {
			Log.i(TAG, "Result: " + dataSourceNames[bestId]);
			answerMatch.setTitle(getString(R.string.text_found));
			// Asset names are expected to hold at least two underscore-separated parts, shown in
			// swapped order. For example, "10_lei_front.jpg" displays "lei 10".
			String[] tokens = dataSourceNames[bestId].split("_");
			answerMatch.setMessage(tokens[1] + " " + tokens[0]);
			if (soundEnable)
				playSoundOfBankNoteName(dataSourceNames[bestId], 1);
		}

		answerMatch.setButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				answerMatch.dismiss();
			}
		});

		answerMatch.setIcon(R.drawable.icon);
		answerMatch.show();
	}
	
	/**
	 * The file name is built from the first two underscore parts plus ".mp3". For example,
	 * "nothing_found" with soundClass 0 opens <voice>/base_sound/<language>/nothing_found.mp3, and
	 * a banknote name with soundClass 1 is looked up under <voice>/<currency>/sound/<language>/.
	 */
	private void playSoundOfBankNoteName(String name, int soundClass) {
		MediaPlayer mp;
		String delims = "_";
		String[] tokens = name.split(delims);
		String fileName = tokens[0] + "_" + tokens[1] + ".mp3";
		String sclass;

		if (soundClass == 1)
			sclass = voice + "/" + currency + "/sound/";
		else
			sclass = voice + "/" + "base_sound/";

		try {
			AssetFileDescriptor descriptor = getAssets().openFd(
					sclass + language + "/" + fileName);
			mp = new MediaPlayer();
			mp.setDataSource(descriptor.getFileDescriptor(),
					descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();

			mp.prepare();
			mp.setVolume(1f, 1f);
			mp.start();
			// Each player releases itself when playback ends, because no reference to it is kept.
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Implemented in the native_recognition library. Calling either method before
	 * System.loadLibrary in mLoaderCallback throws UnsatisfiedLinkError.
	 */
	public native void FindFeatures(long matAddrGr, long matAddrRgba);

	public native int CompareImages(long matAddrGr, long matAddrRgba);

	/**
	 * Appends the message as one line to logFile. The file is created first only when logEnable is
	 * set.
	 */
	void log(String message) {
		if (!logFile.exists() && logEnable) {
			try {
				logFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			BufferedWriter buf = new BufferedWriter(
					new FileWriter(logFile, true));
			buf.append(message);
			buf.newLine();
			buf.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Static and shared with Recognize; index-aligned with dataSourceNames.
	 */
	private static List<Mat> data;
	
	/**
	 * Each task scores the current frame against one reference image. onKeyUp treats a higher
	 * result as a better match.
	 */
	public class Recognize implements Callable<Integer> {
		private int id = 0;

		public Recognize(int id) {
			super();
			this.id = id;
		}

		@Override
		public Integer call() throws Exception {
			// The native side receives raw Mat addresses, so mRgba and the reference Mat must not
			// be released while the task runs.
			return CompareImages(mRgba.getNativeObjAddr(), data.get(id)
					.getNativeObjAddr());
		}
	}


}
