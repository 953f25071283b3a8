package ufida.thoughtworks.xstream;

/**
 * Stands in for the maker's relocated XStream (ufida.thoughtworks.xstream.XStream), which no
 * registry serves. WAClientVO only holds one; nothing in the app builds or runs it.
 */
public class XStream {
}
