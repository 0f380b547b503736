// Stand-in for a library's check on a registered instance creator: no creator type exists here,
// so only null passes.
package android.support.v4.media;

public class CreatorCheck {
    public static void check(Object creator) {
        if (creator != null) {
            throw new ClassCastException(creator.getClass().getName() + " is not an instance creator");
        }
    }
}
