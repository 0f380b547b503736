package objects;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentSkipListMap;

/** 0 makes a LinkedHashMap, 1 a LinkedHashSet, 2 a ConcurrentSkipListMap. */
public class KindConstructor implements ObjectConstructor {
    public int kind;

    public KindConstructor(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        switch (kind) {
            case 0:
                return new LinkedHashMap<>();
            case 1:
                return new LinkedHashSet<>();
            default:
                return new ConcurrentSkipListMap<>();
        }
    }
}
