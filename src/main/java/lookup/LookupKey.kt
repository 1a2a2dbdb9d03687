package lookup

/**
 * A key that a copy-on-write map is looked up by; it carries no members of its own, so keys
 * compare by their own equals.
 */
interface LookupKey
