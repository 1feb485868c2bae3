// Stand-in for Google Play services' ConnectionResult: connecting never fails without the Play services app, so none is made.
package com.google.android.gms.common;

public class ConnectionResult {

    private ConnectionResult() {
    }
}
