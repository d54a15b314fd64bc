/*
 * Drops the five-character ognl: prefix without checking it and evaluates the rest as an OGNL
 * expression with a null root, wrapping evaluation errors.
 */
package bodybuilder.builder.value;

import bodybuilder.exception.BodyBuilderException;

import ognl.Ognl;
import ognl.OgnlException;

public class OgnlValue extends ExtendedValue {

  private static final String PREFIX = "ognl:";

  protected Object value(String value) {
    try {
      final String expression = value.substring(PREFIX.length(), value.length());
      return Ognl.getValue(expression, null);
    } catch(OgnlException e) {
      throw new BodyBuilderException("cannot get value from OGNL '" + value + "'.", e);
    }
  }
}
