package callbacks;

/**
 * Marks the object an adapter hands its row clicks to.
 */
public interface AdapterLongClickCallback {
}
