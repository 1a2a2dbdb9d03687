/*
 * Implements a fixed-capacity last-in, first-out stack over an array stored in items, with size
 * counting the filled slots. push writes at index size and pop reads from index size minus one, so
 * slots 0 to size minus 1 are always the live ones. Only the no-argument constructor allocates the
 * array.
 */
package app.pool;

import model.Item;

import checks.Checks;

public final class ObjectPool {
    public final Object items;
    public int size;

    /* 提供一个无参的构造方法，直接生成一个大小为256的数组空间 最大容量 */
    public ObjectPool() {
        this.items = new Object[256];
    }

    public ObjectPool(Item item, int i) {
        Checks.checkNotNull(item);
        this.items = item;
        this.size = i;
    }

    public ObjectPool(int i, String str) {
        this.size = i;
        this.items = str;
    }

    public Object pop() {
        int i = this.size;
        if (i > 0) {
            int last = i - 1;
            Object[] array = (Object[]) this.items;
            Object obj = array[last];
            // Clearing the slot drops the pool's reference to the popped object. An empty pool
            // makes pop return null.
            array[last] = null;
            this.size = i - 1;
            return obj;
        }
        return null;
    }

    public void push(androidx.constraintlayout.solver.b_2 element) {
        int i = this.size;
        Object[] array = (Object[]) this.items;
        // When the array is full (256 slots with the no-argument constructor), push does nothing
        // and the element is silently dropped.
        if (i < array.length) {
            array[i] = element;
            this.size = i + 1;
        }
    }
}
