// Stand-in for Play services' PlacePicker (play-services-places), which no registry serves: builds
// the intent that asks Google Play services to pick a place, and fails as the original does when
// Google Play services is missing.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

/**
 * Any non-success result throws GooglePlayServicesNotAvailableException here, while the library
 * throws the declared GooglePlayServicesRepairableException for repairable states.
 */
public class PlacePicker {

    public static class IntentBuilder {

        public Intent build(Activity activity) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
            int result = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(activity);
            if (result != ConnectionResult.SUCCESS) {
                throw new GooglePlayServicesNotAvailableException(result);
            }
            return new Intent("com.google.android.gms.location.places.ui.PICK_PLACE").setPackage("com.google.android.gms");
        }
    }
}
