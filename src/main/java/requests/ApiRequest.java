package requests;

import android.os.Parcel;
import android.os.Parcelable;

public class ApiRequest implements Parcelable {
    public String payload;

    public ApiRequest(String payload) {
        this.payload = payload;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(payload);
    }
}
