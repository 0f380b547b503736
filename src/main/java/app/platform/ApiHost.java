package app.platform;

public class ApiHost {
    public String tag;

    public ApiHost(String tag) {
        this.tag = tag;
    }
}
