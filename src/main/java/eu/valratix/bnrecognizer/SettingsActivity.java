/*
 * Lets the user choose a language, a currency and whether sound is on, and stores each choice as a
 * string in the "Settings" preferences that NativeBanknoteRecognizer reads. onCreate applies the
 * stored locale before inflating the layout, then fillSpinners builds the choices from asset
 * folder names and buttonHandler wires Save and Cancel. Currencies are the folders under the voice
 * asset folder except base_sound. Languages are the folders under the stored currency's sound
 * folder, so every offered language has sounds for that currency. Save writes all three values and
 * returns to MainActivity, while Cancel closes the screen without writing.
 */
package eu.valratix.bnrecognizer;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

public class SettingsActivity extends Activity {
	private Spinner language, currency;
	private CheckBox sound;
	private SharedPreferences prefs; 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		SharedPreferences settings = getSharedPreferences("Settings", MODE_PRIVATE);
		// Maps the stored display name to a locale code in the same way as the recognizer, so this
		// screen appears in the chosen language.
		String languageToLoad  = settings.getString("language","en");
		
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
		getBaseContext().getResources().updateConfiguration(config, null);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		currency = (Spinner) findViewById(R.id.spinner_currency);
		language = (Spinner) findViewById(R.id.spinner_language);
		sound = (CheckBox) findViewById(R.id.checkBox_sound);
		prefs = getBaseContext().getSharedPreferences("Settings", MODE_PRIVATE);
		
		fillSpinners();
		buttonHandler();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_settings, menu);
		return true;
	}

	void fillSpinners() {
		String[] t;
		try {
			String curr = prefs.getString("currency", "ron");
			// Lists the language folders that hold sounds for the stored currency.
			t = getAssets().list("Peter" + "/" + curr + "/sound");
			ArrayAdapter<String> adapterLanguage = new ArrayAdapter<String>(this,
					android.R.layout.simple_spinner_item, t);
			adapterLanguage
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			language.setAdapter(adapterLanguage);
			String lang = prefs.getString("language", "Hungarian");
			// If the stored language is not in the list, pos stays 0 and the first entry is
			// selected.
			int pos = 0;
			for(int i = 0; i < t.length; i++)
				if(t[i].equals(lang))
					pos = i;
			
			language.setSelection(pos);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		try {
			t = getAssets().list("Peter");
			ArrayList<String> currencyList = new ArrayList<String>();
			for(int i = 0; i < t.length; i++) 
				if (!t[i].equals("base_sound"))
					currencyList.add(t[i]);		
			
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, currencyList);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			currency.setAdapter(adapter);
			// indexOf returns -1 for a stored currency that is missing, and Math.max turns that
			// into the first entry.
			currency.setSelection(Math.max(0, currencyList.indexOf(prefs.getString("currency", "ron"))));
			// The list is attached before the listener, and choosing another currency stores
			// language and currency at once, without waiting for Save; the stored currency, which
			// the screen selects on opening, stores nothing. The language list is not rebuilt here,
			// so it still reflects the currency stored when the screen opened.
			currency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
			    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
					// This check makes selecting the already stored currency a no-op, which
					// includes the selection made when the screen opens.
					if (currency.getSelectedItem().toString().equals(prefs.getString("currency", "ron")))
						return;
					prefs.edit().putString("language", language.getSelectedItem().toString()).commit();
					prefs.edit().putString("currency", currency.getSelectedItem().toString()).commit();
			    }

				@Override
			    public void onNothingSelected(AdapterView<?> parent) {}
			});
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		// The box is checked only for the exact string "true", which is the value Save writes.
		if ("true".equals(prefs.getString("enable_sound", "true")))
			sound.setChecked(true);
		else
			sound.setChecked(false);
	}
	
	void buttonHandler() {
		Button buttonSave = (Button) findViewById(R.id.button_save);
		Button buttonCancel = (Button) findViewById(R.id.button_cancel);

		buttonSave.setOnClickListener(new View.OnClickListener() {
				@Override
			public void onClick(View v) {
					prefs.edit().putString("language", language.getSelectedItem().toString()).commit();
					prefs.edit().putString("currency", currency.getSelectedItem().toString()).commit();
					// Stored as the strings "true" and "false", matching how the recognizer parses
					// the flag.
					if (sound.isChecked())
						prefs.edit().putString("enable_sound", "true").commit();
					else
						prefs.edit().putString("enable_sound", "false").commit();
			
					Intent intent = new Intent(SettingsActivity.this, MainActivity.class);
					// If MainActivity is already on the back stack, the activities above it are
					// removed instead of a new copy being stacked on top.
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);
					finish();
				}
			});

		buttonCancel.setOnClickListener(new View.OnClickListener() {
				@Override
			public void onClick(View v) {
					// Cancel writes nothing, but a currency change may already have been stored by
					// the spinner listener.
					finish();
				}
			});
	}
}
