package elements;

/** A package element holding further elements. */
public class ElementGroup extends Element {

    public Element[] children;
}
