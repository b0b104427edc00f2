package org.garmeza.threeds.core;

import java.util.HashMap;

/**
 * Value object holding the parameters and directory servers that configure the 3DS2 process.
 */
public final class ConfigParameters {

  public final HashMap directoryServers = new HashMap<>();
  public final HashMap parameters = new HashMap<>();

  public ConfigParameters() {
    // Seeds a "default" entry holding an empty map, so that key starts with a map rather than
    // null.
    parameters.put("default", new HashMap<>());
  }
}
