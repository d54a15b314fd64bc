package bodybuilder.inspector;

import bodybuilder.util.Config;
import bodybuilder.util.ObjectUtils;

import java.util.Iterator;
import java.util.Map;

/**
 * Maps the types from Config to Inspector instances, one per inspector class; each instance gets
 * every type mapped to it as a target.
 */
class InspectorMapping {

  /**
   * This must stay above the static block: static initializers run in text order, and the loop
   * reads this map.
   */
  private static Map inspectors = ObjectUtils.getInstanceMap(Config.getInspectorMap());

  static {
    Iterator types = inspectors.keySet().iterator();
    while (types.hasNext()) {
      String type = (String) types.next();
      ((Inspector) inspectors.get(type)).addTarget(type);
    }
  }

  /**
   * Returns null when no inspector is mapped to the expected object's class names.
   */
  static Inspector getInspector(Object expected) {
    return (Inspector) ObjectUtils.getMappedValue(inspectors, expected);
  }
}
