/*
 * Holds one int value, fixed at construction.
 */
package app.image;

public class Options {
    public final int value;

    public Options(int value) {
        this.value = value;
    }
}
