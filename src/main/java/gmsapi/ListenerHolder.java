package gmsapi;

public class ListenerHolder {
    public ListenerKey key;

    public ListenerHolder(Object listener, String listenerType) {
        key = new ListenerKey(listener, listenerType);
    }
}
