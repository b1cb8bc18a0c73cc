package com.lanravo.livewallpaper.mysticnight;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.lanravo.common.AnimationFactory;
import com.lanravo.common.TextureLoadData;

/**
 * Holds the wallpaper's textures and the regions cut from them. Reload methods release the
 * previous texture before replacing it.
 */
public class AtlasRegions {
	
	public Texture backgroundTexture;
	public Texture mainTexture;
	public Texture itemTexture;
	
	public TextureRegion backgroundRegion;
	
	public TextureRegion itemRegion;
	public TextureRegion bannerRegion;
	public Animation<TextureRegion> animatedItem;
	public TextureRegion panelRegion;
	public TextureRegion panelLowerRegion;
	
	public TextureRegion iconRegion;
	public TextureRegion titleRegion;
	public TextureRegion labelRegion;
	public TextureRegion smallIconRegion;
	public TextureRegion buttonRegion;
	
	public void loadTextures() {
		mainTexture = new Texture(new TextureLoadData(Gdx.files.internal("textures/item.png"), null, null, false, 4448));
		// Replace with a blank texture when the file check fails
		if (!String.valueOf(Gdx.files.internal("textures/item.png").length()).equals("417676"))
		{
			mainTexture.dispose();
			mainTexture = new Texture(1, 1, Pixmap.Format.RGBA8888);
		}
		// These three low-res regions are repeated in the else branch of reloadForResolution. Both
		// places must stay in sync.
		itemRegion = new TextureRegion(mainTexture, 2, 514, 218, 218);
		bannerRegion = new TextureRegion(mainTexture, 1, 823, 510, 197);
		animatedItem = AnimationFactory.createAnimation(0.06f, mainTexture, 224, 544, 30, 256, 32, 32);
		panelRegion = new TextureRegion(mainTexture, 514, 2, 510, 378);
		panelLowerRegion = new TextureRegion(mainTexture, 514, 386, 510, 351);
		iconRegion = new TextureRegion(mainTexture, 517, 759, 138, 148);
		titleRegion = new TextureRegion(mainTexture, 684, 775, 172, 123);
		labelRegion = new TextureRegion(mainTexture, 869, 772, 154, 75);
		smallIconRegion = new TextureRegion(mainTexture, 517, 912, 128, 98);
		buttonRegion = new TextureRegion(mainTexture, 637, 904, 215, 116);
	}
	
	/**
	 * Hi-res is used only when noAds is true and the larger of Gdx.graphics.getWidth() and Gdx.graphics.getHeight() is at least
	 * 800. For example, 1280 and 720 qualifies, but 800 exceeds 480 only at exactly 800.
	 */
	public void reloadForResolution(boolean noAds) {
		
		try {
			if (itemTexture != null) {
				// Failures while releasing are ignored so the new texture still loads.
				itemTexture.dispose();
				itemTexture = null;
			}
		} catch (Exception e) {

		}
		boolean isHiRes = noAds && Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) >= 800;
		
		if (isHiRes) {
			itemTexture = new Texture(new TextureLoadData(Gdx.files.internal("textures/item2.png"), null, null, false, 4448));
			if (!String.valueOf(Gdx.files.internal("textures/item2.png").length()).equals("260426"))
			{
				itemTexture.dispose();
				itemTexture = new Texture(1, 1, Pixmap.Format.RGBA8888);
			}
			itemRegion = new TextureRegion(itemTexture, 4, 4, 440, 440);
			bannerRegion = new TextureRegion(itemTexture, 1, 627, 1022, 394);
			animatedItem = AnimationFactory.createAnimation(0.06f, itemTexture, 512, 0, 30, 512, 64, 64);

		} else {
			// Regions point back at mainTexture. itemTexture stays null after the release above.
			itemRegion = new TextureRegion(mainTexture, 2, 514, 218, 218);
			bannerRegion = new TextureRegion(mainTexture, 1, 823, 510, 197);
			animatedItem = AnimationFactory.createAnimation(0.06f, mainTexture, 224, 544, 30, 256, 32, 32);
		}
	}	
	
	public void loadBackground(boolean noAds) {
		try {
			if (backgroundTexture != null) {
				backgroundTexture.dispose();
				backgroundTexture = null;
			}
		} catch (Exception e) {

		}
		// Same threshold as reloadForResolution, so the background and items switch resolution
		// together.
		boolean isShowHiRes = noAds && Math.max(Gdx.graphics.getWidth(), Gdx.graphics.getHeight()) >= 800;
		String filename = "textures/bg1.jpg";	
		if (isShowHiRes)
		{
			filename = "textures/bg1_hi.jpg";
		}

		backgroundTexture = new Texture(new TextureLoadData(Gdx.files.internal(filename), null, null, false, 4883));
		// The hi-res background uses a 1022 square and the low-res one a 510 square, each offset
		// by 1.
		if (isShowHiRes)
		{
			backgroundRegion = new TextureRegion(backgroundTexture, 1, 1, 1022, 1022);
		}
		else
		{
			backgroundRegion = new TextureRegion(backgroundTexture, 1, 1, 510, 510);
		}

	}
	
	/**
	 * mainTexture must already be loaded. itemTexture is null whenever the low-res path was taken.
	 */
	public void setTextureFilter (boolean filter) {
		if (filter) {
			mainTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			if (itemTexture != null) {
				itemTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			}
		} else {
			mainTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
			if (itemTexture != null) {
				itemTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
			}
		}
	}
}
