/*
 * Parses strings of the form {key=value}{key=value} into a map of trimmed keys and values.
 */
package com.draretro.metabase.config;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 格式：{key1=value1}{key2=value2}...
 * 
 * 
 */
public abstract class ParamParser {
	public static Map parseParams(String paraStr) {
		Map params = new HashMap();
		if (paraStr == null || "".equals(paraStr.trim())) {
			return params;
		}
		String tmp = paraStr.trim();
		int start, end;
		while ((start = tmp.indexOf('{')) >= 0
				&& (end = tmp.indexOf('}')) > 0) {
			String kv = tmp.substring(start + 1, end);
			// Pairs lacking an = after the first character are skipped; for {a=b=c} the key is a
			// and the value b=c.
			if (kv != null && kv.indexOf("=") > 0) {
				params.put(kv.substring(0, kv.indexOf("=")).trim(), kv
						.substring(kv.indexOf("=") + 1).trim());
			}
			tmp = tmp.substring(end + 1);
		}
		return params;
	}
}
