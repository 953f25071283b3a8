package ufida.thoughtworks.xstream.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stands in for the maker's relocated XStream annotation of this name, which no registry serves.
 * The app only marks its value objects with it; nothing in the app serializes them.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface XStreamAsAttribute {
}
