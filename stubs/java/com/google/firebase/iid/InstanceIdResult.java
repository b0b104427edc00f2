// Stand-in for Firebase Instance ID's InstanceIdResult (the served artifact also holds a class that
// the project defines differently): an instance id and its token.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getId();

    String getToken();
}
