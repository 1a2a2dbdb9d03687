package material.sidesheet.edge;

/** Base class for side sheet callbacks. */
public abstract class SheetCallbackBase implements SheetCallback {}
