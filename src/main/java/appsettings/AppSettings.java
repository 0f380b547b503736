package appsettings;

/** The settings that crash report sending waits for. */
public class AppSettings {
}
