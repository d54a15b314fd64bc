/*
 * Builds a mock of an interface from an XML element. The required type must name an interface.
 * Each method child gives a name and a value, and the proxy returns that value for calls to that
 * method name.
 */
package bodybuilder.builder.mock;

import bodybuilder.builder.Builder;
import bodybuilder.builder.argument.Argument;
import bodybuilder.exception.BodyBuilderException;
import bodybuilder.util.ObjectUtils;

import java.lang.reflect.Proxy;
import java.util.List;

import org.jdom.Element;

public class MockBuilder extends Builder {
  private static final String METHOD_NAME = "method";

  public MockBuilder() {
    super.hasConstructor = false;
  }

  public Object getMuscle(Element element, Argument constructor) {
    String type = getRequiredType(element);

    Class clazz = ObjectUtils.getClass(type);
    if (!clazz.isInterface()) {
      throw new BodyBuilderException("'" + clazz + "' is not interface.");
    }

    MockInvocationHandler handler = new MockInvocationHandler();
    List children = element.getChildren(METHOD_NAME);
    for (int i = 0; i < children.size(); i++) {
      Element child = (Element) children.get(i);
      String method = getRequiredName(child);
      Object ret = getValue(child);
      // A repeated method name overwrites the earlier value, since the handler keeps one value per
      // name.
      handler.regist(method, ret);
    }

    return Proxy.newProxyInstance(clazz.getClassLoader(),
      new Class[] {clazz}, handler);
  }
}
