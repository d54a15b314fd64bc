/*
 * At class load, reads pattern-to-class-name pairs from Config, instantiates each class as an
 * ExtendedValue and keeps them in a static map. Lookups test a value's inner text against each
 * pattern as a whole-string regex.
 */
package bodybuilder.builder.value;

import bodybuilder.exception.BodyBuilderException;
import bodybuilder.util.Config;
import bodybuilder.util.ObjectUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class ExtendedValueMapping {

  private static Map values = new HashMap();

  static {
    try {
      // Any failure, including a class that is not an ExtendedValue, is printed and rethrown, so
      // initialisation fails and later uses of the class fail too.
      init();
    } catch(Throwable e) {
      e.printStackTrace();
      throw new BodyBuilderException("failed to initialize '" +
                                     ExtendedValueMapping.class.getName() + "'.", e);
    }
  }

  private static void init() {
    Map valueMap = Config.getValueMap();
    Iterator formats = valueMap.keySet().iterator();
    while (formats.hasNext()) {
      String format = (String) formats.next();
      String className = (String) valueMap.get(format);
      ExtendedValue value = (ExtendedValue) ObjectUtils.getObject(className);
      values.put(format, value);
    }
  }

  static boolean hasValue(String value) {
    Iterator formats = values.keySet().iterator();
    while (formats.hasNext()) {
      String format = (String) formats.next();
      if (value.matches("^" + format + "$")) {
        return true;
      }
    }
    return false;
  }

  static ExtendedValue getExtendedValue(String value) {
    ExtendedValue extVal = null;
    // Map order is unspecified, so when several patterns match, which handler is returned is not
    // fixed.
    Iterator formats = values.keySet().iterator();
    while (formats.hasNext()) {
      String format = (String) formats.next();
      if (value.matches("^" + format + "$")) {
        extVal = (ExtendedValue) values.get(format);
      }
      if (extVal != null) {
        break;
      }
    }
    return extVal;
  }
}
