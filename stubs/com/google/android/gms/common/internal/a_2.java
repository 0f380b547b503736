// Stand-in for the remote-services library's minified client base: it holds the connected service proxy.
package com.google.android.gms.common.internal;

public class a_2 {
    public Object service;

    public a_2(Object service) {
        this.service = service;
    }

    public Object l() {
        return service;
    }
}
