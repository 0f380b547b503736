package json;

public class ConstructionException extends RuntimeException {
    public ConstructionException(String message) {
        super(message);
    }
}
