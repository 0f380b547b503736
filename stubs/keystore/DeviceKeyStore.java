// Stand-in for the device keystore: a provider named "AndroidKeyStore" whose KeyStore keeps its
// entries in memory, in the JDK's own PKCS12 keystore.
package keystore;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.Security;

public class DeviceKeyStore extends Provider {
    public DeviceKeyStore() {
        super("AndroidKeyStore", "1", "In-memory device keystore");
        putService(new Service(this, "KeyStore", "AndroidKeyStore", "", null, null) {
            @Override
            public Object newInstance(Object parameter) throws NoSuchAlgorithmException {
                // Each KeyStore.getInstance gets a new, empty PKCS12 store; on a device every
                // instance sees the same persisted keys.
                return Security.getProvider("SUN").getService("KeyStore", "PKCS12").newInstance(parameter);
            }
        });
    }

    /** Adds the provider to Security, as a device has it. */
    public static void install() {
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new DeviceKeyStore());
        }
    }
}
