/*
 * Builds an instance of the class in the required type attribute and throws unless that class
 * extends Exception. A message attribute is handed to ObjectUtils.getObject with the class.
 * Otherwise newObject creates the instance, using constructor arguments when given.
 */
package bodybuilder.builder;

import bodybuilder.builder.argument.Argument;
import bodybuilder.exception.BodyBuilderException;
import bodybuilder.util.ObjectUtils;

import org.jdom.Element;

public class ExceptionBuilder extends Builder {
	
	public Object getMuscle(Element element,Argument argument) {
		String type = getRequiredType(element);
		Class clazz = ObjectUtils.getClass(type);
		if(!ObjectUtils.instance_of(clazz,Exception.class))
			throw new BodyBuilderException("'" + element.getName() + "' is not extending java.lang.Exception.");
		String message = element.getAttributeValue("message");
		Object value = null;

		if(message!=null)
			value = ObjectUtils.getObject(message,clazz);
		else
			value = newObject(clazz,argument);

		return value;
	}
}
