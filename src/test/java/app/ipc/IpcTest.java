/*
 * Round-trips the request, config and response parcels through real Parcels, checks which
 * ApiException a Status becomes, and drives the callback adapter and start-activity action against
 * recording proxies. Every proxy appends to the shared calls list, so each test asserts on the
 * exact order of method names and arguments it produced.
 */
package app.ipc;

import static com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.*;
import static org.junit.Assert.*;

import android.accounts.Account;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.*;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.*;
import com.google.android.gms.common.api.internal.*;
import java.lang.reflect.Proxy;
import java.util.*;
import java.util.function.Consumer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class IpcTest {
  private final List<Object> calls = new ArrayList<>();

  /**
   * Wraps the given field writes in a SafeParcel object header, whose size finishObjectHeader
   * fills in, then rewinds to 0 so CREATOR starts reading at the header.
   */
  private static Parcel write(Consumer<Parcel> fields) {
    Parcel p = Parcel.obtain();
    int start = beginObjectHeader(p);
    fields.accept(p);
    finishObjectHeader(p, start);
    p.setDataPosition(0);
    return p;
  }

  /**
   * Each call on the proxy appends its method name and then its arguments to calls and returns
   * null, so proxied methods must return void or an object; List.of rejects a null array or
   * element, so each recorded call needs at least one argument and no null ones.
   */
  private <T> T recorder(Class<T> type) {
    return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
      calls.add(m.getName());
      calls.addAll(List.of(args));
      return null;
    }));
  }

  @Test public void requestReadsBackEqual() {
    Bundle extras = new Bundle();
    extras.putString("k", "v");
    Account account = new Account("n", "t");
    Feature[] set = {new Feature("f", 3L)};
    Binder binder = new Binder();
    Parcel p = Parcel.obtain();
    // The two nulls are the scopes and features, which must come back as the shared empty
    // constants asserted below rather than as null.
    new GetServiceRequest(1, 2, 3, "pkg", binder, null, extras, account, null, set, true, 4, true, "tag")
        .writeToParcel(p, 0);
    p.setDataPosition(0);
    var r = (GetServiceRequest) GetServiceRequest.CREATOR.createFromParcel(p);
    assertEquals(List.of(1, 2, 3, "pkg", binder, account, true, 4, true, "tag", "v"), List.of(r.version,
        r.callerType, r.contextFlags, r.packageName, r.binder, r.account, r.useCallingAccount, r.apiVersion,
        r.checkPermissions, r.getAttributionTag(), r.extras.getString("k")));
    assertArrayEquals(set, r.featureSet);
    assertSame(GetServiceRequest.EMPTY_SCOPES, r.scopes);
    assertSame(GetServiceRequest.EMPTY_FEATURES, r.features);
  }

  @Test public void configParcelSkipsUnknownFields() {
    var c = (ConfigParcel) ConfigParcel.CREATOR.createFromParcel(write(p -> {
      // Field 99 comes first and matches nothing, so the reader must skip it by its length before
      // reaching field 1; field 2 is never written and reads back as false.
      writeString(p, 99, "unknown", false);
      writeParcelable(p, 1, new ConfigData(1), 0, false);
      writeBoolean(p, 3, true);
      writeIntArray(p, 4, new int[] {7}, false);
      writeInt(p, 5, 9);
      writeIntArray(p, 6, new int[] {8}, false);
    }));
    assertEquals(List.of(1, false, true, 7, 9, 8), List.of(c.configData.version, c.gmslike, c.disableFallback,
        c.requiredClientPermissions[0], c.entitlementsApkVersion, c.peers[0]));
  }

  @Test public void serviceResponseSkipsUnknownFields() {
    var r = (ServiceResponse) ServiceResponse.CREATOR.createFromParcel(write(p -> {
      writeInt(p, 3, 5);
      // An unknown field sits between known fields written out of order, so reading must go by
      // field id, not by position.
      writeInt(p, 42, 6);
      writeTypedArray(p, 2, new Feature[] {new Feature("f", 1L)}, 0, false);
      writeParcelable(p, 4, new ConfigParcel(null, true, false, null, 2, null), 0, false);
    }));
    assertEquals(List.of(5, "f", 2), List.of(r.response, r.features[0].getName(),
        r.configParcel.entitlementsApkVersion));
  }

  @Test public void exceptionByResolution() {
    PendingIntent pi = PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0, new Intent(), 0);
    // A Status carrying a PendingIntent yields a ResolvableApiException; one without yields
    // exactly ApiException, not a subclass.
    assertTrue(StatusResults.fromStatus(new Status(6, null, pi)) instanceof ResolvableApiException);
    assertEquals(ApiException.class, StatusResults.fromStatus(new Status(8)).getClass());
  }

  @Test public void adapterForwards() {
    Bundle hint = new Bundle();
    var a = new ConnectionCallbacksAdapter(recorder(ConnectionCallbacks.class));
    a.onConnected(hint);
    a.onConnectionSuspended(3);
    assertEquals(List.of("onConnected", hint, "onConnectionSuspended", 3), calls);
  }

  @Test public void startsForResultUnlessNull() {
    Intent intent = new Intent();
    LifecycleFragment f = recorder(LifecycleFragment.class);
    new StartActivityAction(intent, f, 7).perform();
    // A null intent must start nothing, so only the first perform shows up in calls.
    new StartActivityAction(null, f, 7).perform();
    assertEquals(List.of("startActivityForResult", intent, 7), calls);
  }
}
