package channel;

import java.nio.ByteBuffer;

public interface BinaryReply {
    void reply(ByteBuffer message);
}
