/*
 * Passes a file, an optional ready pixmap, a format and a mipmap flag to libGDX's FileTextureData.
 * The extra int key is dropped before the superclass sees it.
 */
package com.lanravo.common;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.FileTextureData;

/**
 * The data a texture is made from: the given pixmap, or else the image in the file.
 */
public class TextureLoadData extends FileTextureData {

	/**
	 * The last argument is not used: the art here is plain.
	 */
	public TextureLoadData(FileHandle file, Pixmap pixmap, Pixmap.Format format, boolean useMipMaps, int key) {
		super(file, pixmap, format, useMipMaps);
	}
}
