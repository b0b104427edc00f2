// Stand-in for a Firebase Instance ID lambda class (package-private, with a private field, in the
// served artifact): a callback that carries one captured value.
package com.google.firebase.iid;

public class GmsRpc$$Lambda$0 {
    public Object arg$1;
}
