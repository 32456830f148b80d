/*
 * A single device test; check may throw any Throwable, so callers must be ready to catch it.
 */
package unnamed;

/**
 * One check of the device; true when it passes.
 */
public interface Checker {
    boolean check() throws Throwable;
}
