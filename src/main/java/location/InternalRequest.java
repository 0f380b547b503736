package location;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.location.LocationRequest;
import java.util.List;

/** A location request with the settings the service adds to it. */
public class InternalRequest implements Parcelable {
    public LocationRequest request;
    public List origins;
    public boolean hidden;
    public boolean coarse;
    public String tag;
    public boolean exempt;
    public boolean bypass;
    public String attributionTag;
    public long maxWaitMillis;

    public InternalRequest(LocationRequest request, List origins, boolean hidden, boolean coarse, String tag,
            boolean exempt, boolean bypass, String attributionTag, long maxWaitMillis) {
        this.request = request;
        this.origins = origins;
        this.hidden = hidden;
        this.coarse = coarse;
        this.tag = tag;
        this.exempt = exempt;
        this.bypass = bypass;
        this.attributionTag = attributionTag;
        this.maxWaitMillis = maxWaitMillis;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Parcels.writeTyped(parcel, request);
        parcel.writeList(origins);
        parcel.writeBoolean(hidden);
        parcel.writeBoolean(coarse);
        parcel.writeString(tag);
        parcel.writeBoolean(exempt);
        parcel.writeBoolean(bypass);
        parcel.writeString(attributionTag);
        parcel.writeLong(maxWaitMillis);
    }
}
