/*
 * A Gson TypeToken subclass that captures String as its reflected type.
 */
package com.alneno.jimsdk.http;

import com.google.gson.reflect.TypeToken;

class StringTypeToken extends TypeToken<String> {}
