/*
 * Observable base that holds one object in payload, fixed at construction.
 */
package unnamed;

/**
 * 持有一个对象引用的抽象基类。
 */
public abstract class ValueHolder2 extends Observable {
    public final Object payload;

    public ValueHolder2(Object payload) {
        this.payload = payload;
    }
}
