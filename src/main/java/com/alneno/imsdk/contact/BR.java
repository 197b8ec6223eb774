/*
 * Declares an empty public class with no members besides its implicit default constructor.
 */
package com.alneno.imsdk.contact;

public class BR {
}
