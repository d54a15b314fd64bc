package bodybuilder.util;

import bodybuilder.exception.BodyBuilderException;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Static utilities of object
 * 
 */
public class ObjectUtils {
	
	/**
	 * get instance of default constructor.
	 * 
	 * @param type	object type
	 * @return	new instance
	 */

	public static Object getObject(String type) {
		return getObject(null,type);
	}

	/**
	 * get instance by the named type.
	 * 
	 * @param value	value for object
	 * @param type	object type
	 * @return	new instance
	 */
	
	public static Object getObject(String value, String type) {
		
		// String type, or no type at all, returns the raw value unchanged, possibly null.
		if(type == null || type.equals(String.class.getName())){
			return value;
		}
		// Primitive names are checked before any class lookup, so "int" or "integer" become
		// Integer instead of being loaded as classes.
		if(isPrimitive(type)){
			return getPrimitiveWrapperInstance(value, type);
		}
		// A non-null value needs a one-String-argument constructor; a null value needs a
		// no-argument constructor. Either missing raises BodyBuilderException.
		if(value != null){
			return getInstance(type,new Class[]{String.class}, new Object[]{value});
		}else{
			return getInstance(type,new Class[]{}, new Object[]{});
		}		
	}
	
	/**
	 * get instance of default constructor
	 * 
	 * @param type	object type
	 * 
	 * @return	new instance
	 */
	
	public static Object getObject(Class type) {
		return getObject(null,type);
	}
	
	/**
	 * get instance by the named type.
	 * 
	 * @param value	value for object
	 * @param type	object type
	 * 
	 * @return	new instance
	 */
	
	public static Object getObject(String value, Class type) {
		
		if(type == null || type.equals(String.class)){
			return value;
		}
		if(value != null){
			return getInstance(type,new Class[]{String.class}, new Object[]{value});
		}else{
			return getInstance(type,new Class[]{}, new Object[]{});
		}		
	}
	
    /**
     * Recognises these lower-case aliases only; "Integer" or "java.lang.Integer" are not treated
     * as primitive.
     */
    public static boolean isPrimitive(String name) {
		
    	boolean isPrimitive = false;
    	
    	if ("bool".equals(name)) {
    		isPrimitive = true;
        } else if ("boolean".equals(name)) {
        	isPrimitive = true;
        } else if ("byte".equals(name)) {
        	isPrimitive = true;
        } else if ("char".equals(name)) {
        	isPrimitive = true;
        } else if ("character".equals(name)) {
        	isPrimitive = true;
        } else if ("short".equals(name)) {
        	isPrimitive = true;
        } else if ("int".equals(name)) {
        	isPrimitive = true;
        } else if ("integer".equals(name)) {
        	isPrimitive = true;
        } else if ("long".equals(name)) {
        	isPrimitive = true;
        } else if ("float".equals(name)) {
        	isPrimitive = true;
        } else if ("double".equals(name)) {
        	isPrimitive = true;
        }
		return isPrimitive;
	}
	
	/**
	 * Returns null for any name isPrimitive rejects. Numeric parsing of a null or bad value throws
	 * NumberFormatException, while Boolean.valueOf gives false for anything but "true", ignoring
	 * case.
	 */
	public static Object getPrimitiveWrapperInstance(String value, String type) {
		Object obj = null;
		if ("bool".equals(type)) {
			obj = Boolean.valueOf(value);
        } else if ("boolean".equals(type)) {
			obj = Boolean.valueOf(value);
        } else if ("byte".equals(type)) {
			obj = Byte.valueOf(value);
        } else if ("char".equals(type)) {
			// The value is a character code, not the character: "65" gives 'A'. Codes outside 0 to
			// 65535 wrap through the cast.
			obj = new Character((char) Integer.parseInt(value));
        } else if ("character".equals(type)) {
			obj = new Character((char) Integer.parseInt(value));
        }else if ("short".equals(type)) {
			obj = Short.valueOf(value);
        } else if ("int".equals(type)) {
			obj = Integer.valueOf(value);
        } else if ("integer".equals(type)) {
			obj = Integer.valueOf(value);
        } else if ("long".equals(type)) {
			obj = Long.valueOf(value);
        } else if ("float".equals(type)) {
			obj = Float.valueOf(value);
        } else if ("double".equals(type)) {
			obj = Double.valueOf(value);
        } 
		return obj;
	}
	

