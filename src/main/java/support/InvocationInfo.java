/*
 * Pairs an index with a payload that is either an Item array or a Method.
 */
package support;

import common.Item;

import java.lang.reflect.Method;

public final class InvocationInfo {

    public final int index;
    public final Object payload;

    public InvocationInfo(int index, Item item) {
        this.index = index;
        payload = new Item[]{item};
    }

    public InvocationInfo(Item first, Item second) {
        // The two-item form always uses index 62 and keeps both items in order.
        index = 62;
        payload = new Item[]{
                first,
                second
        };
    }

    public InvocationInfo(int index, Method method) {
        payload = method;
        this.index = index;
    }
}
