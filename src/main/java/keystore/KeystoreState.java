package keystore;

public final class KeystoreState {
    public static final Object LOCK = new Object();
}
