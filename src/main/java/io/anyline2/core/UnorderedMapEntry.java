/*
 * A Map.Entry view over one position of an UnorderedMapStringString: bind() attaches a native
 * iterator, and reads and writes go through it, so setValue changes the map itself and returns the
 * previous value.
 */
package io.anyline2.core;

import java.util.Map;

final class UnorderedMapEntry implements Map.Entry {
  final UnorderedMapStringString map;
  private UnorderedMapStringString.Iterator i;

  UnorderedMapEntry(UnorderedMapStringString map) {
    this.map = map;
  }

  public final Object getKey() {
    return UnorderedMapStringString.Iterator.getKey(i);
  }

  public final Object getValue() {
    return UnorderedMapStringString.Iterator.getValue(i);
  }

  public final Object setValue(Object value) {
    String newValue = (String)value;
    String old = UnorderedMapStringString.Iterator.getValue(i);
    UnorderedMapStringString.Iterator.setValue(i, newValue);
    return old;
  }

  static Map.Entry bind(UnorderedMapEntry entry, UnorderedMapStringString.Iterator i) {
    entry.i = i;
    return entry;
  }
}
