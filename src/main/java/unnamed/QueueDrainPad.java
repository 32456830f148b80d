/*
 * Fifteen volatile longs take 120 bytes before any subclass field, more than one 64-byte cache
 * line.
 */
package unnamed;

/**
 * Padding that keeps the fields of a subclass off the cache line of the fields before it.
 */
public class QueueDrainPad {
    public volatile long p1, p2, p3, p4, p5, p6, p7, p8, p9, p10, p11, p12, p13, p14, p15;
}
