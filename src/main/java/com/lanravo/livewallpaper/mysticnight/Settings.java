/*
 * A preference screen backed by the settings file. Every preference change goes through
 * performAction with Stay, which may show an interstitial, poll for it once a second behind a
 * spinner, or do nothing further. loadAds loads a banner on every opening but an interstitial only
 * on alternate openings, counted in ad_show2. Changing remove_app_icon enables or disables the
 * AppLauncher component. exitIfRequested finishes the activity only when pendingAction is Exit.
 */
package com.lanravo.livewallpaper.mysticnight;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceGroup;
import android.preference.PreferenceScreen;
import android.view.View;
import android.view.Window;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.ArrayList;

public class Settings extends PreferenceActivity implements
SharedPreferences.OnSharedPreferenceChangeListener {
	
	/**
	 * Null on openings where loadAds skips the interstitial or throws first; performAction then
	 * skips all ad logic.
	 */
	InterstitialAd interstitialAd;
	ProgressDialog progressDialog;
	Handler handler;
	
	enum SettingsAction {
		Stay, Exit
	}
	SettingsAction pendingAction = SettingsAction.Stay;
	/**
	 * Number of polls allowed per wait. With 3, a wait gives up after about three seconds.
	 */
	int retryCount = 0;
	int maxRetries = 3;
	boolean adShown = false;	
	boolean adFailed = false;
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// Must come before setContentView, since Android rejects feature requests once content is
		// set.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);		
		super.onCreate(savedInstanceState);
		// Must come before addPreferencesFromResource, so the preferences use the settings file
		// that loadAds and updateLauncherIcon also open by name.
		getPreferenceManager().setSharedPreferencesName("settings");		
		addPreferencesFromResource(R.xml.settings);
		
		setContentView(R.layout.preference);
		
		SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
		// Unregistered in onDestroy. While it is registered, every saved change reaches
		// onSharedPreferenceChanged.
		prefs.registerOnSharedPreferenceChangeListener(this);
		
		PreferenceScreen shareApp = 
				(PreferenceScreen)findPreference("share_app");
		shareApp.setOnPreferenceClickListener(
				new Preference.OnPreferenceClickListener() {
					@Override
					public boolean onPreferenceClick(Preference preference) {
						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						shareIntent.setType("text/plain");
						shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
						shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.lanravo.livewallpaper.mysticnight");
						
						try
						{
							startActivity(Intent.createChooser(shareIntent, getString(R.string.share_app_title_label)));
						}
						catch(ActivityNotFoundException e)
						{
						}
						// Returning true reports the click as handled.
						return true;
					}
				});
		
		ArrayList<Preference> preferenceList = new ArrayList<Preference>();
		// collectPreferences fills and returns the same list, so this assignment keeps that list.
		preferenceList =
				collectPreferences((PreferenceScreen)findPreference("settings"), preferenceList);
		
		for (Preference preference : preferenceList)
		{
			// Every leaf preference gets the same change listener; the groups themselves get none.
			preference.setOnPreferenceChangeListener(preferenceChangeListener);
		}
		
		loadAds();
	}
		
	@SuppressWarnings("deprecation")
	@Override
	protected void onDestroy()
	{
		SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
		prefs.unregisterOnSharedPreferenceChangeListener(this);
		// A pending ad wait must not outlive the activity, e.g. across a rotation.
		if (handler != null) {
			handler.removeCallbacks(adWaitTask);
		}
		try {
			progressDialog.dismiss();
		} catch (Exception e) {
		}
		
		super.onDestroy();
	}
	
	private Preference.OnPreferenceChangeListener preferenceChangeListener = new Preference.OnPreferenceChangeListener() {

		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			
			performAction(SettingsAction.Stay);

			// Returning true lets the new value be saved. The ad step above runs before the value
			// is stored.
			return true;
		}
	};
	
	/**
	 * Walks the tree depth first: categories and screens are opened, and only other preferences
	 * are added. A screen holding one category with two checkboxes yields a list of those two.
	 */
	private ArrayList<Preference> collectPreferences(Preference pref, ArrayList<Preference> prefList)
	{
		if (pref instanceof PreferenceCategory || pref instanceof PreferenceScreen)
		{
			PreferenceGroup group = (PreferenceGroup)pref;
			int count = group.getPreferenceCount();
			for (int i = 0; i < count; i++)
			{
				collectPreferences(group.getPreference(i), prefList);
			}
		}
		else
		{
			prefList.add(pref);
		}
		
		return prefList;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {	
		// This fires after the value is saved, so updateLauncherIcon reads the new value back from
		// the file.
		if (key.equals("remove_app_icon"))
		{
			updateLauncherIcon();
		}
	}
	
	private void updateLauncherIcon()
	{
		SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
		boolean removeAppIcon = prefs.getBoolean("remove_app_icon", false);
	        
	    if (removeAppIcon)
	    {
	    	// Passing 0 as the flag, rather than DONT_KILL_APP, lets the system stop the app when
	    	// the component state changes.
	    	getPackageManager().setComponentEnabledSetting(new ComponentName(this, AppLauncher.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
	    }
	    else //Show icon in app drawer.
	    {   	
	    	getPackageManager().setComponentEnabledSetting(new ComponentName(this, AppLauncher.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, 0);        
	    }
	}
	
	private void loadAds()
	{
		SharedPreferences prefs = getSharedPreferences("settings", Context.MODE_PRIVATE);
		// ad_show2 counts openings. On the first it is 0, so no interstitial loads and 1 is
		// stored; on the second it is 1, so one loads and 2 is stored.
		int adShow = prefs.getInt("ad_show2", 0);
		MobileAds.a(this, "ca-app-pub-0000000000000000~0000000000");
		
		// Show interstitial ad every other time
		try
		{
			final AdView adView = (AdView)findViewById(R.id.adView);
			if (isOffline() && adView != null)
			{
				adView.setVisibility(View.GONE);
			}
	
			adView.setAdListener(new AdListener() {
			   @Override
			   public void onAdFailedToLoad(int errorCode) {
				   if (adView != null) {
					   adView.setVisibility(View.GONE);
				   }
			   }
			   
			   @Override
			   public void a()
			   {
				   if (adView != null) {
					   adView.setVisibility(View.VISIBLE);
				   }
			   }
			});		
			
			AdRequest adRequest = new AdRequest.Builder()
			.b("B3EEABB8EE11C2BE770B684D95219ECB")
			.b("9AE6059A6120A433E99E41F5193AEE8A")
			.b("CF4A70D1C5BE6A662EB6FB0D055C871C")
			.b("90600CAEACE29CDE90D9E13965978172")
			.b("7CD2B9DD1AA9996F17E605715828F699")
			.b("637F0DF1F2BD166CF052061DE1409340")
			.b("35CED9A0A8306835A874A38ADE57B8E1")
			.a();			
			
			adView.loadAd(adRequest);
			
			if (adShow % 2 == 1)
			{
				// Start preloading interstitial ad so it can be shown immediately
				interstitialAd = new InterstitialAd(this);
				interstitialAd.a("ca-app-pub-0000000000000000/0000000000");
				interstitialAd.setAdListener(new AdListener(){
				   @Override
				   public void c() {
					   exitIfRequested();
				   }
				   @Override
				   public void onAdFailedToLoad(int errorCode) {
					   // Stop waiting for the ad on these load errors
					   if (errorCode == 0 ||
							   errorCode == 1 ||
							   errorCode == 3) {
						   // Other codes leave adFailed false, so the next change still waits
						   // through the poll.
						   adFailed = true;
					   }
				   }
				});
	
				interstitialAd.loadAd(adRequest);
			}
		}
		catch (Exception e)
		{

		}
		
		// This sits outside the try, so the counter advances even when ad setup throws.
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("ad_show2", ++adShow);
		editor.commit(); 
	}
	
	private boolean isOffline()
	{
		try
		{
			ConnectivityManager cm =
					(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo == null || netInfo.getState() != NetworkInfo.State.CONNECTED)
			{
			  return true;
			}
		}
		catch (Exception ex)
		{
		  return true;
		}
		
		return false;
	}
	
	/**
	 * Offline, an ad already shown, or no interstitial go straight to exitIfRequested. A ready ad
	 * is shown, and its listener's c() calls exitIfRequested. A failed load only sets adShown.
	 * Otherwise the spinner and the poll start.
	 */
	private void performAction(SettingsAction action) {
		
		// Remember action for later
		pendingAction = action;
		
		// Perform action when appropriate
		try
		{
			ConnectivityManager cm =
					(ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo == null || netInfo.getState() != NetworkInfo.State.CONNECTED)
			{
				exitIfRequested();
				return;
			}
		}		
		catch (Exception e)
		{
			exitIfRequested();
			return;
		}
		
		// adShown is never reset, so once it is set, every later change on this screen skips the
		// ad.
		if (adShown)
		{
			exitIfRequested();
		}
		else if (interstitialAd != null)
		{
			if (interstitialAd.a())
			{
				interstitialAd.b();
				adShown = true;
			}
			else
			{
				if (adFailed) {
					// Unlike the other branches, nothing else runs for this change; later changes
					// take the adShown path.
					adShown = true;
				} else {
					try
					{
						progressDialog = new ProgressDialog(this);
						progressDialog.setMessage("Loading...");
						progressDialog.setIndeterminate(false);
						progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						progressDialog.setCancelable(false);
						progressDialog.show();
						progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {

							}
						});
					}
					catch (Exception e) {

					}
					// Each change that reaches this point restarts the count and the one-second
					// poll, with a new Handler.
					retryCount = 0;
					handler = new Handler();
					handler.postDelayed(adWaitTask, 1000);
				}
			}
		}
		else
		{
			exitIfRequested();
		}
	}
	
	/**
	 * Stay falls through the switch and leaves the screen open.
	 */
	private void exitIfRequested() {
		final SettingsAction action = pendingAction;
		switch (action) {
		case Exit:
			finish();				
			break;
		}
	}
	
	/**
	 * On a ready ad it calls b() and sets adShown. After maxRetries misses it gives up through
	 * exitIfRequested without setting adShown, so the next change waits again.
	 */
	private Runnable adWaitTask = new Runnable() {
		@Override
		public void run() {
			if (interstitialAd.a()) {
				handler.removeCallbacks(adWaitTask);
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
				interstitialAd.b();
				adShown = true;
			} else {
				retryCount++;
				if (retryCount >= maxRetries) {
					handler.removeCallbacks(adWaitTask);
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
					}
					exitIfRequested();
				} else {
					handler.postDelayed(adWaitTask, 1000);
				}
			}
		}
    };
}