	/**
	 * get instance by the type.
	 * 
	 * @param type	object type
	 * @param parameterTypes	parameter types for the named constructor.
	 * @param args	arguments for the named constructor.
	 * 
	 * @return	new instance.
	 */

	public static Object getInstance(String type, Class[] parameterTypes, Object[] args) {
		Class clazz = getClass(type);
		return getInstance(clazz, parameterTypes, args);
	}
	
	/**
	 * get instance by the type.
	 * 
	 * @param clazz	class which the arguments for the constructor belong to.
	 * @param parameterTypes	parameter types for the named constructor.
	 * @param args	arguments for the named constructor.
	 * 
	 * @return	new instance.
	 */

	public static Object getInstance(Class clazz, Class[] parameterTypes,	Object[] args) {
		try {
			Constructor ctor = clazz.getDeclaredConstructor(parameterTypes);
			// Allows private and package-private constructors to be used as well as public ones.
			ctor.setAccessible(true);
			return ctor.newInstance(args);
		} catch (SecurityException e) {
			throw new BodyBuilderException(e);
		} catch (NoSuchMethodException e) {
			throw new BodyBuilderException(e);
		} catch (IllegalArgumentException e) {
			throw new BodyBuilderException(e);
		} catch (InstantiationException e) {
			throw new BodyBuilderException(e);
		} catch (IllegalAccessException e) {
			throw new BodyBuilderException(e);
		} catch (InvocationTargetException e) {
			throw new BodyBuilderException(e);
		}
	}
	
	/**
	 * get Class by the type.
	 * 
	 * @param type	Class type
	 * 
	 * @return	Class
	 */

	public static Class getClass(String type) {
		try {
			if(isPrimitive(type)){
				return getPrimitiveClass(type);
			}
			return Class.forName(type);
		} catch (ClassNotFoundException e) {
			throw new BodyBuilderException(e);
		}
	}
	
    /**
     * Same alias table as isPrimitive; both must change together or getClass would fall through to
     * Class.forName for a name accepted here.
     */
    public static Class getPrimitiveClass(String name) {
		
    	Class clazz = null;
    	
    	if ("bool".equals(name)) {
    		clazz = boolean.class;
        } else if ("boolean".equals(name)) {
        	clazz = boolean.class;
        } else if ("byte".equals(name)) {
        	clazz = byte.class;
        } else if ("char".equals(name)) {
        	clazz = char.class;
        } else if ("character".equals(name)) {
        	clazz = char.class;
        } else if ("short".equals(name)) {
        	clazz = short.class;
        } else if ("int".equals(name)) {
        	clazz = int.class;
        } else if ("integer".equals(name)) {
        	clazz = int.class;
        } else if ("long".equals(name)) {
        	clazz = long.class;
        } else if ("float".equals(name)) {
        	clazz = float.class;
        } else if ("double".equals(name)) {
        	clazz = double.class;
        }
		return clazz;
	}

	/**
	 * get name of an object string
	 * 
	 * @param object	object 
	 * @param omit	flag that indicates to omit package name of class name.
	 * 
	 * @return	name of object.
	 */
	
	public static String getName(Object object, boolean omit){
		if (object == null) {
			return "null";
		}
		return getName(object.getClass(), omit);
	}
	
	/**
	 * get name of an object string
	 * 
	 * @param clazz	class
	 * @param omit	flag that indicates to omit package name of class name	
	 * @return	name of object.
	 */

