/*
 * Writes and reads GetServiceRequest in the SafeParcel format. writeToParcel emits each field
 * under a fixed numeric id inside a length-prefixed object header. createFromParcel reads tagged
 * fields back by the same ids until the header's end. The two methods must agree on ids and types:
 * id 9 is neither written nor read, and any field not present keeps the default set at the top of
 * createFromParcel.
 */
package app.ipc;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class GetServiceRequestCreator implements Parcelable.Creator {

    static void writeToParcel(GetServiceRequest request, Parcel dest, int flags) {
        // Reserves room for the object length, which finishObjectHeader fills in from start once
        // every field has been written.
        int start = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeInt(dest, 1, request.version);
        SafeParcelWriter.writeInt(dest, 2, request.callerType);
        SafeParcelWriter.writeInt(dest, 3, request.contextFlags);
        // The trailing false leaves a null value out instead of writing an explicit null, so the
        // reader falls back to its default for that id.
        SafeParcelWriter.writeString(dest, 4, request.packageName, false);
        SafeParcelWriter.writeIBinder(dest, 5, request.binder, false);
        SafeParcelWriter.writeTypedArray(dest, 6, request.scopes, flags, false);
        SafeParcelWriter.writeBundle(dest, 7, request.extras, false);
        SafeParcelWriter.writeParcelable(dest, 8, request.account, flags, false);
        // The ids jump from 8 to 10, and the reader must use the same numbers.
        SafeParcelWriter.writeTypedArray(dest, 10, request.features, flags, false);
        SafeParcelWriter.writeTypedArray(dest, 11, request.featureSet, flags, false);
        SafeParcelWriter.writeBoolean(dest, 12, request.useCallingAccount);
        SafeParcelWriter.writeInt(dest, 13, request.apiVersion);
        SafeParcelWriter.writeBoolean(dest, 14, request.checkPermissions);
        // The attribution tag is taken through its getter, unlike the other fields.
        SafeParcelWriter.writeString(dest, 15, request.getAttributionTag(), false);
        SafeParcelWriter.finishObjectHeader(dest, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // Defaults apply when an id is absent. Scopes and both feature arrays start as the shared
        // empty arrays and extras as a new empty Bundle, so a null array that was left out reads
        // back as empty rather than null.
        Scope[] scopes = GetServiceRequest.EMPTY_SCOPES;
        Bundle bundle = new Bundle();
        Feature[] featureSet = GetServiceRequest.EMPTY_FEATURES;
        // features starts out as the very same empty array object as featureSet.
        Feature[] features = featureSet;
        String packageName = null;
        IBinder binder = null;
        Account account = null;
        String attributionTag = null;
        int version = 0;
        int callerType = 0;
        int contextFlags = 0;
        boolean useCallingAccount = false;
        int apiVersion = 0;
        boolean checkPermissions = false;

        while(parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch(SafeParcelReader.getFieldId(header)) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, header);
                    break;
                case 2:
                    callerType = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    contextFlags = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    packageName = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 6:
                    scopes = (Scope[]) SafeParcelReader.createTypedArray(parcel, header, Scope.CREATOR);
                    break;
                case 7:
                    bundle = SafeParcelReader.createBundle(parcel, header);
                    break;
                case 8:
                    account = (Account) SafeParcelReader.createParcelable(parcel, header, Account.CREATOR);
                    break;
                // A default label may sit anywhere in a switch. Ids not listed, including 9, land
                // here and are skipped by size.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
                case 10:
                    features = (Feature[]) SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 11:
                    featureSet = (Feature[]) SafeParcelReader.createTypedArray(parcel, header, Feature.CREATOR);
                    break;
                case 12:
                    useCallingAccount = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 13:
                    apiVersion = SafeParcelReader.readInt(parcel, header);
                    break;
                case 14:
                    checkPermissions = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 15:
                    // This is the last case, so it needs no break.
                    attributionTag = SafeParcelReader.createString(parcel, header);
            }
        }

        // Throws if reading did not stop exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new GetServiceRequest(version,
                        callerType,
                        contextFlags,
                        packageName,
                        binder,
                        scopes,
                        bundle,
                        account,
                        features,
                        featureSet,
                        useCallingAccount,
                        apiVersion,
                        checkPermissions,
                        attributionTag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GetServiceRequest[size];
    }
}
