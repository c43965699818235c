package app.screen;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Raw ArrayList subtype, so elements are untyped Objects and callers cast on read.
 */
public final class StageItemList
extends ArrayList
{
    private static final long serialVersionUID = (long)1;

    public StageItemList() {
    }

    private StageItemList(Collection paramCollection) {
        super(paramCollection);
    }
}
