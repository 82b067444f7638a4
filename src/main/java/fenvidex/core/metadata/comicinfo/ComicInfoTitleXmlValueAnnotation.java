/*
 * Exposes an XmlValue annotation whose value is always true, as a plain object. equals accepts any
 * XmlValue with the same flag, and hashCode is a constant.
 */
package fenvidex.core.metadata.comicinfo;

import java.lang.annotation.Annotation;

import nl.adaptivity.xmlutil.serialization.XmlValue;

/**
 * Runtime instance of the {@link XmlValue} annotation used by the serializer of the ComicInfo title.
 */
public final class ComicInfoTitleXmlValueAnnotation implements XmlValue {
    @Override
    public int hashCode() {
        // Constant because the single member can never differ.
        return 1335632832;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof XmlValue)) return false;
        if (((XmlValue) other).value() != value()) return false;
        return true;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return XmlValue.class;
    }

    @Override
    public String toString() {
        return "@nl.adaptivity.xmlutil.serialization.XmlValue(value=true)";
    }

    @Override
    public boolean value() {
        return true;
    }
}
