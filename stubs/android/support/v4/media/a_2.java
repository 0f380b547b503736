// Stand-in for a minified library check on a registered instance creator: no creator type exists
// here, so only null passes.
package android.support.v4.media;

public class a_2 {
    public static void q(Object creator) {
        if (creator != null) {
            throw new ClassCastException(creator.getClass().getName() + " is not an instance creator");
        }
    }
}
