package location;

import android.os.Binder;
import android.os.Parcel;
import tasks.CompletionSource;

/** Called back by the service with a status: 0 gives result to the source, anything else fails it. */
public class StatusCallback extends Binder {
    public Object result;
    public CompletionSource source;

    public StatusCallback(Object result, CompletionSource source) {
        this.result = result;
        this.source = source;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        int status = data.readInt();
        if (status == 0) {
            source.setResult(result);
        } else {
            source.setException(new Exception("Remote call failed with status " + status));
        }
        return true;
    }
}
