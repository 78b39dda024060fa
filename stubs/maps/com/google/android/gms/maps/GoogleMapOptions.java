/* Stand-in for Google Maps (needs the Play services app, absent here): only what the app calls. */
package com.google.android.gms.maps;

public class GoogleMapOptions {
    /** No map is drawn here, in either mode. */
    public GoogleMapOptions liteMode(boolean enabled) {
        return this;
    }
}
