package customtabs;

/** The toolbar colour of a Custom Tab launch. */
public class CustomTabColorOptions {
    /**
     * An Integer rather than an int, so it may hold null.
     */
    public Integer toolbarColor;
}
