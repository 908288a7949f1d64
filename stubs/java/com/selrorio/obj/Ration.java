// Stand-in for the banner aggregator core's Ration: one network entry (type and keys) of the rotation list.
package com.selrorio.obj;

public class Ration {
	public int type;
	public String key;
	public String key2;

	public Ration(int type, String key, String key2) {
		this.type = type;
		this.key = key;
		this.key2 = key2;
	}
}
