package channel;

public interface EventSink {
    void success(Object event);
    void error(String code, String message);
}
