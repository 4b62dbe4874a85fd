/*
 * An empty type with no fields or methods.
 */
package loader;

public class Loader {
}
