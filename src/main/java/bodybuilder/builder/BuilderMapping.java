package bodybuilder.builder;

import bodybuilder.util.Config;
import bodybuilder.util.ObjectUtils;

import java.util.Map;

/**
 * Maps element names from Config to Builder instances, made once.
 */
class BuilderMapping {

	/**
	 * Filled when the class is first used; a failure there surfaces as ExceptionInInitializerError
	 * on that first call.
	 */
	private static Map builders = ObjectUtils.getInstanceMap(Config.getBuilderMap());

	/**
	 * Returns null for an element name that no builder is registered under.
	 */
	static Builder getBuilder(String elementName) {
		// Lookup is by the exact element name; no default builder stands in for a missing one.
		return (Builder) builders.get(elementName);
	}
}
