// Stand-in for the host engine; used as a type only.
package bridge;

public class Engine {
}
