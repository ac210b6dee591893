/*
 * An accessor that treats any java.util.Map as a map: get and put go straight through a Map cast,
 * iteration wraps the object in p2, and non-Map values defer to y1.isMap.
 */
package unnamed;

import java.util.Map;

public class ReflectiveBshAccessor extends y1 {
    @Override
    public Object getFromMap(Object map, Object key) {
        return ((Map) map).get(key);
    }

    @Override
    public s1 getBshIterator(Object obj) throws IllegalArgumentException {
        return new p2(obj);
    }

    @Override
    public Object putInMap(Object map, Object key, Object value) {
        return ((Map) map).put(key, value);
    }

    @Override
    public boolean isMap(Object value) {
        return value instanceof Map ? true : super.isMap(value);
    }
}
