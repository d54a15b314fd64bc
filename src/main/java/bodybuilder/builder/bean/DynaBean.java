/*
 * Creates a fresh proxy implementing the given interface on each newInstance call, backed by a new
 * DynaBeanInvocationHandler.
 */
package bodybuilder.builder.bean;

import java.lang.reflect.Proxy;

public class DynaBean {
  private Class clazz = null;
  public DynaBean(Class clazz) {
    this.clazz = clazz;
  }
  public Object newInstance() {
    return Proxy.newProxyInstance(clazz.getClassLoader(),
      new Class[] {clazz}, new DynaBeanInvocationHandler());
  }
}
