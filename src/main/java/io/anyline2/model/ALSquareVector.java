/*
 * Several squares carried as one feedback geometry, stored as the given list.
 */
package io.anyline2.model;

import java.util.List;

public class ALSquareVector implements ALGeometry {
    public List<ALSquare> squares;

    public ALSquareVector(List<ALSquare> squares) {
        this.squares = squares;
    }
}
