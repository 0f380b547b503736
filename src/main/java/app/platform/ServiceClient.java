package app.platform;

import com.google.android.gms.common.internal.BaseGmsClient;

public class ServiceClient extends BaseGmsClient {
    public ServiceClient(ServiceProxy service) {
        super(service);
    }
}
