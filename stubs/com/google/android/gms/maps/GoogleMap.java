// Stand-in for Google Maps' GoogleMap (not served here), written from the app's calls. Nothing is
// drawn; the camera last asked for is kept and read back as the camera's position.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public class GoogleMap {

    private CameraUpdate camera;

    GoogleMap() {
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
    }

    // Where the camera was last moved to, or null before any move.
    public CameraPosition getCameraPosition() {
        return camera == null ? null : CameraPosition.fromLatLngZoom(camera.target, camera.zoom);
    }
}
