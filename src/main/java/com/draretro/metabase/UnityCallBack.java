/*
 * GameEvent.run delivers each event here, by code and data, whenever a callback is registered in
 * MetaBase.
 */
package com.draretro.metabase;

/**
 * Implemented by the Unity side; receives each event sent to the game.
 */
public interface UnityCallBack {
	void invokeGame(int eventCode, String eventData);
}
