package app.ipc;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public final class GetServiceRequestCreator implements Parcelable.Creator {

    /**
     * Field numbers here must match those in createFromParcel. Number 9 is used by neither. Field
     * 15 comes from getAttributionTag() rather than from a field.
     */
    static void writeToParcel(GetServiceRequest request, Parcel dest, int flags) {
        int start = y2.c_2.a(dest);
        y2.c_2.i(dest, 1, request.version);
        y2.c_2.i(dest, 2, request.callerType);
        y2.c_2.i(dest, 3, request.contextFlags);
        y2.c_2.n(dest, 4, request.packageName, false);
        y2.c_2.h(dest, 5, request.binder, false);
        y2.c_2.p(dest, 6, request.scopes, flags, false);
        y2.c_2.e(dest, 7, request.extras, false);
        y2.c_2.m(dest, 8, request.account, flags, false);
        y2.c_2.p(dest, 10, request.features, flags, false);
        y2.c_2.p(dest, 11, request.featureSet, flags, false);
        // Booleans are written with the same helper for fields 12 and 14; read them back with one
        // helper too.
        y2.c_2.c(dest, 12, request.useCallingAccount);
        y2.c_2.i(dest, 13, request.apiVersion);
        y2.c_2.c(dest, 14, request.checkPermissions);
        y2.c_2.n(dest, 15, request.getAttributionTag(), false);
        y2.c_2.b(dest, start);
    }

    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = y2.b_2.u(parcel);
        // Unlike the other creators, scopes and both feature arrays start as the shared empty
        // constants, and bundle starts as a new Bundle. So these stay non-null when their fields
        // are absent.
        Scope[] scopes = GetServiceRequest.EMPTY_SCOPES;
        Bundle bundle = new Bundle();
        u2.d_2[] featureSet = GetServiceRequest.EMPTY_FEATURES;
        // Both feature arrays start as the same EMPTY_FEATURES instance until their fields are
        // read.
        u2.d_2[] features = featureSet;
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
            int header = y2.b_2.n(parcel);
            switch(y2.b_2.i(header)) {
                case 1:
                    version = y2.b_2.p(parcel, header);
                    break;
                case 2:
                    callerType = y2.b_2.p(parcel, header);
                    break;
                case 3:
                    contextFlags = y2.b_2.p(parcel, header);
                    break;
                case 4:
                    packageName = y2.b_2.d(parcel, header);
                    break;
                case 5:
                    binder = y2.b_2.o(parcel, header);
                    break;
                case 6:
                    scopes = (Scope[]) y2.b_2.f(parcel, header, Scope.CREATOR);
                    break;
                case 7:
                    bundle = y2.b_2.a(parcel, header);
                    break;
                case 8:
                    account = (Account) y2.b_2.c(parcel, header, Account.CREATOR);
                    break;
                // The default branch sits among the cases, but its position doesn't change
                // matching. Field 9 and any unknown number end up here.
                default:
                    y2.b_2.t(parcel, header);
                    break;
                case 10:
                    features = (u2.d_2[]) y2.b_2.f(parcel, header, u2.d_2.CREATOR);
                    break;
                case 11:
                    featureSet = (u2.d_2[]) y2.b_2.f(parcel, header, u2.d_2.CREATOR);
                    break;
                case 12:
                    useCallingAccount = y2.b_2.j(parcel, header);
                    break;
                case 13:
                    apiVersion = y2.b_2.p(parcel, header);
                    break;
                case 14:
                    checkPermissions = y2.b_2.j(parcel, header);
                    break;
                // This case is last and has no break. A case added after it would need one.
                case 15:
                    attributionTag = y2.b_2.d(parcel, header);
            }
        }

        y2.b_2.h(parcel, end);
        // Argument order follows the field numbers, with attributionTag last.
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
