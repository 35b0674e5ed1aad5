/*
 * Declares native entry points that call Lua functions by registered id or by global name, and
 * that retain or release a function id.
 */
package com.obsalia.lib;

public class LuaJavaBridge {
    public static native int callLuaFunctionWithString(int functionId,String message);
    public static native int callLuaFunctionWithInt(int functionId,int value);
    public static native int callLuaGlobalFunctionWithString(String functionName,String message);
    public static native int releaseLuaFunction(int functionId);
    public static native int retainLuaFunction(int functionId);
}
