/*
 * Robolectric tests of the settings screen, each starting from preferences holding ron, Romanian
 * and the string "true" for sound. One checks the listed choices and the preselection, then
 * changes all three and saves. The other unchecks sound and cancels, then checks that nothing was
 * written.
 */
package eu.valratix.bnrecognizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
	private SharedPreferences prefs;
	private SettingsActivity activity;
	private Spinner language, currency;
	private CheckBox sound;

	/**
	 * Reads the adapter through the spinner in display order, so the lists compare by position.
	 */
	private static List<String> items(Spinner spinner) {
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < spinner.getCount(); i++)
			items.add(spinner.getItemAtPosition(i).toString());
		return items;
	}

	@Before
	public void openSettings() {
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Settings", Context.MODE_PRIVATE);
		// Committed before the activity is built, so the screen preselects these values when it is
		// created.
		prefs.edit().putString("currency", "ron").putString("language", "Romanian")
				.putString("enable_sound", "true").commit();
		activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		language = (Spinner) activity.findViewById(R.id.spinner_language);
		currency = (Spinner) activity.findViewById(R.id.spinner_currency);
		sound = (CheckBox) activity.findViewById(R.id.checkBox_sound);
	}

	@Test
	public void listsTheDataAndSaveStoresTheChoices() {
		assertEquals(Arrays.asList("English", "Hungarian", "Romanian"), items(language));
		assertEquals("Romanian", language.getSelectedItem());
		assertEquals(Arrays.asList("huf", "ron"), items(currency));
		assertEquals("ron", currency.getSelectedItem());
		assertTrue(sound.isChecked());

		// Selects by the item's index in the list, so the test does not rely on fixed positions.
		language.setSelection(items(language).indexOf("English"));
		currency.setSelection(items(currency).indexOf("huf"));
		sound.setChecked(false);
		activity.findViewById(R.id.button_save).performClick();

		assertEquals("English", prefs.getString("language", null));
		assertEquals("huf", prefs.getString("currency", null));
		assertEquals("false", prefs.getString("enable_sound", null));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Checked as a bit mask, since the intent may carry other flags too.
		assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelKeepsTheStoredSettings() {
		// The screen is rebuilt with no stored language, so the last check shows that cancel
		// writes none back.
		prefs.edit().remove("language").commit();
		activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		((CheckBox) activity.findViewById(R.id.checkBox_sound)).setChecked(false);
		activity.findViewById(R.id.button_cancel).performClick();

		assertTrue(activity.isFinishing());
		// Still "true" even though the box was unchecked, because cancelling writes nothing.
		assertEquals("true", prefs.getString("enable_sound", null));
		assertEquals("ron", prefs.getString("currency", null));
		assertFalse(prefs.contains("language"));
	}
}
