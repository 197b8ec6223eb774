/*
 * Empty class with no fields or methods in this module.
 */
package com.alneno.call;

public class BR {
}
