package app.ipc;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableBundleCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = y2.b_2.u(parcel);
        Bundle bundle = null;
        u2.d_2[] readFeatures = null;
        ConfigParcel configParcel = null;
        int response = 0;

        while(parcel.dataPosition() < end) {
            int header = y2.b_2.n(parcel);
            switch(y2.b_2.i(header)) {
                case 1:
                    bundle = y2.b_2.a(parcel, header);
                    break;
                case 2:
                    readFeatures = (u2.d_2[]) y2.b_2.f(parcel, header, u2.d_2.CREATOR);
                    break;
                case 3:
                    response = y2.b_2.p(parcel, header);
                    break;
                case 4:
                    configParcel =  (ConfigParcel) y2.b_2.c(parcel, header, ConfigParcel.CREATOR);
                    break;
                default:
                    y2.b_2.t(parcel, header);
            }
        }

        y2.b_2.h(parcel, end);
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
