package multifactor;

import app.dispatch.PigeonMessageChannel;

import com.bumptech.glide.c_2;

import flutterfire.TaskResultCallback;

import java.util.ArrayList;

/**
 * Answers a multi-factor call of the Dart side on its channel: a value as the one-element list
 * result, an error as an error reply. kind tells which call it answers.
 */
public final class MessageReplyAdapter implements TaskResultCallback {
    public final ArrayList<Object> result;
    public final PigeonMessageChannel.Reply reply;
    public final int kind;

    public MessageReplyAdapter(ArrayList<Object> result, PigeonMessageChannel.Reply reply, int kind) {
        this.result = result;
        this.reply = reply;
        this.kind = kind;
    }

    /** Sends an answer that is already in reply form. */
    public void send(Object message) {
        reply.reply(message);
    }

    @Override
    public void success(Object value) {
        result.add(0, value);
        reply.reply(result);
    }

    @Override
    public void error(Throwable error) {
        reply.reply(c_2.R(error));
    }
}