	public static String getName(Class clazz, boolean omit) {
		String className = null;
		if (clazz.isArray()) {
			// Only one level of brackets is added: int[][] becomes "[I[]", since the component
			// name of a nested array is its descriptor form.
			className = clazz.getComponentType().getName() + "[]";
		} else {
			className = clazz.getName();
		}
		if(omit){
			className = omit(className);
		}

		// Proxy classes get their interface names in brackets, each shortened whatever omit says,
		// e.g. "$Proxy0(Runnable,Comparable)".
		if (Proxy.isProxyClass(clazz)) {
			StringBuffer proxyName = new StringBuffer();
			Class[] classes = clazz.getInterfaces();
			proxyName.append(className);
			proxyName.append("(");
			for (int i = 0; i < classes.length; i++) {
				String name = classes[i].getName();
				
				if (i > 0) {
					proxyName.append(",");
				}
				proxyName.append(omit(name));
			}
			proxyName.append(")");
			className = proxyName.toString();
		}

		return className;
	}
	
	private static String omit(String className){
		int pos = className.lastIndexOf('.');
		// A name with no dot, or with the dot at position 0, is returned whole.
		if(pos > 0){
			className = className.substring(pos + 1);
		}
		return className;
	}

	/**
	 * get size of an object string
	 * 
	 * @param object	object
	 * @return	size of object.
	 */
	
	public static String getSize(Object object) {
		if (object == null) {
			return null;
		}

		Class clazz = object.getClass();
		if (clazz.isArray()) {
			return String.valueOf(Array.getLength(object));
		}

		Method method = null;
		try {
			// size() is preferred over length(); only public methods are looked up, so the result
			// is null when neither is public.
			method = clazz.getMethod("size");
		} catch (NoSuchMethodException e) {
			method = null;
		}
		try {
			if (method == null) {
				method = clazz.getMethod("length");
			}
		} catch (NoSuchMethodException e) {
			method = null;
		}
		if (method == null) {
			return null;
		}
		String size = null;
		try {
			// A public method of a non-public class needs access set first. Where the module
			// system refuses that, the size stays unknown.
			method.setAccessible(true);
			// The method's result is turned into text as is, so a non-numeric return value is
			// still reported as the size.
			Object ret = method.invoke(object);
			if (ret != null) {
				size = ret.toString();
			}
		} catch (NumberFormatException e) {
			size = null;
		} catch (IllegalAccessException e) {
			size = null;
		} catch (InvocationTargetException e) {
			size = null;
		} catch (RuntimeException e) {
			size = null;
		}
		return size;
	}

	/**
	 * get object information without value of object.
	 * 
	 * @param object	object
	 * @return	object information;
	 */
	public static String getInfo(Object object) {
		return getInfo(object,false);
	}
	
	/**
	 * get object information.
	 * 
	 * @param object	object
	 * @param appendValue	flag that indicates whether value of object is added.
	 * @return	object information;
	 */
	public static String getInfo(Object object, boolean appendValue) {
		if (object == null) {
			return "null";
		}

		StringBuffer buffer = new StringBuffer();
		buffer.append(getName(object, true));
		String size = ObjectUtils.getSize(object);
		if (size != null) {
			// Gives forms such as "ArrayList(3)" or "String(5)"; appendValue adds the toString()
			// text in quotes.
			buffer.append("(" + size + ")");
		}
		if(appendValue){
			buffer.append(" \"");
			buffer.append(object.toString());
			buffer.append("\"");	
		}
		return buffer.toString();
	}

	/**
	 * get name of object class, super classes and interfaces.
	 * 
	 * @param object	object
	 * @return	names of object class, super classes and interfaces.
	 */

	public static List getClassNames(Object object) {
		return getClassNames(object,false);
	}
	
	/**
	 * get name of object class, super classes and interfaces.
	 * 
	 * @param object	object
	 * @param isReverse	not used.
	 * @return	names of object class, super classes and interfaces.
	 */

	public static List getClassNames(Object object, boolean isReverse) {
		if (object == null) {
			List classNames = new ArrayList();
			classNames.add("null");
			return classNames;
		}
		return getClassNames(object.getClass(),isReverse);
	}

	/**
	 * get name of class, super classes and interfaces.
	 * 
	 * @param clazz	class
	 * @return	names of class, super classes and interfaces.
	 */
	
	public static List getClassNames(Class clazz) {
		return getClassNames(clazz,false);
	}
	
