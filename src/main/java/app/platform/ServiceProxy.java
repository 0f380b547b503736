package app.platform;

import android.os.IBinder;

public class ServiceProxy extends BaseProxy {
    public static final String DESCRIPTOR = "app.platform.IApiService";

    public ServiceProxy(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
