/*
 * Starts the libGDX live wallpaper service. Only when the package name matches does it build a
 * configuration with touch events on and the accelerometer off, then initialize
 * MysticNightWallpaper.
 */
package com.lanravo.livewallpaper.mysticnight;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class MysticNight extends AndroidLiveWallpaperService 
{
    @Override
    public void onCreateApplication()
    {
    	super.onCreateApplication();
    	
		if (getPackageName().equals("com.lanravo.livewallpaper.mysticnight"))
		{
	        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
	        config.getTouchEventsForLiveWallpaper = true;
	        config.useAccelerometer = false;
	
	        MysticNightWallpaper master = new MysticNightWallpaper(this);
	        initialize(master, config);
		}
    }
}
