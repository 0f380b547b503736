package channel;

public interface StreamHandler {
    void onListen(EventSink sink);
    void onCancel();
}
