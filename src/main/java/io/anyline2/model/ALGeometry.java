package io.anyline2.model;

/**
 * Common type of the shapes that visual feedback carries.
 */
public interface ALGeometry {
}
