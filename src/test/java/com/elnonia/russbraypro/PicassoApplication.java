package com.elnonia.russbraypro;

import android.app.Application;

import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;

/**
 * The application under Robolectric, which does not start the manifest's providers: this starts
 * Picasso's, which gives Picasso.get() its context, as the app's start does.
 */
public class PicassoApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }
}
