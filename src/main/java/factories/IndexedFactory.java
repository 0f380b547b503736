package factories;

import java.util.ArrayList;
import java.util.TreeMap;
import java.util.TreeSet;
import objects.ObjectConstructor;

/** 0 makes a TreeMap, 1 a TreeSet, 2 an ArrayList. */
public class IndexedFactory implements ObjectConstructor {
    public int kind;

    public IndexedFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object construct() {
        switch (kind) {
            case 0:
                return new TreeMap<>();
            case 1:
                return new TreeSet<>();
            default:
                return new ArrayList<>();
        }
    }
}
