package io.anyline2;

/**
 * Converts a value of one type into another.
 */
public interface Mapper<I, O> {
    O map(I input);
}
