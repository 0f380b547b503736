// Stand-in for the host engine's reply to one incoming message: it keeps the answer.
package messenger;

import channel.BinaryReply;
import java.nio.ByteBuffer;

public class PendingReply implements BinaryReply {
    public boolean done;
    public ByteBuffer answer;

    @Override
    public void reply(ByteBuffer message) {
        if (done) {
            throw new IllegalStateException("Reply already submitted");
        }
        done = true;
        answer = message;
    }
}
