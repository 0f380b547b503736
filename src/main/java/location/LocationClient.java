package location;

import com.google.android.gms.common.internal.BaseGmsClient;
import connection.ConnectionDetails;
import java.util.HashMap;

public class LocationClient extends BaseGmsClient {
    public ConnectionDetails connectionInfo;
    /** ListenerKey to ListenerTransport. */
    public final HashMap listeners = new HashMap<>();

    public LocationClient(LocationService service) {
        super(service);
    }
}
