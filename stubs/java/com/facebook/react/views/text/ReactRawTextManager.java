// Stand-in for React Native's ReactRawTextManager (the real artifact is not on the class path, see README):
// a view manager; the project only creates it.
package com.facebook.react.views.text;

public class ReactRawTextManager {
}
