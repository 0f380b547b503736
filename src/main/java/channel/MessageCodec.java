package channel;

import java.nio.ByteBuffer;

public interface MessageCodec {
    Object decode(ByteBuffer buffer);
    ByteBuffer encode(Object message);
}
