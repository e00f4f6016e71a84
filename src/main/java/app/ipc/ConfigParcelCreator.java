package app.ipc;

import android.os.Parcel;
import android.os.Parcelable;

public final class ConfigParcelCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = y2.b_2.u(parcel);
        ConfigData configData = null;
        int[] requiredClientPermissions = null;
        int[] peers = null;
        boolean gmslike = false;
        boolean disableFallback = false;
        int entitlementsApkVersion = 0;

        while(parcel.dataPosition() < end) {
            int header = y2.b_2.n(parcel);
            switch(y2.b_2.i(header)) {
                case 1:
                    configData = (ConfigData) y2.b_2.c(parcel, header, ConfigData.CREATOR);
                    break;
                case 2:
                    gmslike = y2.b_2.j(parcel, header);
                    break;
                case 3:
                    disableFallback = y2.b_2.j(parcel, header);
                    break;
                case 4:
                    requiredClientPermissions = y2.b_2.b(parcel, header);
                    break;
                case 5:
                    entitlementsApkVersion = y2.b_2.p(parcel, header);
                    break;
                case 6:
                    peers = y2.b_2.b(parcel, header);
                    break;
                default:
                    y2.b_2.t(parcel, header);
            }
        }

        y2.b_2.h(parcel, end);
        // Argument order differs from field order. Both booleans come before
        // requiredClientPermissions, and peers (field 6) comes last.
        return new ConfigParcel(configData,
                        gmslike,
                        disableFallback,
                        requiredClientPermissions,
                        entitlementsApkVersion,
                        peers);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ConfigParcel[size];
    }
}
