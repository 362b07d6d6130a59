package IxmeZa;

/**
 * Marker interface extending {@link WriteListener}.
 */
interface Connectable extends WriteListener { }
