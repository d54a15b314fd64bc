/*
 * Answers every proxy call from a map keyed only by method name, so overloads share one result and
 * unregistered names yield null.
 */
package bodybuilder.builder.mock;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

class MockInvocationHandler implements InvocationHandler {
  private Map returns = new HashMap();

  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    return this.returns.get(method.getName());
  }

  public void regist(String method, Object ret) {
    this.returns.put(method, ret);
  }
}
