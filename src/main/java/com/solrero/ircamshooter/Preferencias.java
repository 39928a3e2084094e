/*
 * Settings screen built from an XML preference resource. onCreate applies the stored orientation
 * and fullscreen values, and the mode decides which entries are enabled. onResume refreshes the
 * summaries and registers for preference changes, and onPause unregisters.
 * onSharedPreferenceChanged reapplies one key at a time and then commits the editor. The IR test
 * entry leads to a camera permission request, and a grant opens CameraPreview.
 */
package com.solrero.ircamshooter;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.solrero.analytics.AnalyticsTracker;

import java.util.Locale;

public class Preferencias extends AppCompatPreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener
{
	private SharedPreferences prefs;
	/**
	 * The editor is created once here and committed at the end of every preference-change
	 * callback.
	 */
	private SharedPreferences.Editor prefEditor;
	/**
	 * Request code that onRequestPermissionsResult matches to recognise the camera request.
	 */
	private static final int REQUEST_CAMERA = 34;
	private CheckBoxPreference boostPref;
	private ListPreference languagePref;
	private ListPreference modePref;
	private ListPreference cameraPref;
	private PreferenceScreen irTestPref;
	private ListPreference orientationPref;

	@Override 
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		prefEditor = prefs.edit();
		setTitle(getString(R.string.titulo_preference));
		addPreferencesFromResource(R.xml.preferences);

		// The version entry shows the package's versionName; if the package lookup fails, the
		// entry is disabled instead.
		PreferenceScreen myPref = (PreferenceScreen) getPreferenceScreen().findPreference("preference_version");
		try {
			PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
			String version = pInfo.versionName;
			myPref.setTitle(getResources().getString(R.string.pref_build_version));
			myPref.setSummary("Version: " + version);
		} catch (PackageManager.NameNotFoundException e) {
			myPref.setEnabled(false);
		}

		cameraPref = (ListPreference) getPreferenceScreen().findPreference("preference_camera");
		languagePref = (ListPreference) getPreferenceScreen().findPreference("preference_language");
		modePref = (ListPreference) getPreferenceScreen().findPreference("preference_mode");
		orientationPref = (ListPreference) getPreferenceScreen().findPreference("preference_orientation");
		boostPref = (CheckBoxPreference) this.getPreferenceManager().findPreference("preference_boost");
		irTestPref = (PreferenceScreen) getPreferenceManager().findPreference("preference_testirmitter");

		irTestPref.setOnPreferenceClickListener(new CameraPermissionPreferenceListener(this));

		// Defaults to "1", which is portrait; the value is parsed as an int, so a non-numeric
		// string throws here.
		String value = prefs.getString("preference_orientation", "1");

		if(value.length() != 0)
		{
			switch(Integer.parseInt(value))
			{
				case 1:
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					orientationPref.setSummary("0º");
					break;

				case 9:
					// For reverse portrait, the user is warned when system auto-rotation is
					// locked.
					if(isRotationLocked())
					{
						Toast.makeText(this, getResources().getString(R.string.warning_lock_enabled), Toast.LENGTH_LONG).show();
					}
					// REVERSE_PORTRAIT needs API 9; older devices fall back to an unspecified
					// orientation with a 0º summary.
					if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
					{
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
						orientationPref.setSummary("180º");
					}
					else
					{
						setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
						orientationPref.setSummary("0º");
					}
					break;

				// Other values, such as 10, leave the orientation and the summary as they are.
				default:
					;
			}
		}
		else
		{
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		// Fullscreen follows preference_statusbar, which defaults to false here.
		if(prefs.getBoolean("preference_statusbar", false))
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		else
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// An absent mode reads as "", which lands in the same branch as the emitter mode "1".
		String modeValue = prefs.getString("preference_mode", "");
		
		if(modeValue.equals("2"))
		{
			boostPref.setEnabled(false);
			irTestPref.setEnabled(false);
			cameraPref.setEnabled(false);
		}
		else
		{
			irTestPref.setEnabled(true);
			boostPref.setEnabled(true);
			cameraPref.setEnabled(true);
		}
		String cameraValue = prefs.getString("preference_camera", "0");
		String stringModo;
			
		// Mode "2" disables the boost, IR test and camera entries; mode "3" keeps only camera
		// enabled; any other value enables all three. This block sets the final state and the
		// summary text.
		if(modeValue.equals("2"))
		{
			irTestPref.setEnabled(false);
			boostPref.setEnabled(false);
			cameraPref.setEnabled(false);
			stringModo = this.getResources().getString(R.string.pref_modocable);
		}
		else if(modeValue.equals("3"))
		{
			stringModo = this.getResources().getString(R.string.pref_modo_built_in_ir);
			cameraPref.setEnabled(true);
			boostPref.setEnabled(false);
			irTestPref.setEnabled(false);
		}
		else
		{
			irTestPref.setEnabled(true);
			boostPref.setEnabled(true);
			cameraPref.setEnabled(true);
			stringModo = this.getResources().getString(R.string.pref_modoirmitter);
		}
		
		modePref.setSummary(stringModo);
		// The stored camera index is parsed as an int and shown by its label.
		cameraPref.setSummary( cameraName( Integer.parseInt( cameraValue ) ) );
	}

