/* Stand-in for the Kunlun SDK's version answer: the getters this project calls. */
package com.kunlun.platform.android;

public class KunlunVersionEntity {
	private final String lastVersion, updateUrl;
	private final boolean forceUpdate;

	KunlunVersionEntity(String lastVersion, boolean forceUpdate, String updateUrl) {
		this.lastVersion = lastVersion;
		this.forceUpdate = forceUpdate;
		this.updateUrl = updateUrl;
	}

	public String getLastVersion() {return lastVersion;}
	public boolean getForceUpdate() {return forceUpdate;}
	public String getUpdateUrl() {return updateUrl;}
}
