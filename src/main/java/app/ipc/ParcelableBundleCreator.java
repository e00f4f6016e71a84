/*
 * Reads a ServiceResponse from a SafeParcel-encoded Parcel: a Bundle, a Feature array, an int
 * response and a nested ConfigParcel under ids 1 to 4, in whatever order they were written.
 * Missing fields stay null or 0, and unknown ids are skipped by size.
 */
package app.ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableBundleCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        Bundle bundle = null;
        Feature[] readFeatures = null;
        ConfigParcel configParcel = null;
        int response = 0;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 2:
                    readFeatures = (Feature[]) SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 3:
                    response = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    // The nested object is read within its own header, inside this object's end
                    // offset.
                    configParcel =  (ConfigParcel) SafeParcelReader.createParcelable(parcel, header, ConfigParcel.CREATOR);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Throws if reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ServiceResponse(bundle,
                        readFeatures,
                        response,
                        configParcel);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ServiceResponse[size];
    }
}
