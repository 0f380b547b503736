package location;

import gmsapi.ListenerHolder;

public class ListenerRegistration {
    public ListenerHolder holder;

    public ListenerRegistration(ListenerHolder holder) {
        this.holder = holder;
    }

    public ListenerHolder holder() {
        return holder;
    }
}
