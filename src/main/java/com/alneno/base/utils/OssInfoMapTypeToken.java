/*
 * Captures HashMap<String, OssInfo> for Gson, so maps deserialize with typed OssInfo values.
 */
package com.alneno.base.utils;

import com.google.gson.reflect.TypeToken;
import com.alneno.jimsdk.model.OssInfo;

import java.util.HashMap;

class OssInfoMapTypeToken extends TypeToken<HashMap<String, OssInfo>> {
}
