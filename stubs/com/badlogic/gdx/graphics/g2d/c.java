// Stand-in for the game library (not its code): a particle effect. Its .p file holds the keys
// image (under the images folder), count (particles alive at most), life (seconds), speed (falling,
// units per second) and width (of the line they are emitted along).
package com.badlogic.gdx.graphics.g2d;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Random;

public class c {
    /** Each particle: x, y and age in seconds. */
    public final List<float[]> particles = new ArrayList<>();
    final Random random = new Random();
    public g region;
    int count;
    float life, speed, width, x, y, toEmit;
    boolean running;

    /** Load. */
    public void a(FileHandle effectFile, FileHandle imagesDir) {
        Properties settings = new Properties();
        try (InputStream in = effectFile.read()) {
            settings.load(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        count = Integer.parseInt(settings.getProperty("count"));
        life = Float.parseFloat(settings.getProperty("life"));
        speed = Float.parseFloat(settings.getProperty("speed"));
        width = Float.parseFloat(settings.getProperty("width"));
        Texture texture = new Texture(() -> new Pixmap(imagesDir.child(settings.getProperty("image"))));
        region = new g(texture, 0, 0, texture.width, texture.height);
    }

    /** Start. */
    public void a() {
        particles.clear();
        toEmit = 0;
        running = true;
    }

    public void a(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Update: emits count per life, moves each particle down and drops the ones past their life. */
    public void a(float delta) {
        for (Iterator<float[]> it = particles.iterator(); it.hasNext(); ) {
            float[] particle = it.next();
            particle[1] -= speed * delta;
            particle[2] += delta;
            if (particle[2] > life) {
                it.remove();
            }
        }
        if (running) {
            for (toEmit += count / life * delta; toEmit >= 1; toEmit--) {
                if (particles.size() < count) {
                    particles.add(new float[] {x + random.nextFloat() * width, y, 0});
                }
            }
        }
    }

    public void a(f batch) {
        for (float[] particle : particles) {
            batch.a(region, particle[0], particle[1], region.width, region.height);
        }
    }
}
