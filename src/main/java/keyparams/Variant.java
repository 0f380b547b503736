package keyparams;

public enum Variant {
    DEFAULT
}
