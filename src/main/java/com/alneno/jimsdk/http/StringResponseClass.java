/*
 * A ResponseClass subclass whose generic superclass gives getResult and postResult String.
 */
package com.alneno.jimsdk.http;

import com.hjq.http.model.ResponseClass;

class StringResponseClass extends ResponseClass<String> {}
