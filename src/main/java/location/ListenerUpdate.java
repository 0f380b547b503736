package location;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/** Registers a listener by callback: the transport, and the one it replaces. */
public class ListenerUpdate implements Parcelable {
    public int operation;
    public ListenerTransport previous;
    public ListenerTransport transport;
    public PendingIntent intent;
    public IBinder callback;
    public String listenerId;

    public ListenerUpdate(int operation, ListenerTransport previous, ListenerTransport transport, PendingIntent intent,
            IBinder callback, String listenerId) {
        this.operation = operation;
        this.previous = previous;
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
        parcel.writeStrongBinder(previous);
        parcel.writeStrongBinder(transport);
        PendingIntent.writePendingIntentOrNullToParcel(intent, parcel);
        parcel.writeStrongBinder(callback);
        parcel.writeString(listenerId);
    }
}
