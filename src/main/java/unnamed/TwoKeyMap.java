/*
 * Maps a pair of keys to a value through nested HashMaps, creating the inner map on the first put
 * for each outer key. get returns null both when either key is missing and when null was stored.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public class TwoKeyMap<K1, K2, V> {
    public Map<K1, Map<K2, V>> table = new HashMap<K1, Map<K2, V>>();

    public V get(K1 key1, K2 key2) {
        Map<K2, V> map = table.get(key1);
        return map == null ? null : map.get(key2);
    }

    public void put(K1 key1, K2 key2, V value) {
        Map<K2, V> map = table.get(key1);
        if (map == null) {
            map = new HashMap<K2, V>();
            table.put(key1, map);
        }
        map.put(key2, value);
    }
}
