/*
 * An empty type with no state; the cipher test passes fresh instances of it to AesCipher.
 */
package element;

public class Element {
}
