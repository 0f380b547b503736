package channel;

import java.nio.ByteBuffer;
import messenger.PendingReply;

public interface BinaryMessageHandler {
    void onMessage(ByteBuffer message, PendingReply reply);
}
