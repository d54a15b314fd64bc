/*
 * Turns JDOM elements into objects by dispatching on the element name. build looks up the Builder
 * registered in BuilderMapping and reads an optional constructor child into an Argument. It then
 * checks the subclass flags and calls the subclass getMuscle. getValue converts a value attribute
 * directly, or builds the nested child recursively when no value attribute is present. Subclasses
 * clear the flags in their constructors and use the protected helpers to read attributes and
 * create instances.
 */
package bodybuilder.builder;

import bodybuilder.builder.argument.Argument;
import bodybuilder.builder.argument.ArgumentBuilder;
import bodybuilder.builder.value.ExtendedValue;
import bodybuilder.exception.BodyBuilderException;
import bodybuilder.util.ObjectUtils;
import bodybuilder.util.jdom.JDOMUtils;

import org.jdom.Element;

/**
 * <br>
 * オブジェクトを構築する抽象クラスです。<br>
 * サブクラスは、protected getMuscleメソッドを実装します。<br>
 */
public abstract class Builder {
	protected static final String ATTR_NAME = "name";
	protected static final String ATTR_VALUE = "value";
	protected static final String ATTR_TYPE = "type";

	protected static final String ELEM_CONSTRUCTOR = "constructor";

	/**
	 * Both flags default to true. getConstructor and build throw BodyBuilderException when a
	 * subclass has cleared a flag and the element breaks it.
	 */
	protected boolean hasConstructor=true;
	protected boolean hasChild=true;

	protected abstract Object getMuscle(Element element,Argument argument);

	public static Object getValue(Element element){
		return getValue(element,null);
	}

	/**
	 * A non-null typeValue overrides the element's type attribute. Passing null falls back to that
	 * attribute.
	 */
	public static Object getValue(Element element,String typeValue) {
		Object value=element.getAttributeValue(ATTR_VALUE);
		if(value==null){
			// With no value attribute, the nested element supplied by getRequiredChild is built,
			// and its own name selects the builder.
			Element child = JDOMUtils.getRequiredChild(element);
			return build(child);
		}

		// Extended values are resolved before any type conversion, so the type is never consulted
		// for them.
		if(ExtendedValue.isExtended((String)value))
			return ExtendedValue.getValue((String)value);

		if(typeValue==null)
			typeValue=getType(element);

		value=ObjectUtils.getObject((String)value,typeValue);

		return value;
	}

	public static Object build(Element element) {
		Builder builder = getBuilder(element.getName());
		Argument argument=getConstructor(element,builder.hasConstructor);

		// The constructor element does not count as a child.
		if(!builder.hasChild && element.getChildren().size()>(argument!=null?1:0)){
			// Example: with hasChild false, an element whose only child is a constructor passes (1
			// is not more than 1). Adding any other child throws.
			throw new BodyBuilderException("cannot define child '" + element.getName() + "'.");
		}

		return builder.getMuscle(element,argument);
	}

	private static Builder getBuilder(String elementName) {
		Builder builder = BuilderMapping.getBuilder(elementName);
		if(builder==null)
			throw new BodyBuilderException("cannot find builder '" + elementName + "'.");
		return builder;
	}

	private static Argument getConstructor(Element element,boolean hasConstructor) {
		Argument argument=null;
		// JDOM's getChild returns only the first child with this name, so any further constructor
		// elements are ignored here.
		Element elem = element.getChild(ELEM_CONSTRUCTOR);
		if (elem != null){
			if(!hasConstructor)
				throw new BodyBuilderException("cannot pass constructor '" + element.getName() + "'.");
			argument = ArgumentBuilder.getArgument(elem);
		}

		return argument;
	}

	/*
	 *  help method
	 */
	protected static Object newObject(String className,Argument argument){
		// With arguments, ObjectUtils.getInstance gets their classes and values. Otherwise
		// ObjectUtils.getObject gets only the class name or class.
		if(argument!=null)
			return ObjectUtils.getInstance(className,argument.getClasses(),argument.getArguments());
		return ObjectUtils.getObject(className);
	}

	protected static Object newObject(Class clazz,Argument argument){
		if(argument!=null)
			return ObjectUtils.getInstance(clazz,argument.getClasses(),argument.getArguments());
		return ObjectUtils.getObject(clazz);
	}

	protected static String getRequiredName(Element element){
		return JDOMUtils.getRequiredAttrValue(element,ATTR_NAME);
	}

	protected static String getValueAttr(Element element){
		return element.getAttributeValue(ATTR_VALUE);
	}

	protected static String getRequiredValueAttr(Element element){
		return JDOMUtils.getRequiredAttrValue(element,ATTR_VALUE);
	}

	protected static String getType(Element element) {
		return element.getAttributeValue(ATTR_TYPE);
	}

	protected static String getType(Element element,String defaultValue) {
		return JDOMUtils.getAttrValue(element, ATTR_TYPE, defaultValue);
	}

	protected static String getRequiredType(Element element) {
		return JDOMUtils.getRequiredAttrValue(element, ATTR_TYPE);
	}
}
