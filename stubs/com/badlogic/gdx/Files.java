// Stand-in for the game library (not its code): the app's asset files.
package com.badlogic.gdx;

import android.content.res.AssetManager;

import com.badlogic.gdx.files.FileHandle;

public class Files {
    final AssetManager assets;

    public Files(AssetManager assets) {
        this.assets = assets;
    }

    /** An asset of the app. */
    public FileHandle a(String path) {
        return new FileHandle(assets, path);
    }
}
