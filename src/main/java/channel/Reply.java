package channel;

public interface Reply {
    void reply(Object message);
}
