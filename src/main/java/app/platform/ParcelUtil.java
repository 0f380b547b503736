package app.platform;

public final class ParcelUtil {
    /** Read by accept and not written to the parcel. */
    public static final int MARKER = 1;
}
