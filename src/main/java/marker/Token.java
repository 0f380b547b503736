package marker;

public class Token {
}
