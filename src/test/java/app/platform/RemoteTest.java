package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.location.LocationRequest;
import connection.ConnectionDetails;
import features.ApiFeature;
import gmsapi.ListenerHolder;
import gmsapi.RemoteServices;
import java.util.List;
import location.ListenerRegistration;
import location.LocationClient;
import location.LocationService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import requests.ApiRequest;
import tasks.CompletionSource;

/** Remote API call, location updates, against the remote-services stand-in. */
@RunWith(RobolectricTestRunner.class)
public class RemoteTest {
    RemoteServices services = new RemoteServices();
    Object listener = new Object();

    CompletionSource call(Object request) {
        CompletionSource source = new CompletionSource();
        // The host tag travels with every call. A null request still reaches the service, with no
        // payload and the same tag.
        new TaggedHolder(new ApiHost("tag-1"), 0, request).accept(new ServiceClient(new ServiceProxy(services)), source);
        return source;
    }

    @Test
    public void apiCallReachesTheServiceAndSucceeds() {
        CompletionSource source = call(new ApiRequest("payload"));
        assertEquals(4, services.code);
        assertEquals("payload", services.payload);
        assertEquals("tag-1", services.tag);
        assertTrue(source.task.isComplete());
        assertNull(source.task.getException());
        call(null);
        assertNull(services.payload);
        assertEquals("tag-1", services.tag);
    }

    /**
     * Only the priority and the minimum interval vary between requests. The interval is 10000.
     */
    static LocationRequest request(int priority, long minInterval) {
        return new LocationRequest(priority, 10000, minInterval, 0, 0, 0, 1, 0, false, -1, 0, 0, "module", false, null,
                null);
    }

    CompletionSource register(LocationClient client, LocationRequest request) {
        CompletionSource source = new CompletionSource();
        ListenerRegistration registration = new ListenerRegistration(new ListenerHolder(listener, "LocationListener"));
        new TaggedHolder(registration, 1, request).accept(client, source);
        return source;
    }

    @Test
    public void locationUpdatesSendACorrectedCopyAndReuseTheTransport() {
        LocationClient client = new LocationClient(new LocationService(services));
        // The service gets a corrected copy. With minInterval -1, the minimum interval, max delay
        // and max age all become the 10000 interval.
        CompletionSource first = register(client, request(100, -1));
        assertEquals(59, services.code);
        assertEquals(List.of(10000L, 10000L, 10000L, 10000L),
                List.of(services.interval, services.minInterval, services.maxDelay, services.maxAge));
        // The listener id is the listener type name followed by the identity hash code.
        assertEquals("LocationListener@" + System.identityHashCode(listener), services.listenerId);
        // At priority 100 a minimum of 15000 is cut to the 10000 interval. At 105 it is kept.
        CompletionSource second = register(client, request(100, 15000));
        assertEquals(10000, services.minInterval);
        // The same listener reuses its transport: both registrations return the same result, and
        // the client still holds one entry.
        assertSame(first.task.getResult(), second.task.getResult());
        assertEquals(1, client.listeners.size());
        register(client, request(105, 15000));
        assertEquals(15000, services.minInterval);
    }

    @Test
    public void callbackFeatureSendsTheUpdateWithANewTransport() {
        LocationClient client = new LocationClient(new LocationService(services));
        client.connectionInfo = new ConnectionDetails();
        // With the callback feature, a repeat registration replaces the transport instead of
        // reusing it, and the client still keeps one entry.
        client.connectionInfo.features = new ApiFeature[] {new ApiFeature("location_updates_with_callback", 1)};
        register(client, request(100, -1));
        Object transport = client.listeners.values().iterator().next();
        CompletionSource source = register(client, request(100, -1));
        assertEquals(88, services.code);
        assertTrue(source.task.isComplete());
        assertNull(source.task.getException());
        assertEquals(1, client.listeners.size());
        assertNotSame(transport, client.listeners.values().iterator().next());
    }
}
