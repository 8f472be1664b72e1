package webview;

import android.util.Log;

import app.dispatch.PigeonMessageChannel;
import app.webview.InstanceManager;

import codecs.DefaultCodec;

import io.flutter.plugin.common.BinaryMessenger;

import java.io.ByteArrayOutputStream;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

/**
 * The webview plugin's API registrar: the messenger to the Dart side, the objects that both sides
 * name by id, and the codec that passes those objects as their ids (type 128 of the standard
 * format). Objects made here get ids from 65536 up, below which the Dart side picks them.
 */
public class WebViewApiHostImpl extends WebViewApiHost {
    public final BinaryMessenger binaryMessenger;
    public final InstanceManager instanceManager;
    private PigeonMessageChannel.Codec codec;
    private long nextIdentifier = 65536L;

    public WebViewApiHostImpl(BinaryMessenger binaryMessenger, InstanceManager instanceManager) {
        this.binaryMessenger = binaryMessenger;
        this.instanceManager = instanceManager;
    }

    @Override
    public synchronized PigeonMessageChannel.Codec getCodec() {
        if (codec == null) {
            codec = createCodec();
        }
        return codec;
    }

    public PigeonMessageChannel.Codec createCodec() {
        return new DefaultCodec(1) {
            @Override
            protected void writeValue(ByteArrayOutputStream out, Object value) {
                if (value == null || value instanceof Boolean || value instanceof Number || value instanceof String
                        || value instanceof List || value instanceof Map) {
                    super.writeValue(out, value);
                } else {
                    out.write(128);
                    super.writeValue(out, identifierOf(value));
                }
            }

            @Override
            protected Object readValueOfType(int type, ByteBuffer buffer) {
                if (type != 128) {
                    return super.readValueOfType(type, buffer);
                }
                synchronized (instanceManager) {
                    WeakReference<Object> reference = instanceManager.weakInstances.get(((Number) readValue(buffer)).longValue());
                    return reference == null ? null : reference.get();
                }
            }
        };
    }

    @Override
    public void addDartCreatedInstance(Object instance, long identifier) {
        synchronized (instanceManager) {
            add(instance, identifier);
        }
    }

    /** The id the Dart side knows the object by; an object made here is added under a new id. */
    public long identifierOf(Object instance) {
        synchronized (instanceManager) {
            for (Map.Entry<WeakReference<Object>, Long> entry : instanceManager.referenceIds.entrySet()) {
                if (entry.getKey().get() == instance) {
                    return entry.getValue();
                }
            }
            long identifier = nextIdentifier++;
            add(instance, identifier);
            return identifier;
        }
    }

    private void add(Object instance, long identifier) {
        WeakReference<Object> reference = new WeakReference<>(instance, instanceManager.referenceQueue);
        instanceManager.weakInstances.put(identifier, reference);
        instanceManager.referenceIds.put(reference, identifier);
        instanceManager.strongInstances.put(identifier, instance);
    }

    /** Logs an error that the Dart side answered a host call with. */
    public static void reportError(Throwable error) {
        Log.e("WebViewApiHostImpl", error.getClass().getSimpleName() + ", Message: " + error.getMessage()
                + ", Stacktrace: " + Log.getStackTraceString(error));
    }
}
