package location;

import android.os.Binder;
import gmsapi.ListenerHolder;

/** The binder through which the service reaches a registered listener. */
public class ListenerTransport extends Binder {
    public ListenerHolder holder;

    public ListenerTransport(ListenerRegistration registration) {
        holder = registration.holder();
    }

    public void update(ListenerHolder holder) {
        this.holder = holder;
    }
}
