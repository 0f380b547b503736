// Stand-in for a minified library constructor: 0 makes a ConcurrentHashMap, 1 a LinkedHashMap, 2 an ArrayDeque.
package io.sentry.hints;

import java.util.ArrayDeque;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;
import objects.ObjectConstructor;

public class i_2 implements ObjectConstructor {
    public int kind;

    public i_2(int kind) {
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
