/*
 * Holds one request for a remote service as a safe parcel whose layout lives in
 * GetServiceRequestCreator. writeToParcel hands the object to that creator's static writer, so
 * writing and reading sit in one class. The fields are package-visible for that writer;
 * attributionTag is private and reached through its getter.
 */
package app.ipc;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

public class GetServiceRequest extends AbstractSafeParcelable {
    public static final GetServiceRequestCreator CREATOR = new GetServiceRequestCreator();

    /**
     * A zero-length array cannot be changed, so one shared instance can serve every user.
     */
    static final Scope[] EMPTY_SCOPES = new Scope[0];

    static final Feature[] EMPTY_FEATURES = new Feature[0];

    final int version;
    final int callerType;
    final int contextFlags;
    final String packageName;
    final IBinder binder;
    final Scope[] scopes;
    final Bundle extras;
    final Account account;
    final Feature[] features;
    final Feature[] featureSet;
    final boolean useCallingAccount;
    final int apiVersion;
    final boolean checkPermissions;
    /**
     * Private, unlike the other fields; outside code reads it through getAttributionTag.
     */
    private final String attributionTag;

    GetServiceRequest(int version, int callerType, int contextFlags, String packageName,
            IBinder binder, Scope[] scopes, Bundle extras, Account account, Feature[] features,
            Feature[] featureSet, boolean useCallingAccount, int apiVersion,
            boolean checkPermissions, String attributionTag) {
        this.version = version;
        this.callerType = callerType;
        this.contextFlags = contextFlags;
        this.packageName = packageName;
        this.binder = binder;
        this.scopes = scopes;
        this.extras = extras;
        this.account = account;
        this.features = features;
        this.featureSet = featureSet;
        this.useCallingAccount = useCallingAccount;
        this.apiVersion = apiVersion;
        this.checkPermissions = checkPermissions;
        this.attributionTag = attributionTag;
    }

    public String getAttributionTag() {
        return attributionTag;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All field numbers and their order are set by GetServiceRequestCreator.writeToParcel;
        // this class writes nothing itself.
        GetServiceRequestCreator.writeToParcel(this, dest, flags);
    }
}
