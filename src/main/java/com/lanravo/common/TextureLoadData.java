package com.lanravo.common;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.TextureData;

/**
 * The data a texture is made from: the given pixmap, or else the image in the file.
 */
public class TextureLoadData implements TextureData {

	final FileHandle file;
	final Pixmap pixmap;

	/**
	 * Format and mip-maps are left to the texture. The last argument is not used: the art here is
	 * plain.
	 */
	public TextureLoadData(FileHandle file, Pixmap pixmap, Pixmap.Format format, boolean useMipMaps, int key) {
		this.file = file;
		this.pixmap = pixmap;
	}

	@Override
	public Pixmap consumePixmap() {
		return pixmap != null ? pixmap : new Pixmap(file);
	}
}
