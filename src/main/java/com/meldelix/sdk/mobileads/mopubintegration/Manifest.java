/*
 * Holds permission name strings as constants so code can refer to them by field instead of
 * repeating the text.
 */
package com.meldelix.sdk.mobileads.mopubintegration;

public final class Manifest {
	public static final class permission {
		public static final java.lang.String C2D_MESSAGE = "com.meldelix.iceagematch3.permission.C2D_MESSAGE";
		public static final java.lang.String RECEIVE_ADM_MESSAGE = "com.meldelix.iceagematch3.permission.RECEIVE_ADM_MESSAGE";
	}
}
