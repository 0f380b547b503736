package location;

public class RequestOrigin {
}
