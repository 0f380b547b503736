package app.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import installations.RegistrationStatus;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ConcurrentNavigableMap;
import java.util.concurrent.ConcurrentSkipListMap;
import json.ConstructionException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import types.TypeRef;

/** Object constructors. */
@RunWith(RobolectricTestRunner.class)
public class ConstructorTest {
    /**
     * Has only a private no-argument constructor, which must still be usable.
     */
    static class Hidden {
        private Hidden() {
        }
    }

    /**
     * Its exception must come back wrapped, with the original as the cause.
     */
    static class Failing {
        Failing() {
            throw new IllegalStateException("constructor failed");
        }
    }

    /**
     * Has no no-argument constructor, so the object is made without running any constructor. Field
     * initializers are skipped too, and count stays 0 rather than 5.
     */
    static class NoDefault {
        int count = 5;

        NoDefault(int count) {
            this.count = count;
        }
    }

    /**
     * These fields exist only so that their generic types can be read by reflection.
     */
    Map<Integer, String> intKeyed;
    Map<String, String> stringKeyed;
    EnumSet<RegistrationStatus> statuses;

    /**
     * Creators by type. It stays empty unless a test adds one.
     */
    HashMap creators = new HashMap<>();

    Object make(Type type) {
        return new TaggedHolder(creators).constructorFor(new TypeRef(type)).construct();
    }

    static Type field(String name) throws Exception {
        return ConstructorTest.class.getDeclaredField(name).getGenericType();
    }

    @Test
    public void classesAreMadeThroughTheirConstructorOrWithout() {
        assertEquals(Hidden.class, make(Hidden.class).getClass());
        RuntimeException failure = assertThrows(RuntimeException.class, () -> make(Failing.class));
        assertEquals("constructor failed", failure.getCause().getMessage());
        assertEquals(0, ((NoDefault) make(NoDefault.class)).count);
    }

    @Test
    public void collectionsGetAnEmptyOneOfAFittingKind() throws Exception {
        // Each pair is a requested type and the class expected for its empty instance. Narrow
        // interfaces sit alongside the broader ones they extend, so each one is checked on its
        // own. Maps keyed by Integer or by String both expect LinkedHashMap.
        Object[][] cases = {
            {SortedSet.class, TreeSet.class}, {Set.class, LinkedHashSet.class}, {Queue.class, ArrayDeque.class},
            {List.class, ArrayList.class}, {Collection.class, ArrayList.class},
            {ConcurrentNavigableMap.class, ConcurrentSkipListMap.class},
            {ConcurrentMap.class, ConcurrentHashMap.class}, {SortedMap.class, TreeMap.class},
            {field("intKeyed"), LinkedHashMap.class}, {field("stringKeyed"), LinkedHashMap.class},
            {Map.class, LinkedHashMap.class},
        };
        for (Object[] c : cases) {
            Object made = make((Type) c[0]);
            assertEquals(c[0].toString(), c[1], made.getClass());
            assertTrue(made instanceof Map ? ((Map) made).isEmpty() : ((Collection) made).isEmpty());
        }
    }

    @Test
    public void enumSetsNeedTheirElementType() throws Exception {
        // The element type comes from the field's generic type. A raw EnumSet has none, so making
        // one fails.
        assertEquals(EnumSet.noneOf(RegistrationStatus.class), make(field("statuses")));
        assertThrows(ConstructionException.class, () -> make(EnumSet.class));
    }

    @Test
    public void registeredCreatorIsRefusedAndTheMapIsShown() {
        // A String registered as a creator makes the lookup fail with a cast error. The holder's
        // string form is that of the creators map.
        creators.put(Hidden.class, "creator");
        TaggedHolder holder = new TaggedHolder(creators);
        assertThrows(ClassCastException.class, () -> holder.constructorFor(new TypeRef(Hidden.class)));
        assertEquals(creators.toString(), holder.toString());
    }
}
