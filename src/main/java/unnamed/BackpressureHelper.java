package unnamed;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Helper utility class to help implementing backpressure-aware
 * operations.
 */
public final class BackpressureHelper {
    /** Utility class. */
    public BackpressureHelper() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * Adds two long values and caps the result at Long.MAX_VALUE.
     * @param a the first value
     * @param b the second value
     * @return the result or Long.MAX_VALUE if overflow happens
     */
    public static long addCap(long a, long b) {
        // Inputs are taken as non-negative. An overflowing sum wraps below zero and is mapped to
        // Long.MAX_VALUE. For example, (Long.MAX_VALUE - 1) + 5 returns Long.MAX_VALUE.
        long u = a + b;
        return u < 0 ? Long.MAX_VALUE : u;
    }

    /**
     * Multiplies two long values and caps the result at Long.MAX_VALUE.
     * @param a the first value
     * @param b the second value
     * @return the result or Long.MAX_VALUE if overflow happens
     */
    public static long multiplyCap(long a, long b) {
        long u = a * b;
        // Overflow is only possible when an operand has bits above the low 31. Below that, both
        // fit in 31 bits, so the product fits in 62 bits and the division is skipped.
        if (((a | b) >>> 31) != 0) {
            // The a != 0 test avoids dividing by zero. A product that does not divide back to b
            // has overflowed.
            if ((a != 0) && (u / a != b)) {
                return Long.MAX_VALUE;
            }
        }
        return u;
    }

    /**
     * Concurrent addition bound to Long.MAX_VALUE.
     *
     * @param n atomic long to add {@code v} to. Not Null.
     * @param v value to add to {@code n}
     * @return the value before (old value) applying this add operation.
     * @throws NullPointerException if {@code n} is null
     */
    public static long add(AtomicLong n, long v) {
        for (;;) {
            long r = n.get();
            // Long.MAX_VALUE means unbounded and is never changed, so no compareAndSet is tried.
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long u = addCap(r, v);
            // Another thread changed the value since the read, so the loop retries with the fresh
            // value.
            if (n.compareAndSet(r, u)) {
                return r;
            }
        }
    }

    /**
     * Concurrent subtraction bound to 0, used to decrement a request tracker by
     * the amount produced.
     *
     * @param requested atomic long that holds the current requested value. Not Null.
     * @param producedNumber value representing the current produced value.
     * @return value representing the remaining requested.
     * @throws NullPointerException if {@code requested} is null
     */
    public static long produced(AtomicLong requested, long producedNumber) {
        for (; ; ) {
            long r = requested.get();
            // if r == Long.MAX_VALUE then it's unbounded no matter how much is produced so we short-circuit
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long u = r - producedNumber;
            // Producing more than was requested is reported to the error hook. The counter is then
            // clamped at 0 rather than left negative.
            if (u < 0) {
                RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + u));
                u = 0;
            }
            if (requested.compareAndSet(r, u)) {
                return u;
            }
        }
    }

    /**
     * Concurrent subtraction bound to 0 of {@code n} from {@code requested}.
     * <p>
     * If {@code requested} is Long.MIN_VALUE (cancelled) or Long.MAX_VALUE
     * (unbounded), it is left unchanged and that value is returned.
     * @param requested the {@code AtomicLong} holding the current
     *                  requested value
     * @param n the produced amount to subtract
     * @return the remaining requested value
     */
    public static long addCancel(AtomicLong requested, long n) {
        for (; ; ) {
            long r = requested.get();
            // Long.MIN_VALUE marks cancellation. Like Long.MAX_VALUE, it is returned without
            // changing the counter.
            if (r == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long u = r - n;
            if (u < 0) {
                RxJavaPlugins.onError(new IllegalStateException("More produced than requested: " + u));
                u = 0;
            }
            if (requested.compareAndSet(r, u)) {
                return u;
            }
        }
    }

    /**
     * Atomically adds the {@code n} value to {@link AtomicLong}
     * {@code requested} and Long.MAX_VALUE caps the result.
     * <p>
     * If {@code requested} is Long.MIN_VALUE (cancelled) or Long.MAX_VALUE,
     * this method returns that value and does not modify {@code requested}.
     * @param requested the {@code AtomicLong} holding the current
     *                  requested value
     * @param n the value to add, must be positive (not verified)
     * @return the original value before add
     */
    public static long addCancelCap(AtomicLong requested, long n) {
        for (; ; ) {
            long r = requested.get();
            if (r == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (r == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            // n must be non-negative, or addCap's overflow check does not hold.
            long u = addCap(r, n);
            if (requested.compareAndSet(r, u)) {
                // The value before the add is returned, not the sum.
                return r;
            }
        }
    }
}
