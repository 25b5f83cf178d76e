/*
 * Each process call makes one receive on the wrapped ChannelBio with a 10000 ms timeout and
 * returns its code; a null bio yields 0.
 */
package com.branoro.msmartsdk.common.net.socket;

/**
 * Channel 接收执行框架
 * 
 *
 */
public class ChannelBioRunner extends Runner
{
	private ChannelBio bio;
	
	public ChannelBioRunner(final ChannelBio bio)  
	{
		super();
		this.bio = bio;
	}

	@Override
	protected int process(){
		int result = 0;
		if(bio != null) {
			result = bio.receive(10000);
		}
		return result;
	}

	

}
