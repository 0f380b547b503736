// Stand-in for the crash report server: it keeps each report it receives, by name.
package crash;

import java.util.HashMap;
import java.util.Map;

public class ReportServer {
    public final Map<String, byte[]> reports = new HashMap<>();

    public synchronized void receive(String name, byte[] body) {
        reports.put(name, body);
    }
}
