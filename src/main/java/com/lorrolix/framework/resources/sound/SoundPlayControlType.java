package com.lorrolix.framework.resources.sound;

/**
 * Declaration order fixes each constant's ordinal(), so reordering changes ordinal() values.
 */
public enum SoundPlayControlType {
	SE_Play,		 //播放
	SE_PlayLoop,	 //连续播放
	SE_Stop,		 //停止
	SE_Stop_ID,	 //根据ID 停止播放
	SE_ResumeAll,	 //继续所有的声音
	SE_PauseAll,	 //暂停所有的声音
	SE_Stop_All,	 //停止所有的声音
	SE_UpdateOnOff;
}
