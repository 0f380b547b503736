package app.platform;

import com.google.android.gms.common.internal.a_2;

public class ServiceClient extends a_2 {
    public ServiceClient(ServiceProxy service) {
        super(service);
    }
}
