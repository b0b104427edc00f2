// Stand-in for React Native's ReactModalHostManager (the real artifact is not on the class path, see README):
// a view manager; the project only creates it.
package com.facebook.react.views.modal;

public class ReactModalHostManager {
}
