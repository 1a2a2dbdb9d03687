package components;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Implemented by the Application and the Hilt-shaped activity and fragment bases: each owns the
 * component built for it. It is Hilt's GeneratedComponentManager, so Hilt's EntryPoints and
 * component managers can reach the component through any owner.
 */
public interface GeneratedComponentOwner extends GeneratedComponentManager<Object> {
}
