package io.anyline2.core;

import java.util.Map;

/**
 * Map entry that reads and writes through a bound iterator. Before bind sets i, every accessor
 * fails.
 */
final class UnorderedMapEntry implements Map.Entry {
  final UnorderedMapStringString map;
  private UnorderedMapStringString.Iterator i;

  UnorderedMapEntry(UnorderedMapStringString map) {
    this.map = map;
  }

  public final Object getKey() {
    String key = UnorderedMapStringString.Iterator.getKey(i);
    return key;
  }

  public final Object getValue() {
    String value = UnorderedMapStringString.Iterator.getValue(i);
    return value;
  }

  public final Object setValue(Object value) {
    // A value that is not a String throws ClassCastException before the map is touched.
    String it = (String)value;
    String old = UnorderedMapStringString.Iterator.getValue(i);
    UnorderedMapStringString.Iterator.setValue(i, it);
    return old;
  }

  static Map.Entry bind(UnorderedMapEntry entry, UnorderedMapStringString.Iterator i) {
    entry.i = i;
    return entry;
  }
}
