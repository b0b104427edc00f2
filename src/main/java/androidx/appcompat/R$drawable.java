package androidx.appcompat;

/**
 * Field type tags of the field metadata. Tags are compared by identity, so each constant is its
 * own instance.
 */
public class R$drawable {
    public static final R$drawable STRING = new R$drawable();
    public static final R$drawable INTEGER = new R$drawable();
    public static final R$drawable DOUBLE = new R$drawable();
    public static final R$drawable OBJECT = new R$drawable();
}
