package com.lanravo.livewallpaper.mysticnight;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

public class MysticNight extends AndroidLiveWallpaperService 
{
    @Override
    public void a()
    {
    	super.a();
    	
		// Rendering is only set up under this exact package name. Under any other name the service
		// initializes nothing.
		if (getPackageName().equals("com.lanravo.livewallpaper.mysticnight"))
		{
	        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
	        config.r = true;
	        config.h = false;
	
	        MysticNightWallpaper master = new MysticNightWallpaper(this);
	        a(master, config);
		}
    }
}
