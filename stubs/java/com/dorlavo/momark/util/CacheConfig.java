// Stand-in for the dorlavo SDK's cache settings (not in the tree).
package com.dorlavo.momark.util;

public class CacheConfig {
	public static int maxCacheSizeMb = 10;
}
