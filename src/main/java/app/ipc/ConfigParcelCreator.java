/*
 * Rebuilds a ConfigParcel from a SafeParcel-encoded Parcel by reading tagged fields until the
 * object's end offset. Fields may arrive in any order, and any that are absent keep the defaults
 * declared below.
 */
package app.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ConfigParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        // Returns the position where this object's data ends, and the loop reads only up to it.
        int end = SafeParcelReader.validateObjectHeader(parcel);
        ConfigData configData = null;
        int[] requiredClientPermissions = null;
        int[] peers = null;
        boolean gmslike = false;
        boolean disableFallback = false;
        int entitlementsApkVersion = 0;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            // Field ids 1 to 6 map to the constructor arguments. Any other id is skipped by its
            // encoded size, so data carrying extra fields still reads.
            switch(SafeParcelReader.getFieldId(header)) {
                case 1:
                    configData = (ConfigData) SafeParcelReader.createParcelable(parcel, header, ConfigData.CREATOR);
                    break;
                case 2:
                    gmslike = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    disableFallback = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    requiredClientPermissions = SafeParcelReader.createIntArray(parcel, header);
                    break;
                case 5:
                    entitlementsApkVersion = SafeParcelReader.readInt(parcel, header);
                    break;
                case 6:
                    peers = SafeParcelReader.createIntArray(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }

        // Throws if reading did not stop exactly at end, which rejects a malformed object.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ConfigParcel(configData,
                        gmslike,
                        disableFallback,
                        requiredClientPermissions,
                        entitlementsApkVersion,
                        peers);
    }

    @Override
    public final Object[] newArray(int size) {
        // Parcel uses this when it reads arrays of this type.
        return new ConfigParcel[size];
    }
}
