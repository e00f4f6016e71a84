/*
 * Parcels a single int version: writeToParcel writes it and CREATOR reads it back in the same
 * order, with no safe-parcel header.
 */
package app.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * The configuration payload carried by ConfigParcel: a version number. The payload must not be
 * empty, since SafeParcelReader reads an empty parcelable field back as null.
 */
public class ConfigData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConfigData> CREATOR = new Parcelable.Creator<ConfigData>() {
        @Override
        public ConfigData createFromParcel(Parcel parcel) {
            // Reads exactly the one int that writeToParcel writes, so adding a field means
            // changing both together.
            return new ConfigData(parcel.readInt());
        }

        @Override
        public ConfigData[] newArray(int size) {
            return new ConfigData[size];
        }
    };

    final int version;

    ConfigData(int version) {
        this.version = version;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(version);
    }
}
