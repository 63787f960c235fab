// Stand-in for the Cocos2d-x engine's bridge into the game's Lua (the engine is not part of this project):
// each callback is written to the log, so a run shows which Lua function got what.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxLuaJavaBridge {
    /**
     * Void here; engine's version returns int.
     */
    public static void callLuaFunctionWithString(int luaFunctionId, String value) {
        Log.i("Cocos2dxLuaJavaBridge", "lua " + luaFunctionId + ": " + value);
    }
}
