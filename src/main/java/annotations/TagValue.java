package annotations;

/** A field's tag number. */
public class TagValue {
    public int number;

    public TagValue(int number) {
        this.number = number;
    }
}
