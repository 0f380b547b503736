// Stand-in for the remote-services library's location request.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;
import location.Parcels;
import location.RequestOrigin;

public class LocationRequest implements Parcelable {
    public int priority;
    public long intervalMillis;
    public long minIntervalMillis;
    public long maxDelayMillis;
    public long expiry;
    public long durationMillis;
    public int maxUpdates;
    public float minDistance;
    public boolean waitForAccurate;
    public long maxAgeMillis;
    public int granularity;
    public int throttleBehavior;
    public String moduleId;
    public boolean bypass;
    public WorkSource workSource;
    public RequestOrigin origin;

    public LocationRequest(int priority, long intervalMillis, long minIntervalMillis, long maxDelayMillis,
            long expiry, long durationMillis, int maxUpdates, float minDistance, boolean waitForAccurate,
            long maxAgeMillis, int granularity, int throttleBehavior, String moduleId, boolean bypass,
            WorkSource workSource, RequestOrigin origin) {
        this.priority = priority;
        this.intervalMillis = intervalMillis;
        this.minIntervalMillis = minIntervalMillis;
        this.maxDelayMillis = maxDelayMillis;
        this.expiry = expiry;
        this.durationMillis = durationMillis;
        this.maxUpdates = maxUpdates;
        this.minDistance = minDistance;
        this.waitForAccurate = waitForAccurate;
        this.maxAgeMillis = maxAgeMillis;
        this.granularity = granularity;
        this.throttleBehavior = throttleBehavior;
        this.moduleId = moduleId;
        this.bypass = bypass;
        this.workSource = workSource;
        this.origin = origin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** RequestOrigin holds nothing, so only its presence is written. */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Fields go out one after another in this order, which RemoteServices.readRequest reads
        // back; the library's class writes a SafeParcelable with numbered fields.
        parcel.writeInt(priority);
        parcel.writeLong(intervalMillis);
        parcel.writeLong(minIntervalMillis);
        parcel.writeLong(maxDelayMillis);
        parcel.writeLong(expiry);
        parcel.writeLong(durationMillis);
        parcel.writeInt(maxUpdates);
        parcel.writeFloat(minDistance);
        parcel.writeBoolean(waitForAccurate);
        parcel.writeLong(maxAgeMillis);
        parcel.writeInt(granularity);
        parcel.writeInt(throttleBehavior);
        parcel.writeString(moduleId);
        parcel.writeBoolean(bypass);
        Parcels.writeTyped(parcel, workSource);
        parcel.writeBoolean(origin != null);
    }
}
