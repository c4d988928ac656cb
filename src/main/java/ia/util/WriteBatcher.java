/*
 * Batches writes to a Netty channel. enqueue pushes a message onto a per-channel lock-free list.
 * The caller that wakes an idle worker schedules drainQueue on the channel's event loop.
 * drainQueue drains and writes while TaskQueueState reports more work, then flushes once, so many
 * writes share one flush. Each channel keeps its batcher in a channel attribute, created on first
 * use.
 */
package ia.util;

import io.netty.channel.ChannelHandlerContext;
import io.netty.util.Attribute;
import io.netty.util.AttributeKey;

import java.util.List;
import java.util.ListIterator;

public class WriteBatcher {
    private static final AttributeKey writerKey =
            AttributeKey.valueOf(WriteBatcher.class.getName());

    private final ChannelHandlerContext context;
    private final LockFreeList queue = new LockFreeList();
    private final TaskQueueState state = new TaskQueueState();

    public WriteBatcher(ChannelHandlerContext context) {
        this.context = context;
    }

    private void drainQueue() {
        // Each pass uses up one step of the state; a message added during a pass raises the state
        // again and earns one more pass.
        while (this.state.tryConsumeTask()) {
            List e = this.queue.drain();

            // The list is newest-first, so write it back to front to keep the original order.
            for (ListIterator iter = e.listIterator(e.size()); iter.hasPrevious(); this.context.write(iter.previous())) {
            }
        }
        // One flush after the loop covers every write made during this run.
        this.context.flush();
    }

    public static void enqueue(ChannelHandlerContext context, Object msg) {
        WriteBatcher f = getOrCreate(context);
        f.queue.add(msg);
        // The message is added before the state changes, so a worker that sees the raised state
        // finds it in the list.
        boolean task = f.state.tryStartRunning();
        if (task) {
            context.executor().execute(f::drainQueue);
        }
    }

    public static void clearWriter(ChannelHandlerContext context) {
        // Clearing the attribute means the next enqueue on this channel creates a new batcher.
        if (context != null && context.channel() != null && context.channel().hasAttr(writerKey))
            context.channel().attr(writerKey).set(null);
    }

    private static WriteBatcher getOrCreate(ChannelHandlerContext context) {
        Attribute attribute = context.channel().attr(writerKey);
        WriteBatcher f = (WriteBatcher) attribute.get();
        if (f != null) {
            return f;
        } else {
            f = new WriteBatcher(context);
            // setIfAbsent settles a race: if another thread stored a batcher first, that one is
            // used and the new one is dropped.
            WriteBatcher f1 = (WriteBatcher) attribute.setIfAbsent(f);
            if (f1 != null) {
                f = f1;
            }

            return f;
        }
    }

}
