/*
 * Returns a static field's value, with the required type attribute naming the class and the
 * required name attribute naming the field. Constructor and child elements are both rejected.
 */
package bodybuilder.builder;

import bodybuilder.builder.argument.Argument;
import bodybuilder.util.ObjectUtils;

import org.jdom.Element;

public class ConstBuilder extends Builder {
	
	public ConstBuilder(){
		this.hasConstructor=false;
		this.hasChild=false;
	}

	public Object getMuscle(Element element,Argument argument) {		
		String className = getRequiredType(element);
		String value=getRequiredName(element);
		
		return ObjectUtils.getFiledValue(className,value);
	}


}
