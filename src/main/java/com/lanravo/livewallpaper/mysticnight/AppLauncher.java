/*
 * A launcher screen whose five buttons open the wallpaper preview, the Settings activity, a share
 * sheet and two store pages, with a banner and an interstitial loaded on creation. Tapping
 * set_wallpaper stores Preview in pendingAction and goes through performAction. That method opens
 * the picker at once when offline, when an ad was already shown, when no interstitial exists or
 * when loading failed. Otherwise it shows a spinner and posts adWaitTask, which polls once a
 * second. setLiveWallpaper acts on whatever pendingAction holds when it runs, whether it is called
 * from the tap, the poll, the interstitial listener's c() or onResume.
 */
package com.lanravo.livewallpaper.mysticnight;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AppLauncher extends Activity implements View.OnClickListener {

	/**
	 * Created only inside loadAds. It stays null if loadAds throws before reaching it, and
	 * performAction then skips the ad entirely.
	 */
	InterstitialAd interstitialAd;
	ProgressDialog progressDialog;
	Handler handler;
	
	enum LaunchAction {
		Stay, Preview
	}
	/**
	 * Read by setLiveWallpaper rather than passed to it, because the poll and the ad listener call
	 * it later without arguments.
	 */
	LaunchAction pendingAction = LaunchAction.Stay;
	/**
	 * Counts failed polls since performAction last reset it, and the wait ends once it reaches
	 * maxRetries. With 3, polls at about 1, 2 and 3 seconds give up on the third.
	 */
	int retryCount = 0;
	int maxRetries = 3;	
	boolean adShown = false;
	boolean adFailed = false;
	/**
	 * Set when the poll gave up and opened the picker without an ad. onResume uses it to try the
	 * ad once more, with a two-poll wait.
	 */
	boolean fallbackShown = false;
	private Runnable adWaitTask = new Runnable() {
		@Override
		public void run() {
			// interstitialAd.a() decides between showing through b() now and counting another
			// miss. Removing callbacks first drops any repost still queued.
			if (interstitialAd.a()) {
				handler.removeCallbacks(adWaitTask);
				try {
					progressDialog.dismiss();
				} catch (Exception e) {
				}
				interstitialAd.b();
				adShown = true;
				fallbackShown = false;
			} else {
				retryCount++;
				if (retryCount >= maxRetries) {
					handler.removeCallbacks(adWaitTask);
					try {
						progressDialog.dismiss();
					} catch (Exception e) {
					}
					// The picker opens without an ad, for whatever action is pending.
					setLiveWallpaper();
					fallbackShown = true;
				} else {
					// Reposting keeps the poll going at one-second spacing until a() is true or
					// the limit is reached.
					handler.postDelayed(adWaitTask, 1000);
				}
			}
		}
    };
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, since Android rejects feature requests once content is
		// set.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.applauncher);
        
		findViewById(R.id.set_wallpaper).setOnClickListener(this);
		findViewById(R.id.wallpaper_setting).setOnClickListener(this);
		findViewById(R.id.share_app).setOnClickListener(this);
		findViewById(R.id.app_lanravo).setOnClickListener(this);
		findViewById(R.id.upgrade).setOnClickListener(this);
		
        loadAds();		
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (fallbackShown) {
			maxRetries = 2;
			// Stay makes setLiveWallpaper do nothing, so this only gives the interstitial another
			// chance without reopening the picker. fallbackShown stays true until an ad is shown.
			performAction(LaunchAction.Stay);
		}
	}

	@Override
	protected void onDestroy() {
		// The spinner must not outlive the activity, e.g. across a rotation. The wait goes on, so
		// a pending preview still opens.
		try {
			progressDialog.dismiss();
		} catch (Exception e) {
		}
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v)
    {
		// Only ActivityNotFoundException is caught, so a tap that no app can handle does nothing.
		try
		{
			switch(v.getId())
			{
				case R.id.set_wallpaper:
					
					performAction(LaunchAction.Preview);
					break;
					
				case R.id.wallpaper_setting:
					Intent settingIntent = new Intent(this, Settings.class);
					startActivity(settingIntent);
					break;
					
				case R.id.share_app:
					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setType("text/plain");
					shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
					shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.lanravo.livewallpaper.mysticnight");
					startActivity(Intent.createChooser(shareIntent, getString(R.string.share_app_title_label)));
					break;
					
				case R.id.app_lanravo:
					Intent moreApps = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/developer?id=ExampleStudio"));
					startActivity(moreApps);
					break;
				case R.id.upgrade:
					Intent buy = new Intent(
							Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=com.lanravo.livewallpaper.mysticnightpro"));
					startActivity(buy);
					break;
			}
		}
		catch(ActivityNotFoundException e)
		{
			// App not found
		}
	}
	
	private void loadAds() {
		MobileAds.a(this, "ca-app-pub-0000000000000000~0000000000");		
		try
		{
	        // If the layout has no adView, setAdListener throws. The catch below swallows it, and
	        // the interstitial is never built.
	        final AdView adView = (AdView)findViewById(R.id.adView);
			// Offline hides the banner up front. The listener below also hides it on a failed
			// load, and its a() makes it visible again.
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
			
			// One request is built and reused for both the banner and the interstitial.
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
			
			// Start preloading interstitial ad so it can be shown immediately
			interstitialAd = new InterstitialAd(this);
			interstitialAd.a("ca-app-pub-0000000000000000/0000000000");
			interstitialAd.setAdListener(new AdListener(){
				@Override
				public void c() {
					setLiveWallpaper();
				}
				@Override
				public void onAdFailedToLoad(int errorCode) {
					// Stop waiting for the ad on these load errors
					if (errorCode == 0 ||
						errorCode == 1 ||
						errorCode == 3) {
						// Other error codes leave adFailed false, so performAction still waits
						// through the poll.
						adFailed = true;
					}
				}
			});
			interstitialAd.loadAd(adRequest);
		}
		catch (Exception e)
		{

		}
	}
	
	/**
	 * No active network, any state other than CONNECTED, or any exception all count as offline.
	 */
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
	 * Checks run in order: offline, ad already shown, no interstitial, ad ready, load failed. Only
	 * the last remaining case waits. adShown is never reset, so after one ad every later call goes
	 * straight to setLiveWallpaper.
	 */
	private void performAction(LaunchAction action)	{
		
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
				setLiveWallpaper();
				return;
			}
		}		
		catch (Exception e)
		{
		    setLiveWallpaper();
		    return;
		}
		
		if (adShown)
		{
			setLiveWallpaper();
		}
		else if (interstitialAd != null)
		{
			if (interstitialAd.a())
			{
				// The picker is not opened here; the interstitial listener's c() calls
				// setLiveWallpaper.
				interstitialAd.b();
				adShown = true;
			}
			else
			{
				if (adFailed) {
					// Marking adShown sends every later tap straight to the picker as well.
					adShown = true;
					setLiveWallpaper();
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
					// Resetting retryCount gives each wait its full number of polls. A new Handler
					// is made each time, and adWaitTask reads this field.
					retryCount = 0;
					handler = new Handler();
					handler.postDelayed(adWaitTask, 1000);
				}
			}
		}
		else
		{
			setLiveWallpaper();
		}
	}
	
	
	/**
	 * Only Preview does anything; Stay falls through the switch. API 16 and up opens the preview
	 * for MysticNight directly, while older versions show a hint toast and open the general
	 * chooser. A missing activity is ignored.
	 */
	private void setLiveWallpaper() {
        final LaunchAction action = pendingAction;
		switch (action) {
		case Preview:
			Intent intent;
		    if(Build.VERSION.SDK_INT >=16)	    	
		    {
				try {
					intent = new Intent();
					final ComponentName cn = new ComponentName(this, MysticNight.class);
					intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
					intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, cn);
					startActivity(intent);				
				} catch (ActivityNotFoundException e) {
				}
		    }
			else
			{
				Toast.makeText(this, R.string.choose_app, Toast.LENGTH_LONG).show();
				try {
					intent = new Intent();
					intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
				}
			}
		    
			break;
		}
	}
}
