package bodybuilder.builder.argument;

import bodybuilder.builder.Builder;

import java.util.List;

import org.jdom.Element;

/**
 * Builds an Argument from the arg children of an element, in document order.
 */
public class ArgumentBuilder {
  private static final String ELEM_ARG = "arg";
  private static final String ATTR_TYPE = "type";

  public static Argument getArgument(Element element) {
    Argument argument = new Argument();
    // Only direct arg children count, so an element without any gives an empty Argument.
    List args = element.getChildren(ELEM_ARG);
    for (int i = 0; i < args.size(); i++) {
      Element arg = (Element) args.get(i);
      // The type attribute is null when absent and is passed on as it is.
      argument.add(Builder.getValue(arg), arg.getAttributeValue(ATTR_TYPE));
    }
    return argument;
  }
}
