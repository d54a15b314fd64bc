/*
 * Returns the element's text as a String, trimmed when the trim attribute is true. Other children
 * are rejected, but a constructor child still passes because hasConstructor stays true.
 */
package bodybuilder.builder;

import bodybuilder.builder.argument.Argument;
import bodybuilder.util.jdom.JDOMUtils;

import org.jdom.Element;

public class ExtendedStringBuilder extends Builder {
	private static final String ATTR_TRIM = "trim";

	public ExtendedStringBuilder(){
		hasChild=false;
	}
	
	public Object getMuscle(Element element,Argument argument) {		
		boolean isTrim = JDOMUtils.getAttrBoolValue(element,ATTR_TRIM);
		// JDOM getText keeps surrounding whitespace and line breaks, which is why trimming is
		// optional.
		String str = element.getText();
		if(isTrim)
			str=str.trim();

		return str;
	}
}
