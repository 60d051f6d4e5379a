package com.global.motortravel;

/**
 * Styleable attribute sets of the project's custom views, declared in res/values/attrs.xml.
 */
public final class StyleAttrs {

    private StyleAttrs() {
    }

    /** Attributes of view.richtext.RichTextEditor: index 0 is the hint of its first text field. */
    public static final class RichTextStyleable {
        public static final int[] RichText = R.styleable.RichText;

        private RichTextStyleable() {
        }
    }
}
