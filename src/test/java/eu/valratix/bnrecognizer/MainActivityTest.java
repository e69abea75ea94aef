/*
 * Robolectric tests of the start screen. One clicks every button and the settings menu item and
 * checks the activity each starts, the dialog text or the finishing. The other stores a language
 * name first and checks the translated start label.
 */
package eu.valratix.bnrecognizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static String nextStarted(ShadowActivity activity) {
		// Robolectric removes the intent it returns, so no launch carries over to the next check.
		// With no launch it returns null, and this line throws.
		return activity.getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void eachMenuChoiceLeadsToItsJob() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		ShadowActivity shadow = shadowOf(activity);

		activity.findViewById(R.id.button_start).performClick();
		assertEquals(NativeBanknoteRecognizer.class.getName(), nextStarted(shadow));
		activity.findViewById(R.id.button_settings).performClick();
		assertEquals(SettingsActivity.class.getName(), nextStarted(shadow));
		assertTrue(shadow.clickMenuItem(R.id.menu_settings));
		assertEquals(SettingsActivity.class.getName(), nextStarted(shadow));

		activity.findViewById(R.id.button_howto).performClick();
		assertEquals(activity.getString(R.string.text_instructions),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		activity.findViewById(R.id.button_exit).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void storedLanguageChoosesTheTexts() {
		// Committed before the activity is built, so onCreate reads "Hungarian" and the label
		// comes from the Hungarian resources.
		RuntimeEnvironment.getApplication().getSharedPreferences("Settings", Context.MODE_PRIVATE)
				.edit().putString("language", "Hungarian").commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals("Indítás", ((Button) activity.findViewById(R.id.button_start)).getText().toString());
	}
}
