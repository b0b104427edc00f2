// Stand-in for Firebase Instance ID's InstanceIdResult (the served artifact also holds a class that
// the project defines differently): the token of an instance id.
package com.google.firebase.iid;

/**
 * Firebase's also declares getId.
 */
public interface InstanceIdResult {
    String getToken();
}
