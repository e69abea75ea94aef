/*
 * Robolectric tests of the recognizer screen with a faked camera and media player. Setup stores
 * Hungarian and the ron currency, adds preview sizes so the view opens at WIDTH x HEIGHT, and
 * records every MediaPlayer created. Each test writes a synthetic NV21 frame into the camera's
 * preview callback and presses Menu. It then checks the latest dialog and which sound asset the
 * newest player started.
 */
package eu.valratix.bnrecognizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.view.KeyEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NativeBanknoteRecognizerTest {
	private static final int WIDTH = 352, HEIGHT = 288;

	private final List<ShadowMediaPlayer> players = new ArrayList<ShadowMediaPlayer>();
	private NativeBanknoteRecognizer activity;
	private Camera camera;

	@Before
	public void startRecognizer() {
		RuntimeEnvironment.getApplication().getSharedPreferences("Settings", Context.MODE_PRIVATE)
				.edit().putString("language", "Hungarian").putString("currency", "ron").commit();
		// Robolectric's camera reports two preview sizes; with three more the recognizer takes the fifth.
		Camera setup = Camera.open(0);
		Camera.Parameters parameters = setup.getParameters();
		shadowOf(parameters).addSupportedPreviewSize(1280, 720);
		shadowOf(parameters).addSupportedPreviewSize(1920, 1080);
		shadowOf(parameters).addSupportedPreviewSize(WIDTH, HEIGHT);
		setup.setParameters(parameters);
		setup.release();
		// Maps an asset's file descriptor to the string of its start offset, so assertAnswer can
		// tell which sound a player was given by comparing offsets.
		DataSource.setFileDescriptorTransform((fd, offset) -> String.valueOf(offset));
		// Gives every data source default media info, so the shadow players accept these sources
		// and can be started.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

		activity = Robolectric.buildActivity(NativeBanknoteRecognizer.class).setup().get();
		BnOpenCvCameraView view = (BnOpenCvCameraView) activity.findViewById(R.id.bn_recognizer_surface_view);
		camera = ReflectionHelpers.getField(view, "mCamera");
		assertEquals(Arrays.asList(WIDTH, HEIGHT), Arrays.asList(view.getResolution().width, view.getResolution().height));
	}

	/** Shows the camera a grey NV21 frame holding the picture of the given asset, or nothing for null. */
	private void showAndPressMenu(String picture) throws IOException {
		// NV21 holds a full-size Y plane plus interleaved V/U at quarter resolution: 352*288 =
		// 101376 bytes of Y, 152064 in all.
		byte[] frame = new byte[WIDTH * HEIGHT * 3 / 2];
		// 128 is mid-grey luma and zero chroma, so the frame is neutral grey before any picture is
		// drawn.
		Arrays.fill(frame, (byte) 128);
		if (picture != null) {
			Bitmap bitmap = BitmapFactory.decodeStream(activity.getAssets().open(picture));
			for (int y = 0; y < bitmap.getHeight(); y++)
				for (int x = 0; x < bitmap.getWidth(); x++) {
					int p = bitmap.getPixel(x, y);
					// Only the Y plane is written, using integer BT.601 weights in thousandths;
					// white gives (299+587+114)*255/1000 = 255. The picture sits 50 columns in and
					// 80 rows down, so it must be at most 302 wide and 208 high to stay inside its
					// rows of the Y plane.
					frame[(y + 80) * WIDTH + x + 50] = (byte) ((299 * (p >> 16 & 255) + 587 * (p >> 8 & 255) + 114 * (p & 255)) / 1000);
				}
		}
		shadowOf(camera).invokePreviewCallback(frame);
		// The frame goes first so that the Menu key acts on it; only a key-up event is sent.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
	}

	private void assertAnswer(String title, String message, String sound) throws IOException {
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(title, dialog.getTitle().toString());
		assertEquals(message, dialog.getMessage().toString());
		ShadowMediaPlayer player = players.get(players.size() - 1);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		long offset = activity.getAssets().openFd(sound).getStartOffset();
		assertEquals(DataSource.toDataSource(String.valueOf(offset)), player.getDataSource());
	}

	@Test
	public void menuNamesAndSaysTheNoteInView() throws IOException {
		showAndPressMenu("Peter/ron/image/lei_50_front.png");
		assertAnswer("Találat", "50 lei", "Peter/ron/sound/Hungarian/lei_50.mp3");

		showAndPressMenu("Peter/ron/image/lei_10_front.png");
		assertAnswer("Találat", "10 lei", "Peter/ron/sound/Hungarian/lei_10.mp3");
	}

	@Test
	public void menuBeforeLoadingAndACameraWithFewSizesCrashNothing() {
		Camera setup = Camera.open(0);
		Camera.Parameters parameters = setup.getParameters();
		// Clears the camera's size list, leaving WIDTH x HEIGHT as its only preview size; after
		// resume the view must still open at that size.
		shadowOf(parameters).initSupportedPreviewSizes();
		shadowOf(parameters).addSupportedPreviewSize(WIDTH, HEIGHT);
		setup.setParameters(parameters);
		setup.release();
		// A new process: no reference images are loaded before the OpenCV manager connects.
		ReflectionHelpers.setStaticField(NativeBanknoteRecognizer.class, "data", null);
		// The activity is only created, not started, so the camera is not yet running when Menu is
		// pressed, and no dialog may appear.
		ActivityController<NativeBanknoteRecognizer> controller = Robolectric.buildActivity(NativeBanknoteRecognizer.class).create();
		controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		controller.start().resume();
		BnOpenCvCameraView view = (BnOpenCvCameraView) controller.get().findViewById(R.id.bn_recognizer_surface_view);
		assertEquals(WIDTH, view.getResolution().width);
	}

	@Test
	public void menuOnAnEmptyFrameFindsNothing() throws IOException {
		showAndPressMenu(null);
		assertAnswer("Nincs találat", "", "Peter/base_sound/Hungarian/nothing_found.mp3");
	}
}
