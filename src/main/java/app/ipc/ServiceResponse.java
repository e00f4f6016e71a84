/*
 * Carries a service's answer, made of a bundle, supported features, an int response and a
 * ConfigParcel, as a safe parcel. ParcelableBundleCreator is its CREATOR and reads back the
 * numbered fields that writeToParcel writes.
 */
package app.ipc;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class ServiceResponse extends AbstractSafeParcelable {
    public static final ParcelableBundleCreator CREATOR = new ParcelableBundleCreator();

    final Bundle bundle;
    final Feature[] features;
    final int response;
    final ConfigParcel configParcel;

    ServiceResponse(Bundle bundle, Feature[] features, int response, ConfigParcel configParcel) {
        this.bundle = bundle;
        this.features = features;
        this.response = response;
        this.configParcel = configParcel;
    }

    /**
     * Field numbers match those ParcelableBundleCreator reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeBundle(dest, 1, bundle, false);
        // Features go as a typed array, with each element written by its own parcelable writer and
        // the flags passed through.
        SafeParcelWriter.writeTypedArray(dest, 2, features, flags, false);
        SafeParcelWriter.writeInt(dest, 3, response);
        // The nested ConfigParcel writes its own object header inside this one.
        SafeParcelWriter.writeParcelable(dest, 4, configParcel, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
