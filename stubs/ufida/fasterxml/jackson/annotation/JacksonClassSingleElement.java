package ufida.fasterxml.jackson.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stands in for the maker's relocated Jackson annotation of this name, which no registry serves.
 * The app only marks its value objects with it; nothing in the app reads it.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface JacksonClassSingleElement {
}
