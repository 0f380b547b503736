package keyparams;

public class KeyParameters {
    public int keySize;
    public Variant variant;

    public KeyParameters(int keySize, Variant variant) {
        this.keySize = keySize;
        this.variant = variant;
    }
}
