/*
 * An empty type with no fields or methods.
 */
package element;

public class ElementGroup {
}
