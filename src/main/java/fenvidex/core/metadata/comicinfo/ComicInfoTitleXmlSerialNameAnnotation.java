/*
 * Holds a namespace, prefix and local name and exposes them as an XmlSerialName annotation value,
 * so code that expects that annotation can be given a plain object. The accessors return the
 * stored fields. equals, hashCode and toString follow the java.lang.annotation.Annotation
 * contract, so an instance compares equal to any XmlSerialName with the same three members.
 */
package fenvidex.core.metadata.comicinfo;

import java.lang.annotation.Annotation;

import nl.adaptivity.xmlutil.serialization.XmlSerialName;

/**
 * Runtime instance of the {@link XmlSerialName} annotation used by the serializer of the ComicInfo title.
 */
public final class ComicInfoTitleXmlSerialNameAnnotation implements XmlSerialName {
    public final String namespace;
    public final String prefix;
    public final String value;

    /**
     * Values are stored as given; equals and hashCode call methods on each field, so all three
     * must be non-null.
     */
    public ComicInfoTitleXmlSerialNameAnnotation(String namespace, String prefix, String value) {
        this.namespace = namespace;
        this.prefix = prefix;
        this.value = value;
    }

    @Override
    public String namespace() {
        return namespace;
    }

    @Override
    public String prefix() {
        return prefix;
    }

    @Override
    public String value() {
        return value;
    }

    @Override
    public String toString() {
        return "@nl.adaptivity.xmlutil.serialization.XmlSerialName(namespace=" + namespace + ", prefix=" + prefix
                + ", value=" + value + ')';
    }

    @Override
    public int hashCode() {
        // Each member's hash is XORed with its own fixed constant and the three results are
        // summed.
        return (namespace.hashCode() ^ 0x7075825) + (prefix.hashCode() ^ 0x4c4966e)
                + (value.hashCode() ^ 0x4f9c270f);
    }

    @Override
    public boolean equals(Object other) {
        // Any XmlSerialName implementation qualifies, not only this class; the three members are
        // then compared by string equality.
        if (!(other instanceof XmlSerialName)) return false;
        XmlSerialName name = (XmlSerialName) other;
        if (!namespace.equals(name.namespace())) return false;
        if (!prefix.equals(name.prefix())) return false;
        if (!value.equals(name.value())) return false;
        return true;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return XmlSerialName.class;
    }
}
