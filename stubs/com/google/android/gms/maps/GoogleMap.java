// Stand-in for Google Maps' GoogleMap (not served here), written from the app's calls. Nothing is
// drawn; the camera last asked for is kept.
package com.google.android.gms.maps;

public class GoogleMap {

    private CameraUpdate camera;

    GoogleMap() {
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }
}
