package settings;

public class ConfigEntry {
    public int generation;

    public ConfigEntry(int generation) {
        this.generation = generation;
    }
}
