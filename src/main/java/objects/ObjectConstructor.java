package objects;

public interface ObjectConstructor {
    Object construct();
}
