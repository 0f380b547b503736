// Stand-in for the host engine's handler: it keeps its kind and its target.
package io.flutter.plugin.editing;

public class TaggedHandler {
    public int kind;
    public Object target;

    public TaggedHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
