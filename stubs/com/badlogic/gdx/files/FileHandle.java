// Stand-in for the game library (not its code): a file among the app's assets.
package com.badlogic.gdx.files;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class FileHandle {
    final AssetManager assets;
    final String path;

    public FileHandle(AssetManager assets, String path) {
        this.assets = assets;
        this.path = path;
    }

    public InputStream read() {
        try {
            return assets.open(path);
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + path, e);
        }
    }

    /** Length in bytes. */
    public long b() {
        try (InputStream in = read()) {
            byte[] buffer = new byte[8192];
            long length = 0;
            for (int n; (n = in.read(buffer)) != -1; ) {
                length += n;
            }
            return length;
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read " + path, e);
        }
    }

    public FileHandle child(String name) {
        return new FileHandle(assets, path + "/" + name);
    }
}
