// Stand-in for Firebase's RestrictedComponentContainer (package-private in the served artifact):
// the dependencies a component factory may ask for, by type.
package com.google.firebase.components;

import java.util.Map;

public class RestrictedComponentContainer {
    private final Map<Class<?>, Object> components;

    public RestrictedComponentContainer(Map<Class<?>, Object> components) {
        this.components = components;
    }

    /**
     * Undeclared types give null; Firebase's throws DependencyException.
     */
    public <T> T get(Class<T> type) {
        return type.cast(components.get(type));
    }
}