	/**
	 * get name of class, super classes and interfaces.
	 * interface names follow the class names.
	 * 
	 * @param clazz	class
	 * @param isReverse	not used.
	 * @return	names of class, super classes and interfaces.
	 */
	public static List getClassNames(Class clazz,boolean isReverse) {
		List classNames = new ArrayList();
		if (clazz.isPrimitive()) {
			classNames.add("primitive");
			return classNames;
		} else if (clazz.isArray()) {
			classNames.add("array");
			return classNames;
		}

		Class cls = clazz;
		String objectClassName = Object.class.getName();
		List interfaceNames = new ArrayList(); 
		// Walks up to, but never includes, java.lang.Object, so Object itself is never listed.
		// Interfaces have no superclass, so an interface passed here would make getSuperclass()
		// return null and the next getName() throw; only classes are expected.
		while (!cls.getName().equals(objectClassName)) {
			classNames.add(cls.getName());
			addInterfaceNames(cls,interfaceNames);
			cls = cls.getSuperclass();
		}
		
		// Interface names are appended after all class names, so the list runs from the most
		// specific class up to the last superclass before Object, then interfaces in discovery
		// order.
		classNames.addAll(interfaceNames);
		return classNames;
	}
	
	private static void addInterfaceNames(Class clazz, List names) {
		Class[] interfaces = clazz.getInterfaces();
		for (int i = 0; i < interfaces.length; i++) {
			String name = interfaces[i].getName();
			// The contains check stops the recursion from revisiting an interface reached by two
			// paths, so each name appears once and diamond hierarchies terminate.
			if(!names.contains(name)){
				names.add(name);
				addInterfaceNames(interfaces[i],names);				
			}
		}
	}
	

	/**
	 * get instances of the classes that a map names, one instance per class.
	 * 
	 * @param classNames	map from keys to class names.
	 * @return	map from the same keys to the instances.
	 */

	public static Map getInstanceMap(Map classNames) {
		Map instances = new HashMap();
		Map objects = new HashMap();
		Iterator keys = classNames.keySet().iterator();
		while (keys.hasNext()) {
			Object key = keys.next();
			String className = (String) classNames.get(key);
			if (!instances.containsKey(className)) {
				instances.put(className, getObject(className));
			}
			objects.put(key, instances.get(className));
		}
		return objects;
	}

	/**
	 * get the value mapped to the class names of an object.
	 * each of getClassNames is tried in order, then its package wildcard; the first hit wins.
	 * 
	 * @param map	map from class names or package wildcards to values.
	 * @param object	object
	 * @return	mapped value, or null when none.
	 */

	public static Object getMappedValue(Map map, Object object) {
		List names = getClassNames(object);
		for (int i = 0; i < names.size(); i++) {
			String name = (String) names.get(i);
			Object value = map.get(name);
			if (value == null) {
				value = map.get(getPackage(name, true));
			}
			if (value != null) {
				return value;
			}
		}
		return null;
	}

	/**
	 * get Method of an object.
	 * 
	 * @param object	object which has the Method.
	 * @param name	method name
	 * @param parameterTypes	parameter types for the method.
	 * @return	Method
	 */
	
	public static Method getMethod(Object object, String name, Class[] parameterTypes) {
		if (object == null) {
			throw new BodyBuilderException("object that '" + name + "' defined is null.");
		}
		return getMethod(object.getClass(),name,parameterTypes);
	}
	
	/**
	 * get Method of a class.
	 * 
	 * @param clazz	class which has the Method.
	 * @param name	method name
	 * @param parameterTypes	parameter types for the method.
	 * @return	Method
	 */

	public static Method getMethod(Class clazz, String name,
			Class[] parameterTypes) {
		try {
			Method method = null;
			try {
				// Public methods, including inherited ones, are tried first; the fallback finds
				// non-public methods declared on this class only, not on its superclasses.
				method = clazz.getMethod(name, parameterTypes);
			} catch (NoSuchMethodException e) {
				method = clazz.getDeclaredMethod(name, parameterTypes);
			}
			return method;
		} catch (SecurityException e) {
			throw new BodyBuilderException("cannot get method '" + name + " " + Arrays.asList(parameterTypes) + "' as '" + clazz.getName() + "'.", e);
		} catch (NoSuchMethodException e) {
			throw new BodyBuilderException("cannot get method '" + name + " " + Arrays.asList(parameterTypes) + "' as '" + clazz.getName() + "'.", e);
		}
	}

