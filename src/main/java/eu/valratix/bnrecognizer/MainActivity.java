/*
 * Start screen: before its layout is inflated, it switches the app locale to the language stored
 * in the "Settings" preferences. It then wires four buttons and one options-menu item to the
 * recognizer screen, an instructions dialog, the settings screen and closing.
 */
package eu.valratix.bnrecognizer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.util.Locale;

public class MainActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Uses the same name-to-code mapping as the other screens, applied before super.onCreate.
		SharedPreferences settings = getSharedPreferences("Settings", MODE_PRIVATE);
		// A missing key yields "en", which is already a code. The three stored names are mapped
		// below, and any other value is passed to Locale unchanged.
		String languageToLoad = settings.getString("language", "en");

		// Example: a stored "Hungarian" becomes "hu", so Locale("hu") selects the Hungarian
		// strings, which MainActivityTest checks on the start button.
		if (languageToLoad.equals("English"))
			languageToLoad = "en";

		if (languageToLoad.equals("Hungarian"))
			languageToLoad = "hu";

		if (languageToLoad.equals("Romanian"))
			languageToLoad = "ro";

		Locale locale = new Locale(languageToLoad);
		Locale.setDefault(locale);

		Configuration config = new Configuration();
		config.locale = locale;
		// The base resources must change before setContentView, so that the inflated layout and
		// later getString calls use the new language.
		getBaseContext().getResources().updateConfiguration(config, null);

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		buttonHandler();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.activity_main, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.menu_settings) {
			startActivity(new Intent(this, SettingsActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Must run after setContentView, since the buttons are looked up in the inflated layout.
	 */
	void buttonHandler() {
		findViewById(R.id.button_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, NativeBanknoteRecognizer.class));
			}
		});

		findViewById(R.id.button_howto).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(MainActivity.this).setMessage(R.string.text_instructions)
						.setPositiveButton("OK", null).show();
			}
		});

		findViewById(R.id.button_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MainActivity.this, SettingsActivity.class));
			}
		});

		findViewById(R.id.button_exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
