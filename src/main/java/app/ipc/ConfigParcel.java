/*
 * Carries configuration flags and int lists across Binder as a safe parcel. writeToParcel writes
 * each field under a fixed field number inside an object header, and ConfigParcelCreator reads
 * them back into the constructor. The configData field nests a ConfigData, written as its own
 * parcelable.
 */
package app.ipc;

import android.os.Parcel;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class ConfigParcel extends AbstractSafeParcelable {
    /**
     * Named CREATOR so that the Parcelable machinery finds it when unparcelling this class.
     */
    public static final ConfigParcelCreator CREATOR = new ConfigParcelCreator();

    final ConfigData configData;
    final boolean gmslike;
    final boolean disableFallback;
    final int[] requiredClientPermissions;
    final int entitlementsApkVersion;
    final int[] peers;

    ConfigParcel(ConfigData configData, boolean gmslike, boolean disableFallback,
            int[] requiredClientPermissions, int entitlementsApkVersion, int[] peers) {
        this.configData = configData;
        this.gmslike = gmslike;
        this.disableFallback = disableFallback;
        this.requiredClientPermissions = requiredClientPermissions;
        this.entitlementsApkVersion = entitlementsApkVersion;
        this.peers = peers;
    }

    /**
     * Field numbers match those ConfigParcelCreator reads.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The returned header position lets finishObjectHeader fill in the object's total length,
        // so a reader can skip fields it does not know.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 1, configData, flags, false);
        SafeParcelWriter.writeBoolean(dest, 2, gmslike);
        SafeParcelWriter.writeBoolean(dest, 3, disableFallback);
        SafeParcelWriter.writeIntArray(dest, 4, requiredClientPermissions, false);
        SafeParcelWriter.writeInt(dest, 5, entitlementsApkVersion);
        SafeParcelWriter.writeIntArray(dest, 6, peers, false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }
}
