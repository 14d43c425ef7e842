/*
 * Delivers one event code and string payload to the game when run: to the MetaBase Unity callback
 * when getUnityCallBack returns non-null, otherwise to MetaFacebook.invokeGame.
 */
package com.draretro.metafacebook;

import com.draretro.metabase.MetaBase;

final class GameEventRunnable implements Runnable {
	
	final int eventCode;
	final String eventData;
	
	GameEventRunnable(int _eventCode, String _eventData){
		eventCode = _eventCode;
		eventData = _eventData;
	}
	
	public void run(){
		if(null!=MetaBase.getUnityCallBack())
			MetaBase.getUnityCallBack().invokeGame(eventCode,eventData);
		else
			MetaFacebook.invokeGame(eventCode, eventData);
	}
}
