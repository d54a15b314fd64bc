package bodybuilder.builder.bean;

import java.beans.Introspector;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

/**
 * Answers a bean interface: setX(value) stores value under the property "x", and getX() or isX()
 * returns it. toString, equals and hashCode are answered from the stored properties.
 */
class DynaBeanInvocationHandler implements InvocationHandler {
  private Map properties = new HashMap();

  public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
    String name = method.getName();
    // Proxy passes null, not an empty array, for a method without parameters.
    int argc = (args == null) ? 0 : args.length;

    if (name.equals("toString") && argc == 0) {
      return proxy.getClass().getInterfaces()[0].getName() + properties;
    } else if (name.equals("hashCode") && argc == 0) {
      return Integer.valueOf(properties.hashCode());
    } else if (name.equals("equals") && argc == 1) {
      return Boolean.valueOf(equals(proxy, args[0]));
    } else if (name.startsWith("set") && argc == 1) {
      properties.put(getPropertyName(name, 3), args[0]);
      return null;
    } else if (name.startsWith("get") && argc == 0) {
      return properties.get(getPropertyName(name, 3));
    } else if (name.startsWith("is") && argc == 0) {
      // A property never set returns null; for a primitive return type the proxy then throws
      // NullPointerException.
      return properties.get(getPropertyName(name, 2));
    }
    // Any other method, such as a setter with two arguments, is refused.
    throw new UnsupportedOperationException(method.toString());
  }

  private boolean equals(Object proxy, Object other) {
    if (proxy == other) {
      return true;
    }
    // Another bean proxy of the same interfaces with the same properties is equal.
    if (other == null || proxy.getClass() != other.getClass()) {
      return false;
    }
    // The same proxy class means the other object is a proxy too, so getInvocationHandler cannot
    // refuse it.
    Object handler = Proxy.getInvocationHandler(other);
    return (handler instanceof DynaBeanInvocationHandler)
      && properties.equals(((DynaBeanInvocationHandler) handler).properties);
  }

  private static String getPropertyName(String methodName, int prefixLength) {
    // "setFirstName" gives "firstName"; "setURL" keeps "URL", as JavaBeans names it.
    return Introspector.decapitalize(methodName.substring(prefixLength));
  }
}
