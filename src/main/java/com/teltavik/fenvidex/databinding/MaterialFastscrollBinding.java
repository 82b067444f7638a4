/*
 * Empty binding class with no fields and no methods of its own.
 */
package com.teltavik.fenvidex.databinding;

public final class MaterialFastscrollBinding {
}
