// Stand-in for the remote service process: it reads the calls of the API and location proxies,
// keeps what it read, and calls the callback back with status 0.
package gmsapi;

import android.app.PendingIntent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.WorkSource;
import app.platform.ServiceProxy;
import location.LocationService;

public class RemoteServices extends Binder {
    public int code;
    public String tag;
    public String payload;
    public String listenerId;
    public long interval;
    public long minInterval;
    public long maxDelay;
    public long maxAge;

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        this.code = code;
        IBinder callback;
        if (code == 4) {
            data.enforceInterface(ServiceProxy.DESCRIPTOR);
            callback = data.readStrongBinder();
            payload = data.readInt() == 0 ? null : data.readString();
            tag = data.readString();
        } else if (code == 59) {
            data.enforceInterface(LocationService.DESCRIPTOR);
            data.readInt();
            data.readInt();
            data.readInt();
            readRequest(data);
            data.readArrayList(null);
            data.readBoolean();
            data.readBoolean();
            data.readString();
            data.readBoolean();
            data.readBoolean();
            data.readString();
            data.readLong();
            data.readStrongBinder();
            data.readStrongBinder();
            PendingIntent.readPendingIntentOrNullFromParcel(data);
            callback = data.readStrongBinder();
            listenerId = data.readString();
        } else if (code == 88) {
            data.enforceInterface(LocationService.DESCRIPTOR);
            data.readInt();
            data.readInt();
            data.readStrongBinder();
            data.readStrongBinder();
            PendingIntent.readPendingIntentOrNullFromParcel(data);
            data.readStrongBinder();
            listenerId = data.readString();
            readRequest(data);
            callback = data.readStrongBinder();
        } else {
            return super.onTransact(code, data, reply, flags);
        }
        if (reply != null) {
            reply.writeNoException();
        }
        Parcel status = Parcel.obtain();
        status.writeInt(0);
        callback.transact(1, status, null, FLAG_ONEWAY);
        status.recycle();
        return true;
    }

    /** A typed LocationRequest: its flag, then its fields in order. */
    void readRequest(Parcel data) {
        data.readInt();
        data.readInt();
        interval = data.readLong();
        minInterval = data.readLong();
        maxDelay = data.readLong();
        data.readLong();
        data.readLong();
        data.readInt();
        data.readFloat();
        data.readBoolean();
        maxAge = data.readLong();
        data.readInt();
        data.readInt();
        data.readString();
        data.readBoolean();
        if (data.readInt() != 0) {
            WorkSource.CREATOR.createFromParcel(data);
        }
        data.readBoolean();
    }
}