	/**
	 * invoke a static method.
	 * 
	 * @param type	type of class which has the method. 
	 * @param name	method name
	 * @param parameterTypes	parameter types for the Method.
	 * @param args	arguments for the method.
	 * @return	invoked return object of the method.
	 */

	public static Object invokeMethod(String type, String name,	Class[] parameterTypes, Object[] args) {
		
		return invokeMethod(getClass(type),null, name, parameterTypes, args);
	}
	
	/**
	 * invoke a method.
	 * 
	 * @param object	object which has the method
	 * @param name	method name
	 * @param parameterTypes	parameter types for the method.
	 * @param args	arguments for the method.
	 * @return	invoked return object of the method.
	 */

	public static Object invokeMethod(Object object, String name,	Class[] parameterTypes, Object[] args) {
		if (object == null) {
			throw new BodyBuilderException("object that '" + name + "' defined is null.");
		}
		return invokeMethod(object.getClass(),object, name, parameterTypes, args);
	}
	
	/**
	 * invoke a method.
	 * 
	 * @param clazz	class which has the method.
	 * @param object	object which has the method
	 * @param name	method name
	 * @param parameterTypes	parameter types for the method.
	 * @param args	arguments for the method.
	 * @return	invoked return object of the method.
	 */
	
	public static Object invokeMethod(Class clazz, Object object, String name,	Class[] parameterTypes, Object[] args) {
		Method method = getMethod(clazz, name, parameterTypes);
		return invokeMethod(clazz, object, method, args);
	}
	
	/**
	 * invoke a method.
	 * 
	 * @param clazz	class which has the method.
	 * @param object	object which has the method
	 * @param method	Method
	 * @param args	arguments for the method.
	 * @return	invoked return object of the method.
	 */

	public static Object invokeMethod(Class clazz, Object object, Method method, Object[] args) {

		try {
			// Accessibility is set every time so the private methods found by getMethod can be
			// called. With a null object only static methods can succeed.
			method.setAccessible(true);
			return method.invoke(object, args);
		} catch (SecurityException e) {
			throw new BodyBuilderException("cannot invole method '" + method.getName() + "' as '" + object + "'.", e);
		} catch (IllegalArgumentException e) {
			throw new BodyBuilderException("cannot invole method '" + method.getName() + "' as '" + object + "'.", e);
		} catch (IllegalAccessException e) {
			throw new BodyBuilderException("cannot invole method '" + method.getName() + "' as '" + object + "'.", e);
		} catch (InvocationTargetException e) {
			throw new BodyBuilderException("cannot invole method '" + method.getName() + "' as '" + object + "'.", e);
		}
	}
	
	/**
	 * 
	 * @param method	method
	 * @return	true - the method is static, false - the method is not static.
	 */
	
	public static boolean isStaticMethod(Method method){
		return Modifier.isStatic(method.getModifiers());
	}


	/**
	 * get value of a static field.
	 * 
	 * @param type	type of class which has the field.
	 * @param name	field name
	 * @return	value of a static field
	 */
	
	public static Object getFiledValue(String type, String name) {
		return getFiledValue(getClass(type),null,name);
	}
	
	/**
	 * get value of a field.
	 * 
	 * @param object	object which has the field.
	 * @param name	field name
	 * @return	value of a field
	 */

	public static Object getFiledValue(Object object, String name) {
		if (object == null) {
			throw new BodyBuilderException("object that '" + name + "' defined is null.");
		}
		return getFiledValue(object.getClass(),object,name);
	}
	
	/**
	 * get value of a field.
	 * 
	 * @param clazz	class which has the field.
	 * @param object	object which has the field.
	 * @param name	field name
	 * @return	value of a field
	 */
	
