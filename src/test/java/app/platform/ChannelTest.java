package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import bridge.Engine;
import channel.MessageCodec;
import common.ValueHolder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import messenger.PendingReply;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import settings.ConfigEntry;
import settings.SettingsState;

/** Message channel, settings channel. */
@RunWith(RobolectricTestRunner.class)
public class ChannelTest {
    /**
     * UTF-8 string codec, used both to encode the message sent and to decode the reply.
     */
    static final MessageCodec TEXT = new MessageCodec() {
        @Override
        public Object decode(ByteBuffer buffer) {
            return StandardCharsets.UTF_8.decode(buffer).toString();
        }

        @Override
        public ByteBuffer encode(Object message) {
            return StandardCharsets.UTF_8.encode((String) message);
        }
    };

    static ValueHolder channel() {
        ValueHolder channel = new ValueHolder();
        channel.first = "greetings";
        channel.third = TEXT;
        return channel;
    }

    @Test
    public void handlerAnswerReachesTheSenderEncoded() {
        PendingReply reply = new PendingReply();
        // The handler answers through its reply callback. The answer reaches the sender encoded
        // with the channel's codec.
        new TaggedHolder(channel(), (message, answer) -> answer.reply("hello " + message))
                .onMessage(TEXT.encode("world"), reply);
        assertEquals("hello world", TEXT.decode(reply.answer));
    }

    @Test
    public void failingHandlerStillGetsTheSenderANullReply() {
        PendingReply reply = new PendingReply();
        // A throwing handler must not leave the sender waiting. The reply is still completed, with
        // no payload.
        new TaggedHolder(channel(), (message, answer) -> {
            throw new IllegalStateException("handler failed");
        }).onMessage(TEXT.encode("world"), reply);
        assertTrue(reply.done);
        assertNull(reply.answer);
    }

    @Test
    public void settingsReplyRemovesItsEntryAndTheHandlerIsRegistered() {
        SettingsState state = new SettingsState();
        ConfigEntry first = new ConfigEntry(1);
        state.pending.add(first);
        state.pending.add(new ConfigEntry(2));
        // Replying for the first entry removes exactly that entry and leaves the second one
        // pending.
        new TaggedHolder(first, 23, state).reply(null);
        assertEquals(1, state.pending.size());
        assertFalse(state.pending.contains(first));
        // Building the settings holder registers a handler on the state, and the handler's target
        // is that holder.
        TaggedHolder settings = new TaggedHolder(new Engine(), state);
        assertSame(settings, ((io.flutter.plugin.editing.TaggedHandler) state.handler).target);
    }
}
