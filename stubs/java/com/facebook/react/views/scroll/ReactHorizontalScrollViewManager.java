// Stand-in for React Native's ReactHorizontalScrollViewManager (the real artifact is not on the class path, see README):
// a view manager; the project only creates it.
package com.facebook.react.views.scroll;

public class ReactHorizontalScrollViewManager {
}
