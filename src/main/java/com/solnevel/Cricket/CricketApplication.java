/*
 * Initialises the shared ImageLoader once, with its default configuration, when the application
 * process starts and before any screen displays an image.
 */
package com.solnevel.Cricket;

import android.app.Application;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * Every screen calls ImageLoader.getInstance().displayImage, which needs init to have run once.
 */
public class CricketApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }
}
