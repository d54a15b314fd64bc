package bodybuilder.viewer;

import bodybuilder.util.Config;
import bodybuilder.util.ObjectUtils;

import java.util.Map;

/**
 * Maps the types from Config to Viewer instances, one per viewer class.
 */
class ViewerMapping {

    /**
     * Filled when the class is first used; a failure there surfaces as ExceptionInInitializerError
     * on that first call.
     */
    private static Map viewers = ObjectUtils.getInstanceMap(Config.getViewerMap());

    /**
     * Returns null when no viewer is mapped to the object's class names; "array" names every
     * array.
     */
    static Viewer getViewer(Object object) {
        return (Viewer) ObjectUtils.getMappedValue(viewers, object);
    }
}
