/*
 * Packs one event id and its string into a Runnable, so it can be posted to the main Looper and
 * delivered to the game later.
 */
package com.draretro.metaads;

import com.draretro.metabase.MetaBase;

final class GameEvent implements Runnable {

	final int eventId;
	final String eventArgs;

	GameEvent(int _eventId, String _eventArgs) {
		eventId = _eventId;
		eventArgs = _eventArgs;
	}

	/**
	 * Uses the Unity callback when one is registered; otherwise it routes the event through
	 * MetaAds.invokeGame.
	 */
	public void run() {
		// The callback is looked up when run executes, so a callback registered after posting
		// still receives the event.
		if (null != MetaBase.getUnityCallBack())
			MetaBase.getUnityCallBack().invokeGame(eventId, eventArgs);
		else
			MetaAds.invokeGame(eventId, eventArgs);
	}
}
