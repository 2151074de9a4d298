// Stand-in for Google Maps' OnMapReadyCallback (not served here), written from the app's calls.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
