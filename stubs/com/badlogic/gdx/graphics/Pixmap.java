// Stand-in for the game library (not its code): an image, of which only the size is kept.
package com.badlogic.gdx.graphics;

import android.graphics.BitmapFactory;

import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class Pixmap {
    public enum Format { RGBA8888 }

    public final int width, height;

    public Pixmap(int width, int height, Format format) {
        this.width = width;
        this.height = height;
    }

    public Pixmap(FileHandle file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = file.read()) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IllegalArgumentException("Not an image");
        }
        width = options.outWidth;
        height = options.outHeight;
    }
}
