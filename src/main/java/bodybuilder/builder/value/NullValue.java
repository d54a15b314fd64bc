/*
 * Resolves any expression mapped to it to null.
 */
package bodybuilder.builder.value;

public class NullValue extends ExtendedValue {
  protected Object value(String value) {
    return null;
  }
}
