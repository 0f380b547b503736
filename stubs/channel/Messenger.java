// Stand-in for the host engine's binary messenger; used as a type only.
package channel;

public class Messenger {
}
