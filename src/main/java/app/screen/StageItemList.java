/*
 * Raw ArrayList subclass with a public empty constructor and a private constructor that copies a
 * collection.
 */
package app.screen;

import java.util.ArrayList;
import java.util.Collection;

public final class StageItemList
extends ArrayList
{
    private static final long serialVersionUID = 1L;

    public StageItemList() {
    }

    private StageItemList(Collection collection) {
        super(collection);
    }
}
