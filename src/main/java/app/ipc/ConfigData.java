package app.ipc;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * The configuration payload carried by ConfigParcel. It has no fields of its own.
 */
public class ConfigData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConfigData> CREATOR = new Parcelable.Creator<ConfigData>() {
        @Override
        public ConfigData createFromParcel(Parcel parcel) {
            return new ConfigData();
        }

        @Override
        public ConfigData[] newArray(int size) {
            return new ConfigData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
