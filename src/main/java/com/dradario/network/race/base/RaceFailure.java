/*
 * Holds a failure as a tag plus an optional cause and renders it as text. toString builds the text
 * in one pass from built-in pieces around the tag, then appends the cause either as is or quoted
 * and escaped, depending on its class name.
 */
package com.dradario.network.race.base;

import apkmanager.stringen.v1.StringDecoder;

public class RaceFailure {
   private final String tag;
   private final Throwable cause;

   public RaceFailure(String tag, Throwable cause) {
      this.tag = tag;
      this.cause = cause;
   }

   public Throwable getCause() {
      return cause;
   }

   public String getTag() {
      return tag;
   }

   @Override
   public String toString() {
      StringBuilder sb = new StringBuilder(256);
      sb.append(StringDecoder._se_v1("").intern());
      sb.append(tag);
      sb.append(StringDecoder._se_v1("").intern());

      // A null cause gets a fixed built-in piece instead of its text.
      if (cause == null) {
         sb.append(StringDecoder._se_v1("").intern());
      } else {
         String className = cause.getClass().getName();
         // Causes of exactly two class names, compared on the full class name, are appended
         // unquoted.
         if (className.equals(StringDecoder._se_v1("").intern()) || className.equals(StringDecoder._se_v1("").intern())) {
            sb.append(cause.toString());
         } else {
            String value = cause.toString();
            String quote = StringDecoder._se_v1("").intern();
            sb.append(quote);
            // Every other cause's text is wrapped in the same quote piece on both sides and
            // escaped between them.
            RaceFailure.escapeAndAppend(sb, value);
            sb.append(quote);
         }
      }

      sb.append(StringDecoder._se_v1("").intern());
      return sb.toString();
   }

   /**
    * Copies s into sb one char at a time, replacing each double quote and each backslash with its
    * built-in replacement; all other chars are copied unchanged.
    */
   private static void escapeAndAppend(StringBuilder sb, String s) {
      for (int i = 0; i < s.length(); ++i) {
         char c = s.charAt(i);
         switch (c) {
            case '"':
               sb.append(StringDecoder._se_v1("").intern());
               break;
            case '\\':
               sb.append(StringDecoder._se_v1("").intern());
               break;
            default:
               sb.append(c);
         }
      }
   }
}
