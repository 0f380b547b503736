package location;

import android.os.Parcel;
import android.os.Parcelable;

public final class Parcels {
    /** 0 for null, else 1 and then the parcelable. */
    public static void writeTyped(Parcel parcel, Parcelable value) {
        if (value == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            value.writeToParcel(parcel, 0);
        }
    }
}
