package com.zalterio.camera

/**
 * A prop value that is not one of its TypeScript union's members.
 */
class InvalidTypeScriptUnionError(unionName: String, unionValue: String) :
  RuntimeException("Invalid $unionName: \"$unionValue\"")
