package org.cocos2dx.lib;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Stand-in for the Cocos2d-x Lua bridge: a table of Lua functions by handle. registerLuaFunction
 * stands in for the Lua side handing a function to Java.
 */
public class Cocos2dxLuaJavaBridge {
    private static final Map<Integer, Consumer<String>> functions = new HashMap<>();
    private static int lastHandle;

    public static synchronized int registerLuaFunction(Consumer<String> function) {
        functions.put(++lastHandle, function);
        return lastHandle;
    }

    /**
     * Calls the function with the value; -1 when the handle names no function.
     */
    public static int callLuaFunctionWithString(int luaFunctionId, String value) {
        Consumer<String> function;
        synchronized (Cocos2dxLuaJavaBridge.class) {
            function = functions.get(luaFunctionId);
        }
        if (function == null) {
            return -1;
        }
        function.accept(value);
        return 0;
    }

    public static synchronized int releaseLuaFunction(int luaFunctionId) {
        return functions.remove(luaFunctionId) == null ? -1 : 0;
    }
}
