package crash;

public class SendTask {
    public CrashController controller;
    public boolean urgent;

    public SendTask(CrashController controller, boolean urgent) {
        this.controller = controller;
        this.urgent = urgent;
    }
}
