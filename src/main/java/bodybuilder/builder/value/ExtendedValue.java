/*
 * Recognises trimmed strings of the form #{...} whose inner text matches a registered pattern, and
 * resolves them through the matching subclass's value method.
 */
package bodybuilder.builder.value;

public abstract class ExtendedValue {
  public static boolean isExtended(String value) {
    if (value == null) return false;

    value = value.trim();

    // Needs at least one character between the markers, as in #{x}.
    if (value == null || value.length() < 4) return false;

    if (value.startsWith("#{") && value.endsWith("}")) {
      value = format(value);
      return ExtendedValueMapping.hasValue(value);
    } else {
      return false;
    }
  }

  public static Object getValue(String value) {
    value = value.trim();
    // Markers are stripped here without checking; null when no pattern matches.
    value = format(value);
    ExtendedValue extVal = ExtendedValueMapping.getExtendedValue(value);
    if (extVal == null) return null;
    return extVal.value(value);
  }

  protected abstract Object value(String value);

  private static String format(String value) {
    return value.substring(2, value.length() -1);
  }

}
