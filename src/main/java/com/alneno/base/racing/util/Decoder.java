/*
 * Declares only an empty nested static type, Ipv6WithSequence, with no fields or methods.
 */
package com.alneno.base.racing.util;

public class Decoder {

    public static class Ipv6WithSequence {


    }
}
