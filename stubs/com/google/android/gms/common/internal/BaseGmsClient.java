// Stand-in for the remote-services library's client base: it holds the connected service proxy.
package com.google.android.gms.common.internal;

public class BaseGmsClient {
    public Object service;

    public BaseGmsClient(Object service) {
        this.service = service;
    }

    public Object getService() {
        return service;
    }
}
