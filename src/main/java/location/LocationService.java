package location;

import android.os.IBinder;
import app.platform.BaseProxy;

public class LocationService extends BaseProxy {
    public static final String DESCRIPTOR = "location.ILocationService";

    public LocationService(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
