package channel;

public interface Result {
    void error(String code, String message, Object details);
}
