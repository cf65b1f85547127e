/*
 * Static logging facade over android.util.Log that drops every message unless setEnabled(true) was
 * called, and splits long messages into chunks of at most 4000 characters. Each per-level method
 * funnels into the private log overloads, which append a stack trace when one is given. The memory
 * report from m also needs setMemoryLogEnabled(true).
 */
package com.meldelix.sdk.mobileads.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Debug;
import android.util.Log;

public class AdLog {
	private static boolean sEnabled = false;
	private static boolean sMemoryLogEnabled = false;
	/**
	 * Equals 1048576 (1024 * 1024), the divisor that turns byte counts into megabytes.
	 */
	static double BYTES_PER_MEGABYTE = 1.0485760e+6;
	
	public static void d(String tag, String msg) {
		if (sEnabled) log(Log.DEBUG, tag, msg);
	}
	
	public static void e(String tag, String msg) {
		if (sEnabled) log(Log.ERROR, tag, msg);
	}
	
	public static void e(String tag, String msg, Throwable cause) {
		if (sEnabled) log(Log.ERROR, tag, msg, cause);
	}
	
	public static void i(String tag, String msg) {
		if (sEnabled) log(Log.INFO, tag, msg);
	}
	
	public static boolean isEnabled() {
		return sEnabled;
	}
	
	public static boolean isMemoryLogEnabled() {
		return sMemoryLogEnabled;
	}
	
	private static void log(int priority, String tag, String msg) {
		log(priority, tag, msg, null);
	}
	
	private static void log(int priority, String tag, String msg, Throwable cause) {
		if (cause != null) {
			msg += "\n" + Log.getStackTraceString(cause);
		}
		
		int maxLogSize = 4000;
		int msgLength = msg.length();
		
		// Send up to maxLogSize out at a time
		Log.println(priority, tag, msg.substring(0, Math.min(msgLength, maxLogSize)));
		
		// The remainder recurses without the cause, so a stack trace is appended once; a
		// 9000-character message prints as 4000, 4000 and 1000 characters.
		if (msgLength > maxLogSize) {
			log(priority, tag, msg.substring(maxLogSize));
		}
	}
	
	public static void m(String tag, String message, Context context) {
		if (!sEnabled || !sMemoryLogEnabled) return;
		double totalVMMemory = Runtime.getRuntime().totalMemory();
		double freeVMMemory = Runtime.getRuntime().freeMemory();
		double usedVMMemory = totalVMMemory - freeVMMemory;
		double nativeUsedMemory = Debug.getNativeHeapAllocatedSize();
		
		double freeNativeMemory = Debug.getNativeHeapFreeSize();
		double totalNativeMemory = Debug.getNativeHeapSize();
		
		usedVMMemory /= BYTES_PER_MEGABYTE ;
		nativeUsedMemory /= BYTES_PER_MEGABYTE ;
		freeNativeMemory /= BYTES_PER_MEGABYTE ;
		totalNativeMemory /= BYTES_PER_MEGABYTE ;
		
		String usedMemory = String.format("-- VM MEMORY USAGE: %4.3f MB, NATIVE MEMORY USAGE %4.3f MB, ", usedVMMemory, nativeUsedMemory ) ;
		
		// Rewritten as a percentage only after usedVMMemory was computed from the byte value; 8 MB
		// free of 32 MB gives 25.0.
		freeVMMemory = freeVMMemory/totalVMMemory * 100.0;
		// Both values were already divided by the same megabyte factor, so the ratio is unchanged.
		freeNativeMemory = freeNativeMemory / totalNativeMemory * 100.0;
		
		// The context is only touched once both flags pass, and it must then be non-null.
		ActivityManager actManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE); 
		int memoryClassSize = actManager.getMemoryClass() ;
		
		String freeMemory = String.format("VM MEMORY FREE: %4.3f PERCENT, NATIVE MEMORY FREE %4.3f PERCENT, %d MB Memory Class limit for app", freeVMMemory, freeNativeMemory, memoryClassSize );
		
		log(Log.INFO, tag, message + usedMemory + freeMemory);
	}
	
	public static void setEnabled(boolean enabled) {
		sEnabled = enabled;
	}
	
	public static void setMemoryLogEnabled(boolean enabled) {
		sMemoryLogEnabled = enabled;
	}
	
	public static void v(String tag, String msg) {
		if (sEnabled) log(Log.VERBOSE, tag, msg);
	}
	
	public static void w(String tag, String msg) {
		if (sEnabled) log(Log.WARN, tag, msg);
	}
}
