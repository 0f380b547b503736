package annotations;

/** Keys a field's tag number among its properties. */
public @interface Tag {
}