	// True when the system auto-rotation setting is off
	private boolean isRotationLocked()
	{
		// A missing setting reads as 0, so it counts as locked.
		return android.provider.Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) != 1;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		switch (item.getItemId()) 
		{
           // Respond to the action bar's Up/Home button
           case android.R.id.home:
        	   // Up behaves like back: the screen closes.
        	   finish();

        	   return true;
		}
        
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
	    super.onPause();
	    // Because of this, changes made while the screen is paused are not delivered; onResume
	    // registers again.
	    getPreferenceScreen().getSharedPreferences()
	            .unregisterOnSharedPreferenceChangeListener(this);
	}
	
	  /**
	   * Maps the stored camera indices 0 to 5 to brand labels; any other index gets the same label
	   * as 0.
	   */
	  private static String cameraName ( int cameraID ){
	         String selectedCamera;
	         switch( cameraID ){
	         case 0:
	             selectedCamera = "Canon";
	             break;
	         case 1:
	             selectedCamera = "Nikon";
	             break;
	         case 2:
	             selectedCamera = "Pentax";
	             break;
	         case 3:
	             selectedCamera = "Sony";
	             break;
	         case 4:
	             selectedCamera = "Olympus";
	             break;
	         case 5:
	             selectedCamera = "Samsung";
	             break;
	         default:
	             selectedCamera = "Canon";
	             break;
	         }
	         return selectedCamera;
	     }


	/**
	 * The snackbar stays until its action is pressed or it is swiped away, because it is
	 * indefinite.
	 */
	final void showSnackbar(final int mainTextStringId, final int actionStringId, View.OnClickListener listener) {
		Snackbar.make(findViewById(android.R.id.content),
				getString(mainTextStringId), Snackbar.LENGTH_INDEFINITE)
				.setAction(getString(actionStringId), listener).show();
	}

	// Shows the rationale first when the system asks for it, otherwise requests the camera permission directly
	static void requestCameraPermissionWithRationale(Preferencias preferencias) {
		if (ActivityCompat.shouldShowRequestPermissionRationale(preferencias, Manifest.permission.CAMERA)) {
			preferencias.showSnackbar(R.string.permission_rationale, android.R.string.ok, new PreferencesButtonListener(preferencias));
		} else {
			preferencias.requestCameraPermission();
		}
	}

	/**
	 * The settings screen finishes after starting the preview, so back does not return to it.
	 */
	final void openCameraPreview(){
		startActivity(new Intent (Preferencias.this, CameraPreview.class));
		finish();
	}

	/**
	 * Requests the {@link Manifest.permission#CAMERA} permission.
	 */
	final void requestCameraPermission() {
		// The outcome arrives in onRequestPermissionsResult under REQUEST_CAMERA.
		ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA }, REQUEST_CAMERA);
	}

	// Handles the result of the camera permission request
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		// Results for other request codes are not handled here.
		if (requestCode != REQUEST_CAMERA) {
			return;
		}
		// An empty result, which happens when the request is interrupted, is ignored.
		if (grantResults.length <= 0) {
			return;
		}

		// Only CAMERA was requested, so the first entry is its result.
		if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			openCameraPreview();
		} else {
			// On denial, the snackbar offers a way to the system settings through
			// SettingsClickListener.
			showSnackbar(R.string.permission_denied_explanation, R.string.settings, new SettingsClickListener(this));
		}
	}

	@Override
	protected void onResume() {
		// The screen view is reported before the superclass resumes.
		AnalyticsTracker.sendScreenView(this, "Settings");
		super.onResume();
		// Covers a resume where prefs was not set, so the reads below work.
		if( prefs == null){
		prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		}

		String cameraValue = prefs.getString("preference_camera", "0" );
        cameraPref.setSummary( cameraName( Integer.parseInt( cameraValue ) ) );
		String stringModo = "";
		// An absent mode defaults to "1" here; an unknown value leaves the summary empty.
		String modeValue = prefs.getString("preference_mode", "1");
		if(modeValue.equals("2"))
			stringModo = this.getResources().getString(R.string.pref_modocable);
		else if(modeValue.equals("1"))
			stringModo = this.getResources().getString(R.string.pref_modoirmitter);
		else if(modeValue.equals("3"))
			stringModo = this.getResources().getString(R.string.pref_modo_built_in_ir);

		modePref.setSummary(stringModo);
		// The stored code becomes a locale named in its own language, and its first letter is
		// upper-cased; for example "es" gives "español" and then "Español".
		String selectedLang = new Locale(prefs.getString("preference_language", Locale.getDefault().getDisplayLanguage())).getDisplayName(new Locale(prefs.getString("preference_language", Locale.getDefault().getDisplayLanguage())));
		languagePref.setSummary(String.valueOf(selectedLang.charAt(0)).toUpperCase(Locale.getDefault()) + selectedLang.subSequence(1, selectedLang.length()));
        
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) 
	{
		Resources res = this.getResources();

        // Each branch handles only the key that changed.
        if (key.equals("preference_camera")) 
        {
            cameraPref.setSummary( cameraName ( Integer.parseInt( prefs.getString("preference_camera", "0") ) ) );
        }
		else if (key.equals("preference_language")) 
		{
			// An empty language value is ignored.
			String idioma = prefs.getString(key, "");

			if(idioma.length() != 0)
			{
				String value = res.getConfiguration().locale.getLanguage().toString();

				// Resources are only reconfigured when the stored language differs from the
				// current configuration's language; this also stops recreate from running again
				// once the new locale is in place.
				if (!value.equalsIgnoreCase(idioma))
				{
					DisplayMetrics dm = res.getDisplayMetrics();

					Configuration conf = res.getConfiguration();
					conf.locale = new Locale(idioma);

					res.updateConfiguration(conf, dm);
					// The screen is recreated so titles and summaries are reloaded under the new
					// locale.
					recreate();
				}
				String selectedLang = new Locale(prefs.getString("preference_language", Locale.getDefault().getDisplayLanguage())).getDisplayName(new Locale(prefs.getString("preference_language", Locale.getDefault().getDisplayLanguage())));
				languagePref.setSummary(String.valueOf(selectedLang.charAt(0)).toUpperCase(Locale.getDefault()) + selectedLang.subSequence(1, selectedLang.length()));
			}
		}
		else if (key.equals("preference_orientation")) 
		{
			String value = prefs.getString(key, "");

			if(value.length() != 0)
			{
				// Below API 9 there is no reverse portrait, so a centered toast with the launcher
				// icon is shown and the orientation is left unchanged.
				if(Build.VERSION.SDK_INT < 9) 
				{
					String textoVersion = res.getString(R.string.versionalerta);
					Toast toast = Toast.makeText(getApplicationContext(), textoVersion, Toast.LENGTH_LONG);
					toast.setGravity(Gravity.CENTER, 0, 0);
					LinearLayout toastLayout = (LinearLayout) toast.getView();
					ImageView imgMarca = new ImageView(getApplicationContext());
					imgMarca.setImageResource(R.drawable.ic_launcher);
					toastLayout.addView(imgMarca, 0);
					toast.show();
				} 	
				else
				{		
					// 1 is portrait, 9 is reverse portrait, 10 follows the sensor in all four
					// directions, and anything else is unspecified. The screen is then recreated.
					switch(Integer.parseInt(value))
					{
						case 1: 
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
							break;
										
						case 9:
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT);
							break;
							
						case 10:
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
							break;

						default:
							setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
							break;
					}

					recreate();
				}
			}
		} 
		else if (key.equals("preference_mode"))
		{
			String value = prefs.getString(key, "");
			
			String stringModo;
			
			if(value.equals("2"))
			{
				boostPref.setEnabled(false);
				irTestPref.setEnabled(false);
				cameraPref.setEnabled(false);
				// The value is written back into the shared editor; the commit at the end of this
				// method saves it.
				prefEditor.putString("preference_mode", "2");
				stringModo = this.getResources().getString(R.string.pref_modocable);
			}
			else 
			{
				if(value.equals("3"))
				{
					stringModo = this.getResources().getString(R.string.pref_modo_built_in_ir);

					boostPref.setEnabled(false);
					irTestPref.setEnabled(false);
					cameraPref.setEnabled(true);
				}
				else
				{
					boostPref.setEnabled(true);
					irTestPref.setEnabled(true);
					cameraPref.setEnabled(true);
					stringModo = this.getResources().getString(R.string.pref_modoirmitter);
				}
			}
			
			modePref.setSummary(stringModo);
		}
		else if(key.equals("preference_statusbar"))
		{
			// Defaults to true here but to false in onCreate; this only matters when the key is
			// absent.
			boolean elijeStatusbar = prefs.getBoolean(key, true);
			
			if(elijeStatusbar)
			{
				getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			else
			{
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}		
		}

		// Runs for every key, so the edit made in the cable-mode branch is saved synchronously.
		prefEditor.commit();
	}
}
