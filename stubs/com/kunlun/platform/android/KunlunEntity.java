/* Stand-in for the Kunlun SDK's signed-in user: the getters this project calls. */
package com.kunlun.platform.android;

public class KunlunEntity {
	private final String userId, uname, ipv4, indulge, klsso, klperson;

	/**
	 * Kunlun.user builds every user here from made-up values.
	 */
	KunlunEntity(String userId, String uname, String ipv4, String indulge, String klsso, String klperson) {
		this.userId = userId;
		this.uname = uname;
		this.ipv4 = ipv4;
		this.indulge = indulge;
		this.klsso = klsso;
		this.klperson = klperson;
	}

	public String getUserId() {return userId;}
	public String getUname() {return uname;}
	public String getIpv4() {return ipv4;}
	public String getIndulge() {return indulge;}
	public String getKLSSO() {return klsso;}
	public String getKLPERSON() {return klperson;}
}
