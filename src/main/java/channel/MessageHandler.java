package channel;

public interface MessageHandler {
    void onMessage(Object message, Reply reply);
}
