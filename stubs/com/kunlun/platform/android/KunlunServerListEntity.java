/* Stand-in for the Kunlun SDK's server-list entry; this project reads only the list's JSON. */
package com.kunlun.platform.android;

public class KunlunServerListEntity {
}
