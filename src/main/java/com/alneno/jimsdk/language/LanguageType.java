/*
 * Declares an empty class with no fields, methods or constants.
 */
package com.alneno.jimsdk.language;

public class LanguageType {
}