	public static Object getFiledValue(Class clazz, Object object, String name) {
		try {
			Field field = null;
			
			try{
				// Same lookup order as getMethod: public fields including inherited ones, then any
				// field declared on this class. Only the fallback needs setAccessible.
				field = clazz.getField(name);
			}catch(NoSuchFieldException e){
				field = clazz.getDeclaredField(name);
				field.setAccessible(true);
			}
			
			// A null object is accepted only for static fields; for instance fields Field.get
			// raises an exception, which is wrapped.
			return field.get(object);
			
		} catch (SecurityException e) {
			throw new BodyBuilderException("cannot get field '" + name + "' as '" + object + "(" + clazz + ")'.", e);
		} catch (NoSuchFieldException e) {
			throw new BodyBuilderException("cannot get field '" + name + "' as '" + object + "(" + clazz + ")'.", e);
		} catch (IllegalArgumentException e) {
			throw new BodyBuilderException("cannot get field '" + name + "' as '" + object + "(" + clazz + ")'.", e);
		} catch (IllegalAccessException e) {
			throw new BodyBuilderException("cannot get field '" + name + "' as '" + object + "(" + clazz + ")'.", e);
		}
	}
	
	/**
	 * judge whether class is the type.
	 * 
	 * @param clazz	class which has the information.
	 * @param type	type
	 * @return	true - class is the type, false - class is not the type.
	 */
	
	public static boolean instance_of(Class clazz, String type){
		// Matching is by exact name in getClassNames, so Object, primitives and arrays never match
		// their real names: a primitive yields only "primitive" and an array only "array".
		List classes = getClassNames(clazz);
		return classes.contains(type);
	}
	
	/**
	 * judge whether class is the type.
	 * 
	 * @param clazz	class which has the information.
	 * @param type	type
	 * @return	true - class is the type, false - class is not the type.
	 */
	
	public static boolean instance_of(Class clazz, Class type){
		return ObjectUtils.instance_of(clazz,type.getName());
	}
	/**
	 * judge whether object has the type.
	 * 
	 * @param obj	object which has the information.
	 * @param type	type
	 * @return	true - object has the type, false - object does not the type.
	 */
	
	public static boolean instance_of(Object obj, String type){
		// A null object yields the list ["null"], so passing type "null" returns true for a null
		// object.
		List classes = getClassNames(obj);
		return classes.contains(type);
	}
	
	/**
	 * judge whether object has the type.
	 * 
	 * @param obj	object which has the information.
	 * @param type	type
	 * @return	true - object has the type, false - object does not the type.
	 */
	
	public static boolean instance_of(Object obj, Class type){
		return ObjectUtils.instance_of(obj,type.getName());
	}
	
	/**
	 * get name of package which is defined.
	 * 
	 * @param clazz	class name
	 * @param asterisk	flag that indicates whether asterisk is added into a returned value.
	 * @return package name.
	 */
	
	public static String getPackage(String clazz, boolean asterisk){
		int index = clazz.lastIndexOf('.');
		
		// A name with no dot is in the default package, shown as the empty string whatever
		// asterisk says.
		if(index < 0){
			return "";
		}
				
		String pkg = clazz.substring(0, index);
		// With asterisk true, "a.b.C" gives "a.b.*"; otherwise "a.b".
		return (asterisk)?pkg + ".*":pkg;	
	}
	
	/**
	 * get name of package which is defined.
	 * 
	 * @param clazz	class name
	 * @return package name.
	 */
	
	public static String getPackage(String clazz){
		return getPackage(clazz,false);
	}
	
	/**
	 * get name of package which is defined.
	 * 
	 * @param clazz	class 
	 * @return package name.
	 */
	
	public static String getPackage(Class clazz){
		return getPackage(clazz.getName());
	}
	
	/**
	 * get name of package of an object.
	 * 
	 * @param obj	object 
	 * @return package name.
	 */
	
	public static String getPackage(Object obj){
		// A null object reports the default package rather than throwing.
		if(obj == null){
			return "";
		}
		return getPackage(obj.getClass().getName());
	}

}
