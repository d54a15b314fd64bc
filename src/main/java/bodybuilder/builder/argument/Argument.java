/*
 * Collects arguments in order, with a parallel list of their classes, and returns both as matching
 * arrays of values and types.
 */
package bodybuilder.builder.argument;

import bodybuilder.util.ObjectUtils;

import java.util.ArrayList;
import java.util.List;

public class Argument {
  private List arguments = new ArrayList();
  private List classes = new ArrayList();

  /**
   * An explicit type name wins; with no type the argument's runtime class is used, so arg must
   * then be non-null.
   */
  void add(Object arg, String type) {
    Class clazz = null;
    if (type != null) {
      clazz = ObjectUtils.getClass(type);
    } else {
      clazz = arg.getClass();
    }
    this.arguments.add(arg);
    this.classes.add(clazz);
  }

  void addAll(List args, Class clazz) {
    this.arguments = args;
    for (int i = 0; i < args.size(); i++) {
      this.classes.add(clazz);
    }
  }

  public Object[] getArguments() {
    return this.arguments.toArray();
  }

  public Class[] getClasses() {
    return (Class[]) this.classes.toArray(new Class[this.classes.size()]);
  }
}
