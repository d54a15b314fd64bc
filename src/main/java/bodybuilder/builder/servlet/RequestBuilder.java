/*
 * Turns a request element into a MockHttpServletRequest. Parameter children are added first, in
 * document order, then attribute children are set, and the filled request is returned; the
 * argument passed in is not read.
 */
package bodybuilder.builder.servlet;

import bodybuilder.builder.Builder;
import bodybuilder.builder.argument.Argument;

import java.util.List;

import org.jdom.Element;
import org.springframework.mock.web.MockHttpServletRequest;

/**
 * Builds a request from its parameter and attribute children; a repeated parameter name adds a
 * value.
 */
public class RequestBuilder extends Builder {

  public RequestBuilder() {
    this.hasConstructor = false;
  }

  protected Object getMuscle(Element element, Argument argument) {
    MockHttpServletRequest request = new MockHttpServletRequest();

    List parameters = element.getChildren("parameter");
    for (int i = 0; i < parameters.size(); i++) {
      Element parameter = (Element) parameters.get(i);
      // addParameter appends rather than replaces, so two parameter elements named item give the
      // values pen then ink. The value is always the value attribute's text, so parameters stay
      // strings.
      request.addParameter(getRequiredName(parameter), getRequiredValueAttr(parameter));
    }

    List attributes = element.getChildren("attribute");
    for (int i = 0; i < attributes.size(); i++) {
      Element attribute = (Element) attributes.get(i);
      // Attribute values go through getValue, so they may be typed objects such as an Integer; a
      // repeated name keeps only the last value.
      request.setAttribute(getRequiredName(attribute), getValue(attribute));
    }
    return request;
  }
}
