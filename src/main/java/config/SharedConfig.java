package config;

public class SharedConfig {
}
