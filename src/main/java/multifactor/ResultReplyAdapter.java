package multifactor;

import app.dispatch.PigeonMessageChannel;

import com.bumptech.glide.c_2;

import java.util.ArrayList;
import java.util.Arrays;

import mapsapi.MapsApiError;
import mapsapi.RendererResult;

/**
 * Answers a maps call of the Dart side on its channel: a value as the one-element list result,
 * an error as [code, message, details]. kind tells which call it answers.
 */
public final class ResultReplyAdapter implements RendererResult {
    public final ArrayList<Object> result;
    public final PigeonMessageChannel.Reply reply;
    public final int kind;

    public ResultReplyAdapter(ArrayList<Object> result, PigeonMessageChannel.Reply reply, int kind) {
        this.result = result;
        this.reply = reply;
        this.kind = kind;
    }

    public void send(Throwable error) {
        error(error);
    }

    @Override
    public void success(Object value) {
        result.add(0, value);
        reply.reply(result);
    }

    @Override
    public void error(Throwable error) {
        if (error instanceof MapsApiError) {
            MapsApiError apiError = (MapsApiError) error;
            reply.reply(new ArrayList<>(Arrays.asList(apiError.code, apiError.getMessage(), apiError.details)));
        } else {
            reply.reply(c_2.R(error));
        }
    }
}
