/*
 * Routes a command to an optional vendor bridge class, chosen by the prefix of args[0], and calls
 * that class's static mainInvoke by reflection. The whole args array is passed on. A bridge class
 * that is not in the build is skipped without a message, and other reflection failures only print
 * a stack trace. args must hold at least one element.
 */
package com.obsalia.lib;

import android.app.Activity;
import android.content.Context;

import java.lang.reflect.Method;

public class ThirdPartyCall {
    public static void invoke(Activity context, String[] args) {
        String funcName = args[0];
        // Each prefix must be strictly shorter than the name. "TapjoyShow" has length 10 > 6 and
        // starts with "Tapjoy", so it goes to the Tapjoy bridge. A bare "UC" matches no branch,
        // and nothing is called.
        if (funcName.length() > 6 && funcName.substring(0, 6).equals("Tapjoy"))
        {
            callThirdParty("com.obsalia.thirdparty.Tapjoy", context, args);
        }
        else if (funcName.length() > 2 && funcName.substring(0, 2).equals("UC"))
        {
            callThirdParty("com.obsalia.thirdparty.UCSdk", context, args);
        }
        else if (funcName.length() > 3 && funcName.substring(0, 3).equals("N91"))
        {
            callThirdParty("com.obsalia.thirdparty.Nd91Sdk", context, args);
        }
        else if (funcName.length() > 4 && funcName.substring(0, 4).equals("Djoy"))
        {
            callThirdParty("com.obsalia.thirdparty.DownjoySdk", context, args);
        }
        //XiaoMi
        else if (funcName.length() > 6 && funcName.substring(0, 6).equals("Xiaomi"))
        {
            // Only Xiaomi goes through callThirdPartyWithActivity, whose mainInvoke takes an Activity.
            callThirdPartyWithActivity("com.obsalia.thirdparty.XiaomiSdk", context, args);
        }
    }

    public static void callThirdParty(String thirdClass, Context context, String[] args) {
        Class<?> clazz = null;
        try {
            // If the class is absent, clazz stays null and the call is silently skipped.
            clazz = Class.forName(thirdClass);
        } catch (ClassNotFoundException e) {
        }
        if (clazz != null) {
            Method method;
            try {
                method = clazz.getMethod("mainInvoke", Context.class, String[].class);
                // The null receiver requires mainInvoke to be static. The command name in args[0]
                // is forwarded along with its arguments.
                method.invoke(null, context, args);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void callThirdPartyWithActivity(String thirdClass, Activity context, String[] args) {
        Class<?> clazz = null;
        try {
            clazz = Class.forName(thirdClass);
        } catch (ClassNotFoundException e) {
        }
        if (clazz != null) {
            Method method;
            try {
                // This lookup matches only a mainInvoke whose first parameter type is exactly
                // Activity, so a Context-typed signature is not found here.
                method = clazz.getMethod("mainInvoke", Activity.class, String[].class);
                method.invoke(null, context, args);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
