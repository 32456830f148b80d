/*
 * Adds one shared AtomicInteger, wipCounter, after QueueDrainPad's fields.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public class WipCounterBase extends QueueDrainPad {
    public final AtomicInteger wipCounter = new AtomicInteger();
}
