/*
 * Connects an EventChannel subscription to one of three sink holders, picked by kind. onListen
 * stores the platform's sink in the holder and onCancel clears it to null. For QueuedSink targets,
 * onSinkChanged is called after each change, so the holder sees the new value.
 */
package flutter.bridge;

import channel.SinkHolder;
import stream.QueuedSink;
import io.flutter.plugin.common.EventChannel;

/**
 * @Description 구독 시작/취소 시 대상 객체의 싱크를 설정하거나 해제한다.
 */
public final class StreamHandlerBinding implements EventChannel.StreamHandler {
	
	public final int kind;
    public final Object target;
    
    /**
     * Type decides what target must be: 0 a ChannelBinding, 1 a SinkHolder, anything else a
     * QueuedSink; a mismatch throws ClassCastException in onListen and onCancel.
     */
    public StreamHandlerBinding(Object target, int type) {
    	this.kind = type;
        this.target = target;
    }
    
    @Override
    public void onListen(Object o, EventChannel.EventSink x) {
    	int kind = this.kind;
    	Object target = this.target;
        switch (kind) {
        	case 0:
                ChannelBinding binding = (ChannelBinding) target;
        		binding.state.eventSink = x;
        		break;
        	case 1:
                SinkHolder sinkHolder = (SinkHolder) target;
        		sinkHolder.sink = x;
        		break;
        	default:
        		QueuedSink holder = (QueuedSink) target;
        		holder.sink = x;
        		// Called after the assignment, so onSinkChanged already sees the new sink;
        		// reversing the order would let it act on the previous one.
        		holder.onSinkChanged();
        		break;
        }
    }
    
    @Override
    public void onCancel(Object o) {
    	int kind = this.kind;
    	Object target = this.target;
        switch (kind) {
            case 0:
                ChannelBinding binding = (ChannelBinding) target;
                // Cancel mirrors listen case by case, so the holder that received the sink in
                // onListen is the one reset here.
                binding.state.eventSink = null;
                break;
            case 1:
    	    	SinkHolder sinkHolder = (SinkHolder) target;
    	        sinkHolder.sink = null;
    	        break;
            default:
    	    	QueuedSink holder = (QueuedSink) target;
    	        holder.sink = null;
    	    	holder.onSinkChanged();
    	        break;
        }
    }
}
