/*
 * Keeps one shared table of twelve int values; the array reference is final, but its elements are
 * not.
 */
package app.res.attrs;

public final class ResourceAttrs {

    public static final int[] ATTRIBUTE_IDS = {16842948, 16842987, 16842993, 2130903510, 2130903511, 2130903512,
            2130903513, 2130903514, 2130903666, 2130903981, 2130904039, 2130904049};
}
