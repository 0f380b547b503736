package location;

import com.google.android.gms.common.internal.a_2;
import connection.ConnectionDetails;
import java.util.HashMap;

public class LocationClient extends a_2 {
    public ConnectionDetails connectionInfo;
    /** ListenerKey to ListenerTransport. */
    public final HashMap listeners = new HashMap<>();

    public LocationClient(LocationService service) {
        super(service);
    }
}
