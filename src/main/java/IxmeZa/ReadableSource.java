/*
 * Marker interface that extends SourceBase and adds no members.
 */
package IxmeZa;

public interface ReadableSource extends SourceBase {}
