package app.platform;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Telephony;
import channel.EventSink;
import channel.Result;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import plugin.ContextHolder;
import sms.SmsPlugin;

/** SMS stream, SMS start failure. */
@RunWith(RobolectricTestRunner.class)
public class SmsTest {
    /** An SMS-DELIVER from +15551234567 saying "hello" in the GSM 7-bit alphabet. */
    static final String PDU = "00040B915155214365F700006221210100000005E8329BFD06";

    Context context = RuntimeEnvironment.getApplication();
    List<Object> events = new ArrayList<>();
    /**
     * Errors are recorded by their code alone, so success events and error codes land in one list
     * and one assertEquals checks both.
     */
    EventSink sink = new EventSink() {
        @Override
        public void success(Object event) {
            events.add(event);
        }

        @Override
        public void error(String code, String message) {
            events.add(code);
        }
    };

    SmsPlugin plugin() {
        // ContextHolder.context is static, so it is set before each plugin is built.
        ContextHolder.context = context;
        return new SmsPlugin(new ContextHolder());
    }

    void receiveSms() {
        Intent intent = new Intent(Telephony.Sms.Intents.SMS_RECEIVED_ACTION);
        // The "pdus" extra carries one byte array per PDU, and "3gpp" names the GSM PDU format for
        // decoding.
        intent.putExtra("pdus", new Object[] {HexFormat.of().parseHex(PDU)});
        intent.putExtra("format", "3gpp");
        context.sendBroadcast(intent);
        // The broadcast is delivered on the main looper, and idling it runs the receiver before
        // the next assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void receivedSmsReachesTheSinkUntilCancelled() {
        SmsPlugin plugin = plugin();
        plugin.activity = Robolectric.buildActivity(Activity.class).setup().get();
        // RECEIVE_SMS is granted before onListen, so listening registers the receiver and does not
        // ask for the permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECEIVE_SMS);
        TaggedHolder stream = new TaggedHolder(0, (Object) plugin);
        stream.onListen(sink);
        receiveSms();
        assertEquals(List.of("hello"), events);
        // After cancel the second SMS must add nothing, and the list stays at the one "hello".
        stream.onCancel();
        receiveSms();
        assertEquals(List.of("hello"), events);
    }

    @Test
    public void listeningWithoutActivityOrPermission() {
        SmsPlugin plugin = plugin();
        // With no activity set, listening reports the NO_ACTIVITY error code to the sink.
        new TaggedHolder(0, (Object) plugin).onListen(sink);
        assertEquals(List.of("NO_ACTIVITY"), events);
        plugin.activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With an activity but no granted permission, listening asks for RECEIVE_SMS.
        new TaggedHolder(0, (Object) plugin).onListen(sink);
        assertArrayEquals(new String[] {Manifest.permission.RECEIVE_SMS},
                shadowOf(plugin.activity).getLastRequestedPermission().requestedPermissions);
        // The permission is never granted here, so this SMS yields no event.
        receiveSms();
        assertEquals(List.of("NO_ACTIVITY"), events);
    }

    @Test
    public void startFailureIsReported() {
        List<Object> reported = new ArrayList<>();
        Exception failure = new Exception("no retriever");
        // onFailure passes the exception itself as the details, and assertSame checks that it is
        // the same instance.
        new TaggedHolder(0, (Object) (Result) (code, message, details) -> {
            reported.add(code);
            reported.add(details);
        }).onFailure(failure);
        assertEquals("ERROR_START_SMS_RETRIEVER", reported.get(0));
        assertSame(failure, reported.get(1));
    }
}
