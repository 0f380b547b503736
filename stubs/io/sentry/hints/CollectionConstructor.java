// Stand-in for a library's collection constructor: 0 makes a ConcurrentHashMap, 1 a LinkedHashMap,
// 2 an ArrayDeque.
package io.sentry.hints;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import objects.ObjectConstructor;

public class CollectionConstructor implements ObjectConstructor {
    public int kind;

    public CollectionConstructor(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        switch (kind) {
            case 0:
                return new ConcurrentHashMap<>();
            case 1:
                return new LinkedHashMap<>();
            default:
                return new ArrayDeque<>();
        }
    }
}
