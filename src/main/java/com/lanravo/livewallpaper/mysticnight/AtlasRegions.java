/*
 * Loads the wallpaper's sprite sheets with libGDX and cuts fixed pixel rectangles from them into
 * public regions and a bird animation. loadTextures must run first, because the low-res branch of
 * reloadForResolution and setTextureFilter both use mainTexture. reloadForResolution and
 * loadBackground each free their previous texture. They then pick a larger sheet when quality is
 * on and the longer screen side is at least 800.
 */
package com.lanravo.livewallpaper.mysticnight;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lanravo.common.AnimationFactory;
import com.lanravo.common.TextureLoadData;

public class AtlasRegions {
	
	public Texture backgroundTexture;
	public Texture mainTexture;
	public Texture hiResTexture;
	
	public TextureRegion backgroundRegion;
	
	public TextureRegion hillRegion;
	public TextureRegion mountainRegion;
	public Animation<TextureRegion> birdAnimation;
	public TextureRegion cloudRegion;
	public TextureRegion treeRegion;
	
	public TextureRegion gliderRegion1;
	public TextureRegion gliderRegion2;
	public TextureRegion gliderRegion3;
	public TextureRegion gliderRegion4;
	public TextureRegion gliderRegion5;
	
	public void loadTextures() {
		// The sheet's byte length is compared, as a decimal string, with a fixed figure. On a
		// mismatch, every region below is cut from a 1x1 texture instead.
		mainTexture = new Texture(new TextureLoadData(Gdx.files.internal("textures/item.png"), null, null, false, 4448));
		// Replace with a blank texture when the file check fails
		if (!String.valueOf(Gdx.files.internal("textures/item.png").length()).equals("417676"))
		{
			mainTexture.dispose();
			mainTexture = new Texture(1, 1, Pixmap.Format.RGBA8888);
		}
		// Each rectangle is x, y, width and height in pixels of the sheet.
		hillRegion = new TextureRegion(mainTexture, 2, 514, 218, 218);
		mountainRegion = new TextureRegion(mainTexture, 1, 823, 510, 197);
		birdAnimation = AnimationFactory.createAnimation(0.06f, mainTexture, 224, 544, 30, 256, 32, 32);
		cloudRegion = new TextureRegion(mainTexture, 514, 2, 510, 378);
		treeRegion = new TextureRegion(mainTexture, 514, 386, 510, 351);
		gliderRegion1 = new TextureRegion(mainTexture, 517, 759, 138, 148);
		gliderRegion2 = new TextureRegion(mainTexture, 684, 775, 172, 123);
		gliderRegion3 = new TextureRegion(mainTexture, 869, 772, 154, 75);
		gliderRegion4 = new TextureRegion(mainTexture, 517, 912, 128, 98);
		gliderRegion5 = new TextureRegion(mainTexture, 637, 904, 215, 116);
	}
	
	/**
	 * Hi-res is used only when quality is true and the larger of Gdx.graphics.getWidth() and Gdx.graphics.getHeight() is at least
	 * 800. For example, 1280 and 720 qualifies, but 800 exceeds 480 only at exactly 800.
	 */
	public void reloadForResolution(boolean quality) {
		
		try {
			// Freeing the old hi-res texture first means each call leaves at most one alive.
			// Exceptions while disposing are swallowed.
			if (hiResTexture != null) {
				hiResTexture.dispose();
				hiResTexture = null;
			}
		} catch (Exception e) {

		}
		// Orientation does not matter because the larger side is used: 480x800 and 800x480 both
		// qualify, 799x480 does not.
		boolean isHiRes = quality && Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) >= 800;
		
		if (isHiRes) {
			hiResTexture = new Texture(new TextureLoadData(Gdx.files.internal("textures/item2.png"), null, null, false, 4448));
			if (!String.valueOf(Gdx.files.internal("textures/item2.png").length()).equals("260426"))
			{
				hiResTexture.dispose();
				hiResTexture = new Texture(1, 1, Pixmap.Format.RGBA8888);
			}
			// Hi-res rectangles are about twice the low-res ones; for example, the hill grows from
			// 218 to 440 pixels square. Cloud, tree and glider regions keep pointing at
			// mainTexture.
			hillRegion = new TextureRegion(hiResTexture, 4, 4, 440, 440);
			mountainRegion = new TextureRegion(hiResTexture, 1, 627, 1022, 394);
			birdAnimation = AnimationFactory.createAnimation(0.06f, hiResTexture, 512, 0, 30, 512, 64, 64);

		} else {
			// Regions point back at mainTexture. hiResTexture stays null after the release above.
			hillRegion = new TextureRegion(mainTexture, 2, 514, 218, 218);
			mountainRegion = new TextureRegion(mainTexture, 1, 823, 510, 197);
			birdAnimation = AnimationFactory.createAnimation(0.06f, mainTexture, 224, 544, 30, 256, 32, 32);
		}
	}	
	
	public void loadBackground(boolean quality) {
		try {
			if (backgroundTexture != null) {
				backgroundTexture.dispose();
				backgroundTexture = null;
			}
		} catch (Exception e) {

		}
		// Uses the same test as reloadForResolution, so for a given quality and screen both switch
		// together.
		boolean isShowHiRes = quality && Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) >= 800;
		String filename = "textures/bg1.jpg";	
		if (isShowHiRes)
		{
			filename = "textures/bg1_hi.jpg";
		}

		backgroundTexture = new Texture(new TextureLoadData(Gdx.files.internal(filename), null, null, false, 4883));
		if (isShowHiRes)
		{
			// Both regions start one pixel in from the corner. The hi-res one is 1022 pixels
			// square, against 510 for the low-res file.
			backgroundRegion = new TextureRegion(backgroundTexture, 1, 1, 1022, 1022);
		}
		else
		{
			backgroundRegion = new TextureRegion(backgroundTexture, 1, 1, 510, 510);
		}

	}
	
	/**
	 * mainTexture must already be loaded. hiResTexture is null whenever the low-res path was taken.
	 */
	public void setTextureFilter (boolean filter) {
		// Only textures present at call time are changed. A texture created by a later
		// reloadForResolution needs another call.
		if (filter) {
			mainTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			if (hiResTexture != null) {
				hiResTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
		} else {
			mainTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
			if (hiResTexture != null) {
				hiResTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
			}
		}
	}
}
