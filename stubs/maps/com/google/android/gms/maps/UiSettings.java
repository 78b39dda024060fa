/* Stand-in for Google Maps (needs the Play services app, absent here): only what the app calls. */
package com.google.android.gms.maps;

public class UiSettings {
    /** No toolbar is drawn here. */
    public void setMapToolbarEnabled(boolean enabled) {
    }
}
