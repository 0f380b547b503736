package settings;

import java.util.concurrent.ConcurrentLinkedQueue;

/** The settings sent and not yet answered, and the handler that answers them. */
public class SettingsState {
    public final ConcurrentLinkedQueue pending = new ConcurrentLinkedQueue<>();
    public Object handler;
}
