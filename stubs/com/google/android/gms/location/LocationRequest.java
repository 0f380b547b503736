// Stand-in for the remote-services library's location request, with its minified field names.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;
import location.Parcels;
import location.RequestOrigin;

public class LocationRequest implements Parcelable {
    public int b;
    public long c;
    public long d;
    public long e;
    public long expiry;
    public long f;
    public int g;
    public float h;
    public boolean i;
    public long j;
    public int k;
    public int l;
    public String m;
    public boolean n;
    public WorkSource o;
    public RequestOrigin p;

    public LocationRequest(int priority, long intervalMillis, long minIntervalMillis, long maxDelayMillis,
            long expiry, long durationMillis, int maxUpdates, float minDistance, boolean waitForAccurate,
            long maxAgeMillis, int granularity, int throttleBehavior, String moduleId, boolean bypass,
            WorkSource workSource, RequestOrigin origin) {
        b = priority;
        c = intervalMillis;
        d = minIntervalMillis;
        e = maxDelayMillis;
        this.expiry = expiry;
        f = durationMillis;
        g = maxUpdates;
        h = minDistance;
        i = waitForAccurate;
        j = maxAgeMillis;
        k = granularity;
        l = throttleBehavior;
        m = moduleId;
        n = bypass;
        o = workSource;
        p = origin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** RequestOrigin holds nothing, so only its presence is written. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(b);
        parcel.writeLong(c);
        parcel.writeLong(d);
        parcel.writeLong(e);
        parcel.writeLong(expiry);
        parcel.writeLong(f);
        parcel.writeInt(g);
        parcel.writeFloat(h);
        parcel.writeBoolean(i);
        parcel.writeLong(j);
        parcel.writeInt(k);
        parcel.writeInt(l);
        parcel.writeString(m);
        parcel.writeBoolean(n);
        Parcels.writeTyped(parcel, o);
        parcel.writeBoolean(p != null);
    }
}
