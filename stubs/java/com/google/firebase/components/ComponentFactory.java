// Stand-in for Firebase's ComponentFactory (the served one takes a ComponentContainer, which the
// project's factory does not override): builds a component from its declared dependencies.
package com.google.firebase.components;

public interface ComponentFactory {
    Object create(RestrictedComponentContainer container);
}
