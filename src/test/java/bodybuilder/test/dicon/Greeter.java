/*
 * A component that is configured through either its constructor or its setters, and that appends
 * each greeted name to an injected log list when one is set.
 */
package bodybuilder.test.dicon;

import java.util.List;

/** a component for the dicon tests */
public class Greeter {
  private String prefix = "";
  private int count = 0;
  private List log = null;

  public Greeter() {
  }

  public Greeter(String prefix, int count) {
    this.prefix = prefix;
    this.count = count;
  }

  public void setPrefix(String prefix) {
    this.prefix = prefix;
  }

  public void setLog(List log) {
    this.log = log;
  }

  public String greet(String name) {
    if (log != null) {
      log.add(name);
    }
    // For example, prefix "Hi ", name "Bob" and count 3 give "Hi Bob3".
    return prefix + name + count;
  }
}
