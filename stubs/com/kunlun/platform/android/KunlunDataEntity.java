/* Stand-in for the Kunlun SDK's data answer (ads, orders): the getter this project calls. */
package com.kunlun.platform.android;

public class KunlunDataEntity {
	private final String data;

	KunlunDataEntity(String data) {this.data = data;}

	public String getData() {return data;}
}
