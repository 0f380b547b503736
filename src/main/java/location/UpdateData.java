package location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** Registers a listener by transport, with the callback that reports the outcome. */
public class UpdateData implements Parcelable {
    public int operation;
    public InternalRequest request;
    public IBinder listener;
    public ListenerTransport transport;
    public PendingIntent intent;
    public ResultCallback callback;
    public String listenerId;

    public UpdateData(int operation, InternalRequest request, IBinder listener, ListenerTransport transport,
            PendingIntent intent, ResultCallback callback, String listenerId) {
        this.operation = operation;
        this.request = request;
        this.listener = listener;
        this.transport = transport;
        this.intent = intent;
        this.callback = callback;
        this.listenerId = listenerId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(operation);
        Parcels.writeTyped(parcel, request);
        parcel.writeStrongBinder(listener);
        parcel.writeStrongBinder(transport);
        PendingIntent.writePendingIntentOrNullToParcel(intent, parcel);
        parcel.writeStrongBinder(callback);
        parcel.writeString(listenerId);
    }
}
