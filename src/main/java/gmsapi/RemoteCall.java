package gmsapi;

import com.google.android.gms.common.internal.BaseGmsClient;

public interface RemoteCall {
    void accept(BaseGmsClient client, Object taskSource);
}
