// Stand-in for the host engine's minified handler: it keeps its kind and its target.
package io.flutter.plugin.editing;

public class a_2 {
    public int kind;
    public Object target;

    public a_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
